/*
 * Generator for money item actors along an impulse. configure stores a MoneyConfig, which must
 * come before getThingGenerator, because the creator reads its ranges. getThingGenerator creates
 * the shared actor pool on first use and records the stage for the pool factory. It then builds a
 * MoneyCreator for the impulse and initiates it. The pool and the stage are static, so all
 * instances share them, and dispose clears them until the next getThingGenerator.
 */
package lennon.mouse.generation;

import com.badlogic.gdx.math.Vector2;

import lennon.library.randomizer.FloatRandomRange;
import lennon.library.randomizer.IntegerRandomRange;
import lennon.library.randomizer.Randomizer;
import lennon.library.types.FloatRangeConfiguration;
import lennon.library.types.Line2;
import lennon.library.utils.ObjectPool;
import lennon.library.xml.annotations.XRootElement;
import lennon.library.xml.annotations.XXmlElement;
import lennon.mouse.AbstractThingCreator;
import lennon.mouse.PulsStage;
import lennon.mouse.actors.MoneyItemActor;
import lennon.mouse.level.ThingConfig;

public class MoneyGenerator implements IThingGenerator {
    private MoneyConfig moneyConfig;
    private static ObjectPool<MoneyItemActor> moneyObjectPool;
    private MoneyCreator creator;
    private static PulsStage pulsStage;
    /**
     * Pool factory; it reads the static stage at creation time, so actors made after a later
     * getThingGenerator use the newer stage.
     */
    private static ObjectPool.IPoolCreator<MoneyItemActor> moneyCreator = new ObjectPool.IPoolCreator<MoneyItemActor>() {

        @Override
        public MoneyItemActor create() {
            return new MoneyItemActor(pulsStage);
        }
    };

    public MoneyGenerator() {

    }

    @Override
    public Class<?> getConfiguratorClass() {
        return MoneyConfig.class;
    }

    @Override
    public void configure(Object objectConfiguration) {
        moneyConfig = (MoneyConfig) objectConfiguration;
    }

    @Override
    public AbstractThingCreator<?> getThingGenerator(PulsStage pulsStage, ImpulseGenerator.Impulse impulse) {
        if (moneyObjectPool == null) {
            moneyObjectPool = new ObjectPool<MoneyItemActor>(moneyCreator);
        }
        // Set before any actor can be created, because the pool factory reads it.
        MoneyGenerator.pulsStage = pulsStage;
        creator = new MoneyCreator(pulsStage, moneyConfig);
        creator.initiate(impulse);
        return creator;
    }

    @Override
    public void dispose() {
        // Clears the static state shared by all instances; the pool is rebuilt on the next
        // getThingGenerator.
        moneyObjectPool = null;
        pulsStage = null;
    }

    @Override
    public void reset() {
        if (creator != null)
            creator.reset();

    }

    private static class MoneyCreator extends AbstractThingCreator<MoneyItemActor> {
        Vector2 tmp = new Vector2();
        private MoneyConfig config;
        private IntegerRandomRange randomRange;
        private FloatRandomRange heightRandomRange;
        private Vector2 screenStageSize = new Vector2();
        private Randomizer random = new Randomizer();

        public MoneyCreator(PulsStage pulsStage, MoneyConfig config) {
            super(pulsStage);
            this.config = config;
            // Appearance draws are compared with middleValue; the height range gives percentages
            // of the vertical extent.
            this.randomRange = new IntegerRandomRange(config.appearenceRange.from, config.appearenceRange.to);
            this.heightRandomRange = new FloatRandomRange(config.heightPercentPositions.from, config.heightPercentPositions.to);

            // The stage width and height go through screenToStageCoordinates, and the resulting y
            // is used as the vertical extent in prepareActor.
            screenStageSize.set(pulsStage.getWidth(), pulsStage.getHeight());
            pulsStage.screenToStageCoordinates(screenStageSize);
        }

        @Override
        protected boolean shouldBeActorCreated(int currentLineIndex) {
            return randomRange.nextValue() <= this.config.middleValue;
        }

        @Override
        protected void prepareActor(int idx, MoneyItemActor actor) {
            // The x position is random within the horizontal span of the matching up-side segment.
            // A draw of 1 puts the item on the positive-y side, and any other draw puts it on the
            // negative side. With an extent of 400, a sprite height of 40 and 50 percent, maxYPos
            // is 420 and yPos is 210 or -210.
            Line2 line = impulse.upSide.get(idx);
            float xPos = random.randomFloat(line.start.x, line.end.x);

            float h = actor.getSprite().getRegionHeight();
            boolean bottom = random.randomInt(0, 2) == 1;
            float maxYPos = bottom ? this.screenStageSize.y + h / 2 : -this.screenStageSize.y - h / 2;
            float percents = heightRandomRange.nextValue();
            float yPos = (maxYPos * percents) / 100f;
            actor.stageToLocalCoordinates(tmp.set(xPos, yPos));
            actor.setPosition(tmp.x, tmp.y);
            // The actor is as wide as the segment's horizontal span.
            actor.setWidth(Math.abs(line.end.x - line.start.x));
        }

        @Override
        protected ObjectPool<MoneyItemActor> getObjectPool() {
            return moneyObjectPool;
        }
    }

    /**
     * ThingConfig plus the HeightPercentPositions range, read as percentages and divided by 100 in
     * prepareActor.
     */
    @XRootElement(name = "MoneyConfig")
    public static class MoneyConfig extends ThingConfig {
        @XXmlElement(name = "HeightPercentPositions")
        public FloatRangeConfiguration heightPercentPositions;
    }
}

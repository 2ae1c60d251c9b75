/*
 * Supplies tunnel wall segments from one generated impulse to the base creator. initiate(impulse)
 * stores the impulse and asks for as many segments as bottomSide holds. Segment i is then built
 * from bottomSide[i] and upSide[i] with the impulse radius. prepareActor and getLines read the
 * stored impulse, so initiate must run first.
 */
package lennon.mouse;

import lennon.library.types.Line2;
import lennon.library.utils.ObjectPool;
import lennon.mouse.actors.TunnelBackgroundActor;
import lennon.mouse.generation.ImpulseGenerator;

/**
 * Класс который генерирует и отдает стенки туннеля.
 */
public class TunnelCreator extends AbstractCreator<TunnelBackgroundActor> {

    //Ссылка на импульс по которому создаем
    private ImpulseGenerator.Impulse impulse;

    //Массив как аттрибут для оптимизации
    private Line2[] linesArray = new Line2[2];

    public TunnelCreator(PulsStage stage) {
        super(stage);
    }

    @Override
    protected void prepareActor(int index, TunnelBackgroundActor actor) {

        Line2 bottomSide = impulse.bottomSide.get(index);
        Line2 topSide = impulse.upSide.get(index);

        actor.initiate(impulse.radius, bottomSide, topSide);
    }

    @Override
    protected ObjectPool<TunnelBackgroundActor> getObjectPool() {
        return stage.getStagePools().getTunnelActorsPools();
    }

    @Override
    protected Line2[] getLines(int index) {

        Line2 bottomSide = impulse.bottomSide.get(index);
        Line2 topSide = impulse.upSide.get(index);

        // The same two-element array is returned each time, so the next call overwrites it and
        // callers must not keep it.
        linesArray[0] = bottomSide;
        linesArray[1] = topSide;

        return linesArray;
    }

    public void initiate(ImpulseGenerator.Impulse impulse) {

        this.impulse = impulse;

        // The segment count comes from bottomSide only, so upSide needs at least as many entries.
        initiate(impulse.bottomSide.size());
    }
}

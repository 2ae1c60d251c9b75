/*
 * A looping animated coin. Touching it within a 1.5 touchScale hit area plays the coin sound,
 * reports it to the stage with value 1 and removes it.
 */
package lennon.mouse.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import lennon.library.libgdx.actions.TextureAnimationAction;
import lennon.mouse.PulsStage;
import lennon.mouse.Sounds;

public class MoneyItemActor extends AbstractTouchItemActor {

    public MoneyItemActor(PulsStage stage) {
        super(stage, 1.5f);

        TextureAnimationAction animation = new TextureAnimationAction("animations/money.pack");
        animation.setFrameDuration(0.07f);

        animation.setLooped(true);
        addAction(animation);

        // Width, height and sprite come from the animation's current frame at construction; later
        // frames do not resize the actor.
        TextureRegion textureRegion = animation.getCurrentTextureRegion();

        setHeight(textureRegion.getRegionHeight());
        setWidth(textureRegion.getRegionWidth());
        setSprite(textureRegion);
    }

    public TextureRegion getSprite() {
        return sprite;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!isCulled) {
            float width = sprite.getRegionWidth();
            float height = sprite.getRegionHeight();

            // The frame is drawn centred on (x, y): a 32 by 32 frame at (100, 100) starts at (84,
            // 84).
            batch.draw(sprite, getX() - width / 2, getY() - height / 2, getOriginX(), getOriginY(), width, height, getScaleX(), getScaleY(), getRotation());
        }
    }


    @Override
    protected void onTouched() {
        ((PulsStage) stage).getSoundManager().play(Sounds.COIN);
        ((PulsStage) stage).fireTouchItem(this, 1);
        // remove detaches the actor but does not call dispose, so its stage touch listener stays
        // until dispose runs.
        remove();
    }
}

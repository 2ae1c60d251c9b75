/*
 * Wraps a ParticleEffect as a poolable actor. act moves the effect to the actor's position in
 * stage coordinates and advances it, draw renders it, and reset rewinds it when the pool takes the
 * actor back. initiate must run before act or draw.
 */
package lennon.mouse.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

import lennon.mouse.PulsStage;

public class EatParticleActor extends Actor implements Pool.Poolable {

    private ParticleEffect effect;
    private Vector2 tmp = new Vector2();

    public EatParticleActor(PulsStage stage) {
    }

    public void initiate(ParticleEffect effect) {
        this.effect = effect;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        tmp.set(getX(), getY());
        // This needs a parent, because x, y are in the parent's local space.
        getParent().localToStageCoordinates(tmp);
        effect.setPosition(tmp.x, tmp.y);

        effect.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        effect.draw(batch);
    }

    @Override
    public void reset() {
        if (effect != null) {
            effect.reset();
        }
    }
}

/*
 * Turns a drawable actor into a tappable item. A listener attached to the whole stage checks each
 * touch-down against the actor's rectangle, resized by touchScale. On a hit while the game is not
 * paused, it calls the subclass hook. Disposing removes that listener from the stage again.
 */
package lennon.mouse.actors;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Disposable;

import lennon.library.libgdx.actors.DrawableActor;
import lennon.library.utils.LibgdxMathUtils;
import lennon.mouse.PulsStage;

public abstract class AbstractTouchItemActor extends DrawableActor implements Disposable {

    private float touchScale;

    private InputListener mouseMoveListener = new InputListener() {

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            boolean handled = false;
            PulsStage stage = (PulsStage) AbstractTouchItemActor.this.stage;

            if (!stage.isPause()) {

                // The hit area is the actor rect passed through LibgdxMathUtils.scale with
                // touchScale, and x, y are in the stage listener's coordinates.
                Rectangle rect = LibgdxMathUtils.scale(getActorRect(), touchScale);

                if (rect.contains(x, y)) {
                    // Cancelling stops other listeners from getting this touch, and returning true
                    // claims it; a miss or a paused game returns false so the touch passes on.
                    event.cancel();
                    onTouched();
                    handled = true;
                }
            }

            return handled;
        }
    };

    public AbstractTouchItemActor(PulsStage stage, float touchScale) {
        super(stage);
        this.touchScale = touchScale;
        // The listener goes on the stage, not on the actor, so every item sees all stage touches
        // until dispose removes it.
        stage.addListener(mouseMoveListener);
    }


    protected abstract void onTouched();

    @Override
    public void dispose() {
        super.dispose();
        stage.removeListener(mouseMoveListener);
    }
}

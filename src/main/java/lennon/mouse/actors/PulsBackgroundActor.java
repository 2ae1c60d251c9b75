/*
 * Supplies the per-side drawing step for a background tied to the stage's orthographic camera.
 * Each side that is not culled is drawn as its texture, centred on the side's position shifted by
 * the camera position.
 */
package lennon.mouse.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import lennon.library.libgdx.actors.BackgroundActor;
import lennon.mouse.PulsStage;

public class PulsBackgroundActor extends BackgroundActor {

    public PulsBackgroundActor(PulsStage stage) {
        super((OrthographicCamera) stage.getCamera(), 0, 1f, stage);
    }

    @Override
    protected boolean drawSide(Batch batch, float parentAlpha, SideActor sideActor) {
        OrthographicCamera camera =((OrthographicCamera)getStage().getCamera());

        if (!sideActor.isCulled(camera)) {
            float width = sideActor.getWidth();
            float height = sideActor.getHeight();

            TextureRegion sprite = sideActor.getSprite();
            Texture texture = sprite.getTexture();

            float x = sideActor.getX() - width / 2;
            float y = sideActor.getY() - height / 2;

            // Side coordinates are relative to the camera. For a 100 by 100 side at (0, 0) with
            // the camera at (500, 300), drawing starts at (450, 250).
            x += camera.position.x;
            y += camera.position.y;

            // u runs from 0 to width over texture width, and v runs from height over texture
            // height down to 0. A side twice the texture's size therefore spans two texture
            // lengths each way, and v runs opposite to y.
            batch.draw(texture,
                    x,
                    y,
                    width,
                    height,
                    0,
                    (height / ((sprite.getTexture().getHeight()))),
                    (width / ((sprite.getTexture().getWidth()))),
                    0);
        }

        return false;
    }
}

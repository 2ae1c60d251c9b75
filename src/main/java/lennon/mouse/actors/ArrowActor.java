/*
 * Draws a straight arrow from the actor's position with its own ShapeRenderer instead of the
 * sprite batch. The setters only store values: direction angle, shaft length, arrowhead length and
 * angle, and line width. draw turns direction and length into an end point and hands both ends to
 * RenderUtils.arrow.
 */
package lennon.mouse.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import lennon.library.utils.RenderUtils;

public class ArrowActor extends Actor {

    private float dirAngle, arrowAngle;
    private float len;

    private float arrowLen;
    private Vector2 tmp = new Vector2();
    private float lineWidth = 1;

    private ShapeRenderer shapeRenderer;

    public void setDirection(float angle) {
        dirAngle = angle;
    }

    public void setArrowAngle(float angle) {
        arrowAngle = angle;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setLength(float len) {
        this.len = len;
    }

    public void setArrowLength(float len) {
        this.arrowLen = len;
    }

    public void setArrow(float arrowLen, float arrowAngle) {
        this.arrowLen = arrowLen;
        this.arrowAngle = arrowAngle;
    }

    public void setLine(float directionAngle, float len) {
        this.dirAngle = directionAngle;
        this.len = len;
    }

    public ArrowActor() {
        shapeRenderer = new ShapeRenderer();
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The batch must be ended before the ShapeRenderer begins, and begun again at the end,
        // because the caller expects the batch to still be drawing.
        batch.end();

        shapeRenderer.setProjectionMatrix(getStage().getCamera().combined);

        // The end offset is (len, 0) rotated by dirAngle degrees; for example, len 10 at 90
        // degrees gives (0, 10), so an arrow starting at (5, 5) ends at (5, 15).
        tmp.set(len, 0);
        tmp.rotate(dirAngle);

        float x = getX();
        float y = getY();

        // The width is set on GL before begin, so it applies to every line in this pass.
        Gdx.gl.glLineWidth(lineWidth);

        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        RenderUtils.arrow(shapeRenderer, x, y, tmp.x + x, tmp.y + y, arrowLen, arrowAngle);
        shapeRenderer.end();

        batch.begin();
    }
}

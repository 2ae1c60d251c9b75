/*
 * Colour-tinted actor whose position is shifted by the camera position times parallaxValue, so it
 * partly follows the camera and seems to scroll more slowly than the rest of the scene. Culling,
 * the bounding box and drawing all use the shifted position.
 */
package lennon.library.libgdx.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Drawable actor that draws itself in different position depends on parallax value. Also can has layer.
 */
public class ParallaxDrawableActor extends ColorDrawableActor {

    /**
     * At 0.93, a camera move of 100 units moves the actor 93 along with it, so on screen it shifts
     * by only 7.
     */
    private float parallaxValue = 0.93f;

    /**
     * Stored only; nothing in this class orders drawing by it.
     */
    private int layer = 0;

    protected OrthographicCamera camera;

    /**
     * @param camera camera, that will be tracked by {@link ParallaxDrawableActor}
     * @param stage stage to attach {@link ParallaxDrawableActor} to
     */
    public ParallaxDrawableActor(OrthographicCamera camera, Stage stage) {
        super(stage);
        this.camera = camera;
    }

    @Override
    public Vector2 getGlobalPosition() {
        // This changes the inherited globalPosition vector, so getBoundingBox rotates about the
        // shifted centre.
        Vector2 ret = super.getGlobalPosition();
        ret.x += camera.position.x * parallaxValue;
        ret.y += camera.position.y * parallaxValue;
        return ret;
    }

    @Override
    public Rectangle getActorRect() {
        Vector2 pos = getGlobalPosition();
        float w = getWidth();
        float h = getHeight();
        drawableActorRect.set(pos.x - w/2, pos.y - h/2, getScaleX() * w, getScaleY() * h);
        return drawableActorRect;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Culling is recomputed here against the tracked camera rather than taken from act.
        // colorBits is then swapped in and the batch colour restored afterwards, so later actors
        // keep their own tint.
        if (!isCulled(camera)) {
            float w = getWidth();
            float h = getHeight();
            float color = batch.getColor().toFloatBits();
            batch.setColor(colorBits);
            batch.draw(sprite, getX()-w/2 + camera.position.x*parallaxValue,getY()- h/2 + camera.position.y*parallaxValue , getOriginX() , getOriginY(), w, h, getScaleX(), getScaleY(), getRotation());
            batch.setColor(color);
        }
    }

    public float getParallaxValue() {
        return parallaxValue;
    }

    public void setParallaxValue(float parallaxValue) {
        this.parallaxValue = parallaxValue;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }
}

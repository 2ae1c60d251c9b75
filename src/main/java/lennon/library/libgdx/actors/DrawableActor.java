/*
 * Scene2d actor that draws one texture region centred on its x/y and hides itself when its rotated
 * bounding box leaves the camera view. Each act call recomputes the culling state from the stage's
 * orthographic camera and stores it in isCulled for the following draw. It fires onCulled or
 * onNotCulled only when that state changes. getActorRect, getBoundingBox and getGlobalPosition
 * write into shared fields (drawableActorRect, globalPosition, corners, midPoint) and return them,
 * so each call overwrites the previous result. Subclasses hook into the culling changes and can
 * replace the image through setImage or setSprite.
 */
package lennon.library.libgdx.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pool;

import lennon.library.cache.TextureManager;
import lennon.library.libgdx.PackTexture;

public class DrawableActor extends Actor implements Disposable, Pool.Poolable, ICullingActor {

    protected TextureRegion sprite;

    /**
     * True from the time onCulled fires until onNotCulled fires, so act reports only changes of
     * state.
     */
    private boolean cullingDetected = false;

    /**
     * Latest result of isCulled(camera), read by draw; it stays false until act or isCulled has
     * run.
     */
    protected boolean isCulled = false;

    protected Vector2 midPoint = new Vector2();

    /**
     * Scratch corners reused by every getBoundingBox call, so no vectors are allocated per frame;
     * filled in the constructor.
     */
    protected Vector2[] corners = new Vector2[4];

    protected Vector2 globalPosition = new Vector2();

    protected Rectangle drawableActorRect = new Rectangle();

    /**
     * Camera view rectangle in world units, refreshed by each isCulled call.
     */
    Rectangle borderRect = new Rectangle();

    protected Stage stage;

    public DrawableActor(Stage stage) {
        this.stage = stage;
        for (int i = 0; i < corners.length; i++) {
            corners[i] = new Vector2();
        }
    }

    /**
     * Sums the actor's and every ancestor's x/y, so parent scale and rotation are ignored; the
     * returned vector is the shared globalPosition field.
     */
    public Vector2 getGlobalPosition() {
        float stageX = getX();
        float stageY = getY();
        Actor parent = getParent();
        while (parent!=null) {
            stageX+=parent.getX();
            stageY+=parent.getY();
            parent = parent.getParent();
        }
        return globalPosition.set(stageX, stageY);
    }

    public void setImage(PackTexture packTexture, boolean autoSize) {
        TextureRegion texture = packTexture.getTextureRegion();
        // Size is the region's pixel size times camera zoom, with the origin at the centre: a
        // 64x32 region at zoom 0.5 gives 32x16 and origin (16,8). The stage camera must be an
        // OrthographicCamera or the cast fails.
        if (autoSize) {
            OrthographicCamera camera = (OrthographicCamera) stage.getCamera();
            float w = texture.getRegionWidth()*camera.zoom;
            float h = texture.getRegionHeight()*camera.zoom;
            setWidth(w);
            setHeight(h);
            setOrigin(w/2,h/2);
        }
        sprite = new Sprite(texture);
    }

    /**
     * Same sizing as the PackTexture overload, but from a whole texture looked up by file name in
     * TextureManager.
     */
    public void setImage(String textureFile, boolean autoSize) {
        Texture texture = TextureManager.getTextureManager().get(textureFile);
        if (autoSize) {
            OrthographicCamera camera = (OrthographicCamera) stage.getCamera();
            float w = texture.getWidth()*camera.zoom;
            float h = texture.getHeight()*camera.zoom;
            setWidth(w);
            setHeight(h);
            setOrigin(w/2,h/2);
        }
        sprite = new Sprite(texture);
    }

    /**
     * File-name images auto-size by default, while the PackTexture overload below keeps the
     * current size.
     */
    public void setImage(String textureFile) {
        setImage(textureFile, true);
    }

    public void setImage(PackTexture packTexture) {
        setImage(packTexture, false);
    }

    protected void onCulled() {

    }

    protected void onNotCulled() {

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // onCulled runs once on entering the culled state and onNotCulled once on leaving it;
        // because cullingDetected starts false, an actor that starts out visible fires nothing.
        if(isCulled((OrthographicCamera) stage.getCamera())) {
            if (!cullingDetected) {
                onCulled();
                cullingDetected = true;
            }
        } else {
            if (cullingDetected) {
                onNotCulled();
                cullingDetected = false;
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Uses isCulled as last set by act, and treats x/y as the centre by moving the draw
        // position back by half the size; scale and rotation are applied about the origin.
        if (!isCulled) {
            float w = getWidth();
            float h = getHeight();
            batch.draw(sprite, getX() - w/2, getY() - h/2, getOriginX() , getOriginY(), w, h, getScaleX(), getScaleY(), getRotation());
        }
    }

    /**
     * Axis-aligned box around the rotated actor: the unrotated rect's corners are rotated about
     * the global position, their extremes give the size, and the box is centred there. For
     * example, a 10x4 actor at (0,0) rotated 90 degrees gives corners (2,-5),(2,5),(-2,-5),(-2,5)
     * and the box (-2,-5,4,10).
     */
    public Rectangle getBoundingBox() {
        // getActorRect also refreshes globalPosition, which must be current before it is used as
        // the rotation centre below.
        Rectangle bb = getActorRect();
        Vector2 pos = globalPosition;

        corners[0].set(bb.x, bb.y);
        corners[1].set(bb.x + bb.width, bb.y);
        corners[2].set(bb.x, bb.y + bb.height);
        corners[3].set(bb.x + bb.width, bb.y + bb.height);
        midPoint.set(pos.x, pos.y);

        int i;

        for(i = 0; i < corners.length; i++) {
            rotatePoint(corners[i], midPoint, getRotation());
        }

        float maxX = corners[0].x;
        float minX = maxX;
        float maxY = corners[0].y;
        float minY = maxY;

        for (i = 1; i < corners.length; i++) {
            if (corners[i].x < minX) {
                minX = corners[i].x;
            }
            if (corners[i].x > maxX) {
                maxX = corners[i].x;
            }
            if (corners[i].y < minY) {
                minY = corners[i].y;
            }
            if (corners[i].y > maxY) {
                maxY = corners[i].y;
            }
        }
        bb.width = maxX - minX;
        bb.height = maxY - minY;
        bb.x = pos.x - bb.width/2;
        bb.y = pos.y - bb.height/2;
        return bb;
    }

    /**
     * Rotates point in place, counter-clockwise about center, and returns it; for example (1,0)
     * about (0,0) by 90 becomes about (0,1).
     */
    protected Vector2 rotatePoint(Vector2 point, Vector2 center, float angle) {
        // degrees to radians
        angle *= 0.017453292519943295;
        float rotatedX = (float) (Math.cos(angle) * (point.x - center.x) - Math.sin(angle) * (point.y-center.y) + center.x);
        float rotatedY = (float) (Math.sin(angle) * (point.x - center.x) + Math.cos(angle) * (point.y-center.y) + center.y);
        point.set(rotatedX, rotatedY);
        return point;
    }

    @Override
    public void dispose() {

    }

    /**
     * True when the bounding box does not overlap borderRect, which isCulled must have set first.
     */
    protected boolean isOverRect() {
        drawableActorRect = getBoundingBox();
        boolean visible = borderRect.overlaps(drawableActorRect);
        return !visible;
    }

    @Override
    public boolean isCulled(OrthographicCamera camera) {
        // View rectangle centred on the camera, with the viewport scaled by zoom: an 800x480
        // viewport at zoom 1 centred at (400,240) gives (0,0,800,480).
        borderRect.set(camera.position.x - camera.viewportWidth * camera.zoom/2, camera.position.y - camera.viewportHeight * camera.zoom/2, camera.viewportWidth * camera.zoom, camera.viewportHeight * camera.zoom);
        isCulled=isOverRect();
        return isCulled;
    }

    /**
     * Unrotated rect of the scaled size centred on the global position; it also updates
     * globalPosition.
     */
    public Rectangle getActorRect() {
        float stageX = getX();
        float stageY = getY();
        Actor parent = getParent();
        while (parent!=null) {
            stageX+=parent.getX();
            stageY+=parent.getY();
            parent = parent.getParent();
        }
        float w = getWidth() * getScaleX();
        float h = getHeight() * getScaleY();
        drawableActorRect.set(stageX-w/2, stageY-h/2,w, h);
        globalPosition.set(stageX, stageY);
        return drawableActorRect;
    }

    @Override
    public void reset() {
        cullingDetected = false;
        isCulled = false;
        midPoint.set(0, 0);
        globalPosition.set(0,0);
    }

    public void setSprite(TextureRegion sprite) {
        this.sprite = sprite;
    }
}

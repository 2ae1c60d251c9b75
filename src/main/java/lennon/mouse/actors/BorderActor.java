/*
 * Shows one generated border piece as a textured polygon. initiate builds a PolygonSprite from the
 * Border's vertices and triangles with a repeating texture and rotates it. It then sizes the actor
 * from the first four vertices. draw places the sprite at the actor position plus a fixed offset.
 * getActorRect and getBoundingBox report its area, adding the parent's x.
 */
package lennon.mouse.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import lennon.library.libgdx.actors.DrawableActor;
import lennon.library.types.Line2;
import lennon.library.utils.MathUtils;
import lennon.mouse.PulsStage;
import lennon.mouse.generation.Border;

public class BorderActor extends DrawableActor {

    public Border border;

    private PolygonSprite sprite;
    private Vector2 positionVector = new Vector2();
    private Vector2 tmp = new Vector2();

    protected BorderActor(PulsStage stage) {
        super(stage);
    }

    public void initiate(Border border, TextureRegion textureRegion) {
        this.border = border;
        // Repeat wrap lets polygon texture coordinates run past the region so the texture tiles
        // along the border; this setting changes the shared Texture itself.
        textureRegion.getTexture().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        // flip acts on the passed region object itself, not on a copy.
        if (border.bottom) {
            textureRegion.flip(false, true);
        }

        float[] vert = border.vertices;
        // positionVector comes from the line between the first vertex and the start of the
        // rectangle's left side; draw adds it to the actor position every frame.
        Line2 line = new Line2(new Vector2(border.vertices[0], border.vertices[1]), border.rectangle.leftSide.start);
        positionVector = line.getVector();

        PolygonRegion region = new PolygonRegion(textureRegion, border.vertices, border.triangles);

        sprite = new PolygonSprite(region);
        // With the origin on the first vertex, rotation turns the polygon around that corner.
        sprite.setOrigin(border.vertices[0], border.vertices[1]);
        setRotation(border.rotation);
        sprite.setRotation(border.rotation);

        //region Calculate width and height
        float width1 = Math.abs(vert[2] - vert[0]);
        // Width and height are the largest x and y spans between pairs of the first four vertices.
        // For example, x values 0, 40, 0, 40 give spans 40, 0, 0, 40, so the width is 40. This
        // reads vert[0] to vert[7], so it needs at least four vertices.
        float width2 = Math.abs(vert[4] - vert[0]);
        float width3 = Math.abs(vert[2] - vert[6]);
        float width4 = Math.abs(vert[4] - vert[6]);

        float height1 = Math.abs(vert[5] - vert[3]);
        float height2 = Math.abs(vert[5] - vert[1]);
        float height3 = Math.abs(vert[7] - vert[1]);
        float height4 = Math.abs(vert[7] - vert[3]);

        setWidth(MathUtils.findMax(width1, width2, width3, width4));
        setHeight(MathUtils.findMax(height1, height2, height3, height4));
        //endregion
    }

    @Override
    public Rectangle getActorRect() {

        // x adds the parent's x to the sprite's x, while y is the sprite's y alone; the size is
        // the unrotated width and height times the actor scale.
        float x = sprite.getX() + getParent().getX();
        float y = sprite.getY();
        float width = getWidth() * getScaleX();
        float height = getHeight() * getScaleY();

        drawableActorRect.set(x, y, width, height);

        return drawableActorRect;
    }

    @Override
    public Rectangle getBoundingBox() {
        // bb is the shared drawableActorRect, so this result overwrites the rect that getActorRect
        // returned.
        Rectangle bb = getActorRect();
        // The pivot is the sprite origin in the same coordinates as the rect, matching the corner
        // the sprite rotates around.
        Vector2 pos = tmp.set(sprite.getOriginX() + sprite.getX() + getParent().getX(), sprite.getOriginY() + sprite.getY());

        corners[0].set(bb.x, bb.y);
        corners[1].set(bb.x + bb.width, bb.y);
        corners[2].set(bb.x, bb.y + bb.height);
        corners[3].set(bb.x + bb.width, bb.y + bb.height);

        this.midPoint.set(pos);

        // Each corner is passed to rotatePoint with the actor rotation around midPoint; the min
        // and max loop below then wraps the four results in an axis-aligned box.
        for (int i = 0; i < corners.length; i++) {
            rotatePoint(corners[i], midPoint, getRotation());
        }

        float maxx = corners[0].x;
        float minx = corners[0].x;
        float maxy = corners[0].y;
        float miny = corners[0].y;

        for (int i = 1; i < corners.length; i++) {
            if (corners[i].x < minx) minx = corners[i].x;
            if (corners[i].x > maxx) maxx = corners[i].x;
            if (corners[i].y < miny) miny = corners[i].y;
            if (corners[i].y > maxy) maxy = corners[i].y;
        }

        bb.width = maxx - minx;
        bb.height = maxy - miny;
        bb.x = minx;
        bb.y = miny;

        return bb;
    }

    /**
     * The empty override skips Actor.act, so actions added to this actor never run.
     */
    @Override
    public void act(float delta) {

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The sprite position is rebuilt every frame from the actor position plus positionVector,
        // so moving the actor moves the polygon.
        tmp.set(getX(), getY());
        tmp.add(positionVector);
        sprite.setPosition(tmp.x, tmp.y);

        // The cast needs the stage's batch to be a PolygonSpriteBatch; otherwise it throws
        // ClassCastException. The flush sends this polygon out at once.
        sprite.draw((PolygonSpriteBatch) batch);

        batch.flush();
    }

    @Override
    public String toString() {
        // The identity hash in hex tells border instances apart in text output.
        return Integer.toHexString(System.identityHashCode(this));
    }
}

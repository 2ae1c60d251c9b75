/*
 * Draws one textured quad between two lines as a tunnel background. initiate turns the lines into
 * four rotated corners, stretches the whole texture over them, and records the offset from the
 * first corner to the rectangle's left side start. draw adds that offset to the actor position.
 * The actor's width and height are the unrotated extents of the corners. getActorRect and
 * getBoundingBox build on these extents, shifting x by the parent's position. initiate must run
 * before drawing or any rectangle query, because sprite stays null until then.
 */
package lennon.mouse.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import lennon.library.libgdx.actors.DrawableActor;
import lennon.library.types.Line2;
import lennon.library.types.RectangleLines2;
import lennon.library.utils.MathUtils;
import lennon.mouse.PulsStage;

public class TunnelBackgroundActor extends DrawableActor {

    private PolygonSprite sprite;
    private PulsStage stage;
    private Vector2 positionVector;
    private Vector2 tmp = new Vector2();
    /**
     * Corner coordinates from RectangleLines2. The code below reads indexes up to 7, so four
     * corners are expected.
     */
    float[] vert;

    public TunnelBackgroundActor(PulsStage stage) {
        super(stage);
        this.stage = stage;
    }

    public void initiate(float radius, Line2 bottom, Line2 up) {
        TextureRegion textureRegion = stage.getTunnelTextureRegion();
        // Sets repeat wrap on the texture itself, which affects every region that uses it.
        textureRegion.getTexture().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        RectangleLines2 rect = new RectangleLines2(up, bottom);
        vert = rect.generatePolygonVerticles(0);
        EarClippingTriangulator ear = new EarClippingTriangulator();
        PolygonRegion region = new PolygonRegion(textureRegion, vert, ear.computeTriangles(vert).toArray());

        // map the whole texture onto the four corners
        float tex[] = region.getTextureCoords();
        // Overwrites the coordinates PolygonRegion computed, corner by corner in vertex order.
        tex[0] = 0; tex[1] = 0;
        tex[2] = 1; tex[3] = 0;
        tex[4] = 1; tex[5] = 1;
        tex[6] = 0; tex[7] = 1;
        sprite = new PolygonSprite(region);
        // Offset from the first corner to the left side start, added to the actor position in
        // draw.
        Line2 line = new Line2(new Vector2(vert[0], vert[1]), rect.leftSide.start);
        positionVector = line.getVector();
        // Rotation is applied around the first corner.
        sprite.setOrigin(vert[0], vert[1]);
        sprite.setRotation(rect.getRotation());

        // Extents are the largest x (or y) distances between corner pairs. For corner x values 0,
        // 100, 110 and 10, the distances are 100, 110, 90 and 100, so the width is 110.
        float w1 = Math.abs(vert[2] - vert[0]);
        float w2 = Math.abs(vert[4] - vert[0]);
        float w3 = Math.abs(vert[2] - vert[6]);
        float w4 = Math.abs(vert[4] - vert[6]);
        float h1 = Math.abs(vert[5] - vert[3]);
        float h2 = Math.abs(vert[5] - vert[1]);
        float h3 = Math.abs(vert[7] - vert[1]);
        float h4 = Math.abs(vert[7] - vert[3]);
        setWidth(MathUtils.findMax(w1,w2,w3,w4));
        setHeight(MathUtils.findMax(h1,h2,h3,h4));
    }

    @Override
    public Rectangle getActorRect() {
        // Only x is shifted by the parent's position; y is the sprite's own.
        float stageX = sprite.getX() + getParent().getX();
        float stageY = sprite.getY();
        float w = getWidth() * getScaleX();
        float h = getHeight() * getScaleY();
        drawableActorRect.set(stageX, stageY, w, h);

        return drawableActorRect;
    }
    @Override
    public Rectangle getBoundingBox() {

        // Rotates the rectangle's corners around the sprite origin in stage coordinates by the
        // actor's rotation, then takes their axis-aligned bounds. The result is the same shared
        // rectangle getActorRect returns.
        Rectangle bb = getActorRect();
        Vector2 pos = tmp.set(sprite.getOriginX() + sprite.getX() + getParent().getX(),
                sprite.getOriginY() + sprite.getY());

        corners[0].set(bb.x, bb.y);
        corners[1].set(bb.x + bb.width, bb.y);
        corners[2].set(bb.x, bb.y + bb.height);
        corners[3].set(bb.x + bb.width, bb.y + bb.height);

        midPoint.set(pos);

        for (int i = 0; i < corners.length; i++) {
            rotatePoint(corners[i], midPoint, getRotation());
        }

        float maxX = corners[0].x, minX = corners[0].x;
        float maxY = corners[0].y, minY = corners[0].y;

        for (int i = 1; i < corners.length; i++) {
            if (corners[i].x < minX) minX = corners[i].x;
            if (corners[i].x > maxX) maxX = corners[i].x;
            if (corners[i].y < minY) minY = corners[i].y;
            if (corners[i].y > maxY) maxY = corners[i].y;
        }
        bb.width = maxX - minX;
        bb.height = maxY - minY;

        bb.x = minX;
        bb.y = minY;

        return bb;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        tmp.set(getX(), getY());
        tmp.add(positionVector);
        sprite.setPosition(tmp.x, tmp.y);
        sprite.draw((PolygonSpriteBatch) batch);
        // Flushes right away, so the quad is submitted before anything drawn after it.
        batch.flush();
    }

}

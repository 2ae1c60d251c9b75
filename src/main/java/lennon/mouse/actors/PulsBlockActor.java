/*
 * Holds one generated impulse, a pair of wall polylines (up and bottom), together with a Box2d
 * body that carries fixtures for those walls. The block scrolls horizontally by setting the body's
 * velocity. The constructor generates the impulse, builds the first wall chunk of each side up to
 * one visible width, and records the camera's world rectangle. On each act, a side whose newest
 * chunk has its right end inside that rectangle gets its next chunk, and the border, tunnel and
 * item creators are checked against the same rectangle. When the impulse's last point first
 * becomes visible, the listener is notified once and chunk generation stops. When that point
 * leaves the rectangle again, the block removes itself and destroys its body.
 */
package lennon.mouse.actors;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;

import java.util.Collections;
import java.util.List;

import lennon.library.cache.TextureManager;
import lennon.library.libgdx.actors.IBox2dActor;
import lennon.library.types.Line2;
import lennon.library.utils.Pixel;
import lennon.mouse.BordersCreator;
import lennon.mouse.PolygonPulsContainer;
import lennon.mouse.PulsStage;
import lennon.mouse.TunnelCreator;
import lennon.mouse.generation.BorderGeneration;
import lennon.mouse.generation.Box2dImpulseGenerator;
import lennon.mouse.generation.ImpulseGenerator;
import lennon.mouse.generation.ThingsGenerationManager;

public class PulsBlockActor extends Group implements Disposable, IBox2dActor {
    /**
     * Static, so one generator is shared by every block; each block calls it once, from
     * generateImpulse.
     */
    private static ImpulseGenerator impulseGenerator = new ImpulseGenerator();
    private Body body;
    private ImpulseGenerator.Impulse impulse;
    /**
     * Index in upSide (and, below, in bottomSide) of the first line not yet built into a polygon.
     * generatePolygon stores the line where it stopped, and checkVerticies resumes from there.
     */
    private int lastGenerateIndexUp = 0;
    private int lastGenerateIndexBottom = 0;
    private BorderGeneration.BorderResult borders;
    /**
     * Right end of the newest up and bottom chunks in actor-local coordinates: the x of the last
     * wall vertex, and a y of half the closing height (±h/2).
     */
    private Vector2 lastRightVerticieUp = new Vector2();
    private Vector2 lastRightVerticieBottom = new Vector2();
    private BorderGeneration borderGeneration = new BorderGeneration();
    private Vector2 lastImpulsePoint;
    /**
     * The camera's visible world area, set only in the constructor. Every visibility test adds the
     * actor position to a local point and checks the result against this rectangle.
     */
    private Rectangle rectangleWorld = new Rectangle();
    private float moveByX;
    private float moveByY;
    private OnPulsEndVisible onPulsEndVisible;
    /**
     * Set once the impulse's last point has been inside rectangleWorld. It stops chunk generation
     * and allows self-removal.
     */
    private boolean endNotified = false;
    /**
     * Scratch objects reused by getVerticalLine, so the Line2 it returns is overwritten by the
     * next call.
     */
    private Line2 tmp = new Line2();
    private Vector2 tmp1 = new Vector2(), tmp2 = new Vector2();
    /**
     * Shift applied to the wall texture's U range in generatePolygon.
     */
    private float uOffset;
    private PulsGenerationRules rules;
    private PulsStage stage;
    private ThingsGenerationManager thingsGeneratorManager;
    private Texture wallsTexture;

    private PolygonPulsContainer spriteBottom;
    private PolygonPulsContainer spriteUp;
    private BordersCreator bordersCreatorUp;
    private BordersCreator bordersCreatorBottom;
    private TunnelCreator tunnelCreator;

    public interface OnPulsEndVisible
    {
        void onPulsEndVisible(PulsBlockActor pulsBlock);
    }


    public PulsBlockActor(
            PulsStage stage,
            PulsGenerationRules rules,
            String textureFile,
            float uOffset
    ) {
        // These fields are assigned before generateImpulse because building the polygons reads
        // stage, rules, uOffset and wallsTexture.
        this.uOffset = uOffset;
        this.rules = rules;
        this.stage = stage;
        this.thingsGeneratorManager = rules.thingsGenerationManager;
        wallsTexture = TextureManager.getTextureManager().get(textureFile);
        // Repeat wrap makes the U range shifted by uOffset tile instead of clamping at the texture
        // edge.
        wallsTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        spriteBottom = new PolygonPulsContainer();
        spriteUp = new PolygonPulsContainer();
        // Border creators exist only when borders are on, and every later use checks them for
        // null.
        if(stage.isBordersOn()) {
            bordersCreatorUp = new BordersCreator(stage);
            bordersCreatorBottom = new BordersCreator(stage);
        }
        this.tunnelCreator = new TunnelCreator(stage);
        generateImpulse();
        OrthographicCamera camera = (OrthographicCamera) stage.getCamera();
        float h = camera.viewportHeight * camera.zoom;
        float w = camera.viewportWidth * camera.zoom;
        // The rectangle is centred on the camera and has the zoomed viewport size. For example, an
        // 800x480 viewport at zoom 1 with the camera at (400, 240) gives (0, 0, 800, 480).
        rectangleWorld.set(-w/2 + camera.position.x,-h/2 + camera.position.y,w,h);
    }

    public Texture getWallTexture()
    {
        return wallsTexture;
    }

    public void setOnPulsEndVisible(OnPulsEndVisible onPulsEndVisible)
    {
        this.onPulsEndVisible = onPulsEndVisible;
    }

    @Override
    public Body getBody()
    {
        return body;
    }

    @Override
    public void setPosition(float x, float y) {
        // Moves the body along with the actor, converting pixel coordinates to Box2d units and
        // keeping the body's current angle.
        body.setTransform(Pixel.box2d(x), Pixel.box2d(y), body.getAngle());
        super.setPosition(x, y);
    }

    private void beginMoving()
    {
        // Starts scrolling by using the negated next sampled moveSpeed value as the horizontal
        // velocity.
        moveBy(-rules.moveSpeed.nextValue(), 0);
    }

    /**
     * Builds one wall chunk from list, starting at start. The first line contributes both its
     * points and each later line only its end point, and each line used also gets a fixture on
     * body. Once the summed horizontal width reaches the visible width w, the next line is left
     * out and its index is stored. The first line's width is not counted. The following chunk
     * therefore begins on the shared end point.
     */
    private PolygonPulsContainer.PolygonItem generatePolygon(List<Line2> list, int start, boolean bottom)
    {
        PolygonPulsContainer.PolygonItem ret = new PolygonPulsContainer.PolygonItem();
        OrthographicCamera camera = (OrthographicCamera) stage.getCamera();
        float h = camera.viewportHeight * camera.zoom;
        float w = camera.viewportWidth * camera.zoom;
        float widthSize = 0;
        int vertCount = list.size() - start;
        int iter = 0;
        // Room for up to vertCount+1 points (2*vertCount+2 floats) plus two closing points (4
        // floats).
        float vert[] = new float[2 * vertCount  + 6];
        Line2 prevLine = null;
        boolean beginBreak = false;
        int breakCount = 0;
        for(int i=start;i<list.size();i++) {
            Vector2 v;
            Line2 line = list.get(i);
            if(i == start) {
                v = line.start;
                vert[iter++] = v.x;
                vert[iter++] = v.y;
                v = line.end;
            } else {
                v = line.end;
                widthSize += Math.abs(v.x - prevLine.end.x);
            }
            // breakCount is at least 1 here, so the loop ends on the first line after beginBreak
            // is set. That line's vertex and fixture are not added.
            if(beginBreak && ++breakCount >= 1)
            {
                if(bottom) {
                    lastGenerateIndexBottom = i;
                } else {
                    lastGenerateIndexUp = i;
                }
                break;
            }
            vert[iter++] = v.x;
            vert[iter++] = v.y;
            ret.fixtureList.add(Box2dImpulseGenerator.generateFixture(body, line));
            if(widthSize >= w) {
                beginBreak = true;
            }
            prevLine = line;
        }
        // close the polygon towards the screen edge
        int l = iter - 1;
        // Example with start 0, three lines and no break: iter is 8 and l is 7. vert[8] copies the
        // last x, vert[9] and vert[11] get the closing y, and vert[10] copies the first x, giving
        // 12 floats.
        vert[l+1] = vert[l - 1];
        // The closing y is h for the bottom side and -h for the up side, in local coordinates.
        vert[l+2] = bottom ? h : -h;
        vert[l+3] = vert[0];
        vert[l+4] = bottom ? h : -h;
        (bottom ? lastRightVerticieBottom : lastRightVerticieUp).set(vert[l+1], vert[l+2] / 2);
        EarClippingTriangulator earClip =  new EarClippingTriangulator();
        TextureRegion textureRegion = new TextureRegion(wallsTexture);
        textureRegion.setU(uOffset);
        textureRegion.setU2(1f + uOffset);
        // Trims the array to the floats actually written: iter plus the four closing values.
        float[] realVert = new float[iter + 4];
        System.arraycopy(vert,0,realVert,0,realVert.length);
        PolygonRegion region = new PolygonRegion(textureRegion, realVert, earClip.computeTriangles(realVert).toArray());
        ret.sprite = new PolygonSprite(region);
        return ret;
    }

    /**
     * Generates an impulse from the actor's current position, sizes the actor to the x span of its
     * points, and replaces the body. The body must exist before the first chunks are built,
     * because generatePolygon adds fixtures to it. Movement starts only after everything is
     * attached.
     */
    private void generateImpulse()
    {
        TextureRegion borderTextureRegion = stage.getBorderTextureRegion();
        impulse = impulseGenerator.generate(
                new Vector2(getX(), getY()),
                rules);
        // Border rectangles are sized using the pixel height of the stage's border texture region.
        borders = borderGeneration.generateRectangles(impulse, borderTextureRegion.getRegionHeight());

        setWidth(
                impulse.pointsList.get( impulse.pointsList.size() -1 ).x -
                impulse.pointsList.get( 0 ).x
        );
        // Destroys any earlier body; during the constructor call body is still null.
        if(body != null)
        {
            stage.getWorld().destroyBody(body);
        }
        body = Box2dImpulseGenerator.generateBody(stage.getWorld());
        body.setUserData(this);

        // Kept in local coordinates; act adds the actor position to decide whether the block's end
        // is visible.
        lastImpulsePoint = impulse.pointsList.get(impulse.pointsList.size() - 1);

        spriteBottom.add(generatePolygon(impulse.bottomSide, 0, true));
        spriteUp.add(generatePolygon(impulse.upSide, 0, false));
        if(bordersCreatorUp != null) {
            bordersCreatorUp.initiate(impulse.upSide, borders.upBorders);
        }
        if(bordersCreatorBottom != null) {
            bordersCreatorBottom.initiate(impulse.bottomSide, borders.bottomBorders);
        }

        tunnelCreator.initiate(impulse);
        beginMoving();
    }

    /**
     * For each side whose newest chunk has its right end visible, passes a copy of that point to
     * the container and appends the next chunk. A copy is needed because generatePolygon
     * overwrites the field. Then the containers, creators and item manager are all checked against
     * the same world rectangle.
     */
    private void checkVerticies() {
        if(rectangleWorld.contains(lastRightVerticieUp.x + getX(), lastRightVerticieUp.y + getY()))
        {
            spriteUp.setForRemoving(new Vector2(lastRightVerticieUp));
            spriteUp.add(generatePolygon(impulse.upSide, lastGenerateIndexUp, false));
        }
        if(rectangleWorld.contains(lastRightVerticieBottom.x + getX(), lastRightVerticieBottom.y + getY()))
        {
            spriteBottom.setForRemoving(new Vector2(lastRightVerticieBottom));
            spriteBottom.add(generatePolygon(impulse.bottomSide, lastGenerateIndexBottom, true));
        }

        spriteUp.check(rectangleWorld, body, this);
        spriteBottom.check(rectangleWorld, body, this);
        if(bordersCreatorBottom != null)
        {
            bordersCreatorBottom.check(rectangleWorld, this);
        }
        if(bordersCreatorUp != null)
        {
            bordersCreatorUp.check(rectangleWorld, this);
        }

        tunnelCreator.check(rectangleWorld, this);

        thingsGeneratorManager.checkVerticles(stage, rectangleWorld, impulse, this);
    }

    /**
     * Read-only view of the impulse points, in actor-local coordinates.
     */
    public List<Vector2> getImpulsPoints() {
        return Collections.unmodifiableList(impulse.pointsList);
    }
    public float getEquidistantRadius() {
        return impulse.radius;
    }

    /**
     * Creators and items are cleared only when the actor was actually detached; the body is left
     * to dispose.
     */
    @Override
    public boolean remove() {
        boolean bRet = super.remove();
        if(bRet)
        {
            if(bordersCreatorUp != null) {
                bordersCreatorUp.removeAll();
            }
            if(bordersCreatorBottom != null) {
                bordersCreatorBottom.removeAll();
            }
            tunnelCreator.removeAll();
            thingsGeneratorManager.removeAll(this);
        }
        return bRet;
    }

    public Line2 getVerticalLine(int idx)
    {
        if(idx == impulse.bottomSide.size())
        {
            tmp1.set(impulse.bottomSide.get(idx - 1).end);
            tmp2.set(impulse.upSide.get(idx - 1).end);
        }
        else {
            tmp1.set(impulse.bottomSide.get(idx).start);
            tmp2.set(impulse.upSide.get(idx).start);
        }
        tmp1.x += getX(); tmp2.x += getX();
        return tmp.set(tmp1, tmp2);
    }

    @Override
    public void moveBy(float x, float y) {
        body.setLinearVelocity(x, y);
        moveByX = x;
        moveByY = y;
    }
    public float getMoveByX()
    {
        return moveByX;
    }
    public float getMoveByY()
    {
        return moveByY;
    }

    @Override
    public void act(float delta) {
        // The end point is tested before super.act, so the listener fires once, on the first frame
        // the point is inside the view.
        if(!endNotified) {
            float x = (lastImpulsePoint.x + getX());
            float y = (lastImpulsePoint.y + getY());
            if(rectangleWorld.contains(x, y))
            {
                endNotified = true;
                if(onPulsEndVisible != null)
                {
                    onPulsEndVisible.onPulsEndVisible(this);
                }
            }
        }

        super.act(delta);

        if(!endNotified) {
            checkVerticies();
        }

        float x = (lastImpulsePoint.x + getX());
        float y = (lastImpulsePoint.y + getY());

        // After notification, once the end point is outside the view again, the block removes
        // itself, destroys its body and is reported to the item manager, in that order.
        if(endNotified) {
            if(!rectangleWorld.contains(x, y)) {

                remove();
                dispose();
                thingsGeneratorManager.resetPulsBlock(this);
            }
        }

        // The debug label with the removal list sizes is refreshed every frame.
        String text = String.format("Sprite up: %d, Sprite bottom: %d, Border up: %d, Border bottom: %d, Tunnel %d",
            spriteUp.getRemoveSize(),
            spriteBottom.getRemoveSize(),
            (bordersCreatorUp == null) ? 0 : bordersCreatorUp.getRemoveListSize(),
            (bordersCreatorBottom == null) ? 0 : bordersCreatorBottom.getRemoveListSize(),
            tunnelCreator.getRemoveListSize());
        stage.updateDebugLabel(text);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The wall containers are placed at the actor position and drawn before the children. The
        // batch must be a PolygonSpriteBatch, otherwise the cast throws.
        spriteBottom.setPosition(getX(), getY());
        spriteUp.setPosition(getX(), getY());
        spriteBottom.draw((PolygonSpriteBatch) batch);
        spriteUp.draw((PolygonSpriteBatch) batch);
        super.draw(batch, parentAlpha);
    }

    @Override
    public void dispose() {
        // Destroys only the body; the creators are cleared by remove.
        if(body != null) {
            stage.getWorld().destroyBody(body);
        }
    }

    @Override
    public String toString() {
        // Identity hash in hex, independent of any overridden hashCode.
        return Integer.toHexString(System.identityHashCode(this));
    }

    @Override
    public int getTransformActions() {
        return MASK_TRANSFORM_ALL;
    }

}

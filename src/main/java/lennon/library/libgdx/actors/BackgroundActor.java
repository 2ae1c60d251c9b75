/*
 * Draws an endless tiled background as a group of tiles around one centre tile, adding
 * neighbouring tiles as the camera's view reaches past the centre tile's edges. On each act,
 * calculateNewSide compares the four corners of the camera's visible area with the centre tile and
 * returns a bitmask of the sides that are uncovered. isNeedToCreateSide then lets each side be
 * created only once, tracking this in createdSides. Tiles remove themselves when culled. When the
 * centre tile is culled, the tile under the screen centre becomes the new centre and all other
 * tiles are dropped. setImage must be called before the first act, because act reads current.
 */
package lennon.library.libgdx.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import lennon.library.libgdx.PackTexture;

/**
 * Unlimited background with many layers supportness. <br>
 * It changes passed texture to another texture when current texture getting culled by camera. <br>
 */
public class BackgroundActor extends Group {
    
    /**
     * Each side constant is a distinct bit, so sides combine into masks; the default allowedSides
     * of 255 enables all eight.
     */
    public static final int SIDE_LEFT = 1;
    public static final int SIDE_UPPER = 2;
    public static final int SIDE_BOTTOM = 4;
    public static final int SIDE_RIGHT = 8;
    public static final int SIDE_LEFT_UPPER = 16;
    public static final int SIDE_LEFT_BOTTOM = 32;
    public static final int SIDE_RIGHT_UPPER = 64;
    public static final int SIDE_RIGHT_BOTTOM = 128;
    
    private OrthographicCamera camera;
    
    // collision rectangles
    private Rectangle actorRect = new Rectangle();
    private Rectangle cameraRect = new Rectangle();
    
    // helpers
    private SideActor current;
    /**
     * Bits of neighbours already created around current. A bit is cleared when that neighbour is
     * culled, and the whole mask is reset to 0 when the centre changes.
     */
    private int createdSides = 0;
    private int allowedSides = 255;
    private Stage stage;
    
    private int layer;
    private float parallaxValue;
    
    private String texture;
    private PackTexture texturePack;
    
    public BackgroundActor(OrthographicCamera camera, int layer, float parallaxValue, Stage stage) {
        this.stage = stage;
        this.camera = camera;
        this.layer = layer;
        this.parallaxValue = parallaxValue;
    }
    
    /**
     * True only when every bit of side is present in allowedSides.
     */
    private boolean isSideAllowed(int side) {
        return (allowedSides & side) == side;       
    }
    
    /**
     * Override it to make animation for drawing a background.
     * For calculate a new position value for background for every side cheque value SideActor.side property, 
     * also you can cheque SideActor position property while side is being created, there can be negative value
     * 
     * @param batch SpriteBatch that will be used for drawing, batch color is already what inherited by the background actor
     * @param sideActor current side actor
     * 
     * @return for prevent side image from drawing return false (as opposite just return true)
     * 
     */
    protected boolean drawSide(Batch batch, float parentAlpha, SideActor sideActor) {
        return true;
    }
    
    /**
     * calculate new position of texture
     * 
     * @return new side
     */
    private int calculateNewSide() {
        int ret = 0;

        actorRect = current.getActorRect();    
        // The visible world area: position (100,50), viewport 800x480 and zoom 0.5 give x=-100,
        // y=-70, width 400, height 240.
        cameraRect.set(camera.position.x - camera.viewportWidth * camera.zoom / 2, 
                camera.position.y - camera.viewportHeight * camera.zoom / 2, 
                camera.viewportWidth * camera.zoom, 
                camera.viewportHeight * camera.zoom);
        
        // Each flag tells whether a camera corner lies inside the centre tile; a corner outside
        // means the view spills past that edge.
        boolean leftBottom = actorRect.contains(cameraRect.x, cameraRect.y);
        boolean leftUpper = actorRect.contains(cameraRect.x, cameraRect.y + cameraRect.height);
        boolean rightUpper = actorRect.contains(cameraRect.x + cameraRect.width, cameraRect.y + cameraRect.height);
        boolean rightBottom = actorRect.contains(cameraRect.x + cameraRect.width, cameraRect.y);
        
        // An edge side is needed when both camera corners on that edge are outside, and a diagonal
        // when three corners are. If only the two left corners are outside, only SIDE_LEFT is set.
        if (!leftBottom && !leftUpper && isSideAllowed(SIDE_LEFT))
            ret |= SIDE_LEFT;
        if (!rightUpper && !leftUpper && isSideAllowed(SIDE_UPPER))
            ret |= SIDE_UPPER;
        if (!leftBottom && !rightBottom && isSideAllowed(SIDE_BOTTOM))
            ret |= SIDE_BOTTOM;
        if (!rightBottom && !rightUpper && isSideAllowed(SIDE_RIGHT))
            ret |= SIDE_RIGHT;
        if (!leftBottom && !leftUpper && !rightUpper && isSideAllowed(SIDE_LEFT_UPPER))
            ret |= SIDE_LEFT_UPPER;
        if (!leftBottom && !leftUpper && !rightBottom && isSideAllowed(SIDE_LEFT_BOTTOM))
            ret |= SIDE_LEFT_BOTTOM;
        if (!rightBottom && !rightUpper && !leftUpper && isSideAllowed(SIDE_RIGHT_UPPER))
            ret |= SIDE_RIGHT_UPPER;
        if (!rightBottom && !rightUpper && !leftBottom && isSideAllowed(SIDE_RIGHT_BOTTOM))
            ret |= SIDE_RIGHT_BOTTOM;
            
        return ret;
    }
    
    /**
     * The offset is half of each tile's size, so two tiles 512 wide sit 512 units apart. A side of
     * 0 matches no case and keeps the new tile's default position.
     */
    private ColorDrawableActor createFromSide(Actor what, int side) {
        ColorDrawableActor ret = createActor(side);
        
        switch(side) {
        case SIDE_BOTTOM:
            ret.setX(what.getX());
            ret.setY(what.getY() - what.getHeight()/2.0f - ret.getHeight()/2.0f);
            break;
        case SIDE_LEFT:
            ret.setX(what.getX() - what.getWidth()/2.0f - ret.getWidth()/2.0f);
            ret.setY(what.getY());
            break;
        case SIDE_LEFT_BOTTOM:
            ret.setX(what.getX() - what.getWidth()/2.0f - ret.getWidth()/2.0f);
            ret.setY(what.getY() - what.getHeight()/2.0f - ret.getHeight()/2.0f);
            break;
        case SIDE_LEFT_UPPER:
            ret.setX(what.getX() - what.getWidth()/2.0f - ret.getWidth()/2.0f);
            ret.setY(what.getY() + what.getHeight()/2.0f + ret.getHeight()/2.0f);
            break;
        case SIDE_RIGHT:
            ret.setX(what.getX() + what.getWidth()/2.0f + ret.getWidth()/2.0f);
            ret.setY(what.getY());
            break;
        case SIDE_RIGHT_BOTTOM:
            ret.setX(what.getX() + what.getWidth()/2.0f + ret.getWidth()/2.0f);
            ret.setY(what.getY() - what.getHeight()/2.0f - ret.getHeight()/2.0f);
            break;
        case SIDE_RIGHT_UPPER:
            ret.setX(what.getX() + what.getWidth()/2.0f + ret.getWidth()/2.0f);
            ret.setY(what.getY() + what.getHeight()/2.0f + ret.getHeight()/2.0f);
            break;
        case SIDE_UPPER:
            ret.setX(what.getX());
            ret.setY(what.getY() + what.getHeight()/2.0f + ret.getHeight()/2.0f);
            break;
        }
        
        return ret;
    }
    
    /**
     * Returns true only if every bit of neededSide is in side and not yet created, and marks those
     * bits as created. A side is therefore built at most once until its bit is cleared.
     */
    private boolean isNeedToCreateSide(int side, int neededSide) {
        if ((side & neededSide) == neededSide && (createdSides & neededSide) != neededSide) {
            createdSides |= neededSide;
            return true;
        }
        
        return false;
    }
    
    public int getLayer() {
        return layer;
    }
    
    /**
     * Sides missing from the mask are never created; SIDE_LEFT|SIDE_RIGHT (9) allows horizontal
     * extension only.
     */
    public void setAllowedSides(int sideMask) {
        allowedSides = sideMask;        
    }
    
    @Override
    public void act(float delta) {
        // Children act first, and a culled centre tile may replace current here before the
        // uncovered sides are computed against it.
        super.act(delta);
        
        // cheque sides
        int side = calculateNewSide();
        
        // create visual backgrounds
        if (isNeedToCreateSide(side, SIDE_LEFT))            
            addActor(createFromSide(current, SIDE_LEFT));
        if (isNeedToCreateSide(side, SIDE_RIGHT))           
            addActor(createFromSide(current, SIDE_RIGHT));
        if (isNeedToCreateSide(side, SIDE_BOTTOM))          
            addActor(createFromSide(current, SIDE_BOTTOM));
        if (isNeedToCreateSide(side, SIDE_UPPER))           
            addActor(createFromSide(current, SIDE_UPPER)); 
        if (isNeedToCreateSide(side, SIDE_LEFT_BOTTOM))         
            addActor(createFromSide(current, SIDE_LEFT_BOTTOM));
        if (isNeedToCreateSide(side, SIDE_RIGHT_BOTTOM))                
            addActor(createFromSide(current, SIDE_RIGHT_BOTTOM));
        if (isNeedToCreateSide(side, SIDE_LEFT_UPPER))          
            addActor(createFromSide(current, SIDE_LEFT_UPPER));
        if (isNeedToCreateSide(side, SIDE_RIGHT_UPPER))         
            addActor(createFromSide(current, SIDE_RIGHT_UPPER));            
    }
    
    /**
     * A new tile copies the layer, the parallax value and the image, with the pack texture winning
     * over the texture name. It takes the group's width and height only where they are non-zero.
     */
    private SideActor createActor(int side) {
        SideActor actor = new SideActor(camera, side, stage);    
        actor.setLayer(layer);
        actor.setParallaxValue(parallaxValue);
        
        if (texturePack != null)
            actor.setImage(texturePack);
        else
            actor.setImage(texture);
        
        if (getHeight() != 0)
            actor.setHeight(getHeight());
        
        if (getWidth() != 0)
            actor.setWidth(getWidth());
        
        return actor;
    }
    
    /**
     * Resizes the centre tile as well; neighbours get the size later through createActor.
     */
    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        
        if (current != null)
            current.setHeight(height);
    }
    
    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        
        if (current != null)
            current.setWidth(width);
    }
    
    /**
     * Each call creates and adds a new centre tile; tiles added earlier stay in the group.
     */
    public void setImage(String texture) {
        this.texture = texture;
        current = createActor(0);
        
        addActor(current);
    }
    
    public void setImage(PackTexture texturePack) {
        this.texturePack = texturePack;
        current = createActor(0);
        
        addActor(current);
    }
    
    /**
     * One background tile. side records where it was placed relative to the centre when it was
     * created; 0 marks the centre.
     */
    public class SideActor extends ParallaxDrawableActor {
        private int side;
        
        /**
         * Reused for each screen-centre lookup.
         */
        private Vector2 hitRay = new Vector2();
        
        SideActor(OrthographicCamera camera, int side, Stage stage) { 
            super(camera, stage);
                        
            this.side = side;
        }
        
        public TextureRegion getSprite() {
            return sprite;
        }
        
        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Subclasses can suppress drawing of this tile through drawSide.
            if (BackgroundActor.this.drawSide(batch, parentAlpha, this))
                super.draw(batch, parentAlpha);
        }
        
        @Override
        public void act(float delta) {
            if (isCulled(camera)) {
                boolean removeAll = false;
                
                // The centre tile is culled: the child under the screen centre, in stage
                // coordinates, becomes the new centre with side 0 and no neighbours recorded.
                if (side == 0) {
                    // Integer division of the pixel size, so a width of 1081 gives 540.
                    float x = Gdx.graphics.getWidth()/2;
                    float y = Gdx.graphics.getHeight()/2;
                    
                    hitRay.set(x, y);
                    getStage().screenToStageCoordinates(hitRay);
                    
                    // first cheque which actor contains the screen center, then refresh him
                    for (Actor child: BackgroundActor.this.getChildren()) {                  
                        // Assumes every child of the group is a ParallaxDrawableActor, and a
                        // matching one is then a SideActor.
                        ParallaxDrawableActor candidate = (ParallaxDrawableActor)child;
                        if (candidate.getActorRect().contains(hitRay)) {
                            current = (SideActor)candidate;
                            createdSides = 0;
                            current.side = 0;
                            
                            removeAll = true;
                            break;
                        }                        
                    }
                }
                else {
                    // allow this side to be created again
                    createdSides &= ~side;                  
                }
                
                // The culled tile always leaves the group. For a neighbour, its bit was cleared
                // above, so the side can be rebuilt if the camera returns.
                BackgroundActor.this.removeActor(this);
                
                // Runs only when a new centre was found. Everything but that centre is removed,
                // walking a copy, since removing shifts the children array.
                if (removeAll) {
                    for (Actor child: BackgroundActor.this.getChildren().toArray())                
                        if (child != current)
                            child.remove();                
                }                
            }                     
            
            // Runs even after removal, so the tile still acts for this frame.
            super.act(delta);
        }
    }
}

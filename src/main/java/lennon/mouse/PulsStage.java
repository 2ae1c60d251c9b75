package lennon.mouse;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.WorldManifold;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lennon.library.libgdx.PackTexture;
import lennon.library.libgdx.PhysicsStage;
import lennon.library.libgdx.actions.MenuMusicVolumeAction;
import lennon.library.libgdx.actors.BackgroundActor;
import lennon.library.sound.LibgdxMusicManager;
import lennon.library.sound.LibgdxSoundManager;
import lennon.library.sound.MenuMusic;
import lennon.library.utils.ObjectGetter;
import lennon.library.utils.Pixel;
import lennon.mouse.actors.AbstractTouchItemActor;
import lennon.mouse.actors.OnPointPassed;
import lennon.mouse.actors.PlayerActor;
import lennon.mouse.actors.PulsBackgroundActor;
import lennon.mouse.actors.PulsBlockActor;
import lennon.mouse.actors.PulsGenerationRules;
import lennon.mouse.level.LevelManager;

/**
 * Endless run of PulsBlockActor blocks sharing one physics world; this stage is the only contact
 * listener and forwards player/wall hits, score distance and point events to the registered
 * listeners.
 */
public class PulsStage extends PhysicsStage implements PulsBlockActor.OnPulsEndVisible, ContactListener, OnPointPassed
{
    // how long volume changes for (when changing songs)
    private final static float SOUND_VOLUME_DURATION = 4;

    public interface OnGameOver
    {
        void onGameOver();
    }

    public interface OnScoreChanged
    {
        void onScoreChanged(double droppedScore);
    }

    public interface OnPulsContact
    {
        void onPulsContactedWall(PlayerActor player, PulsBlockActor pulsBlockActor, WorldManifold manifold);
        void onPulsEndContactWall(PlayerActor player, PulsBlockActor pulsBlockActor);
    }

    /** Sound manager. */
    private LibgdxSoundManager soundManager = new LibgdxSoundManager();
    /** Music manager. */
    private LibgdxMusicManager musicManager = new LibgdxMusicManager();
    /** Music sound manager. */
    private LibgdxMusicManager musicSoundManager = new LibgdxMusicManager();

    //
    private LevelManager levelManager;
    private StagePools stagePools;

    // actors
    private PlayerActor playerActor;
    private PulsBlockActor prevPulsActor;
    private PulsBlockActor currentPulsActor;
    private PulsBackgroundActor backgroundActor;

    // bg music
    private MenuMusic previousMusic;

    // backgrounds x offset
    private float totalBackgroundXOffset = 0;

    // debug label
    private Label debugLabel;

    // ------------------------
    // status
    // ------------------------
    private PulsGenerationRules currentRules;
    private OnGameOver onGameOver;
    private OnScoreChanged onScoreChanged;
    private OnPointPassed onPointPassed;

    // listeners for player / wall contacts
    private List<PulsStage.OnPulsContact> onPulsContact = new ArrayList<PulsStage.OnPulsContact>();

    // -------------------------------------------------------
    // prevents colliding with the same wall twice
    // -------------------------------------------------------

    /** All collided walls. */
    private Set<Fixture> collidedWalls = new HashSet<Fixture>();
    /** Current collision data. */
    private CurrentCollideData currentCollideData = new CurrentCollideData();

    // need to track this for the score distance
    private Vector2 previousWallPosition = new Vector2();

    // track U offset stuff
    private float previousUOffset = 0;

    //
    private boolean bordersOn = true;

    /**
     * Only used for the log line in beginPuls; counts blocks created so far, so the first block
     * logs 0.
     */
    private int currentBlockNumber = 0;

    /**
     * Keyed by the exact runtime class, because fireTouchItem looks up item.getClass(); a listener
     * registered for a superclass never fires.
     */
    private Map<Class<?>, List<OnTouchItem>> touchListeners = new HashMap<Class<?>, List<OnTouchItem>>();

    /**
     * Zero gravity vector; music and sound managers start at full or muted volume from the
     * preferences, musicSoundManager (sounds played as music) following the sound setting.
     */
    public PulsStage(LevelManager levelManager)
    {
        // call super with 45 box2d units
        super(45, new Vector2(0,0), false, false, new ScalingViewport(Scaling.stretch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), new OrthographicCamera()), new PolygonSpriteBatch());

        //
        this.levelManager = levelManager;
        // Pools keep a reference back to this stage, which their pooled actors are built with.
        this.stagePools = new StagePools(this);

        // theres only 1 contact listener
        setContactListener(this);

        // set volume
        musicManager.setMaxVolume(MousePreferences.isMusicOn() ? 1 : 0);

        // new sounds
        soundManager.setMaxVolume(MousePreferences.isSoundOn() ? 1 : 0);
        musicSoundManager.setMaxVolume(MousePreferences.isSoundOn() ? 1 : 0);
    }

    // --------------------------
    // setters
    // --------------------------

    public void setBordersOn(boolean val)
    {
        bordersOn = val;
    }

    public void setDebugLabel(Label label)
    {
        debugLabel = label;
    }

    public void updateDebugLabel(String text)
    {
        if (debugLabel != null)
            debugLabel.setText(text);
    }

    // --------------------------
    // public methods
    // --------------------------

    public void setBackgroundTexture(PackTexture packTexture)
    {
        // remove old actor
        if (backgroundActor != null)
            backgroundActor.remove();

        // repeat
        packTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        // make background actor
        backgroundActor = new PulsBackgroundActor(this);
        backgroundActor.setImage(packTexture);
        backgroundActor.setHeight(Gdx.graphics.getHeight());
        backgroundActor.setWidth(Gdx.graphics.getWidth());
        backgroundActor.setAllowedSides(BackgroundActor.SIDE_LEFT | BackgroundActor.SIDE_RIGHT);
        addActor(backgroundActor);
        // Must come after addActor, since a z index only takes effect once the actor has a parent;
        // 0 keeps the background behind the blocks at index 1.
        backgroundActor.setZIndex(0);
    }

    /**
     * Register to get touched item?.
     * @param clz
     * @param listener
     */
    public void registerTouchItem(Class<?> clz, OnTouchItem listener)
    {
        // register
        List<OnTouchItem> listeners = touchListeners.get(clz);
        // First listener for a class creates its list; later ones append, and duplicates are kept
        // and fire twice.
        if (listeners == null)
        {
            listeners = new ArrayList<OnTouchItem>();
            touchListeners.put(clz, listeners);
        }

        //
        listeners.add(listener);
    }

    /**
     * fire touch item?
     * @param item
     * @param data
     */
    public void fireTouchItem(AbstractTouchItemActor item, Object data)
    {
        // nlook up touch listeners
        List<OnTouchItem> listeners = touchListeners.get(item.getClass());
        // Items with no listener for their class are ignored.
        if (listeners != null)
        {
            for (OnTouchItem listener : listeners)
            {
                listener.onTouched(item, data);
            }
        }
    }

    /**
     * Get menu music that is current playing
     * @return
     */
    public MenuMusic getCurrentBackgroundMusic()
    {
        return previousMusic;
    }

    /**
     * Create player.
     * @param radius
     * @param sizeSpeedDecrease
     * @return
     */
    public PlayerActor createPlayer(float radius, float sizeSpeedDecrease)
    {
        // if current actor exists, dispose dispose dispose
        if (playerActor != null)
        {
            // Only one player exists at a time; the old one is disposed and detached before its
            // replacement is added.
            playerActor.dispose();
            playerActor.remove();
        }

        // create mouse player
        playerActor = new PlayerActor(this, radius, sizeSpeedDecrease, onGameOver);
        addActor(playerActor);
        playerActor.setOnPointPassed(this);
        return playerActor;
    }

    /**
     * Reset the level manager.
     */
    private void resetAll()
    {
        levelManager.reset();
    }

    /**
     * Border texture
     */
    public TextureRegion getBorderTextureRegion()
    {
        return levelManager.getBorderTexture();
    }

    /**
     * Tunnel background texture.
     * @return
     */
    public TextureRegion getTunnelTextureRegion()
    {
        return levelManager.getTunnelTexture();
    }

    /**
     * Begin puls process.
     */
    private void beginPuls(boolean resetAll)
    {
        // when beginning the puls, clear collided walls
        collidedWalls.clear();

        // reset all initial stuff (dont do this on subsequent calls)
        if (resetAll)
        {
            // Only the first block resets the level manager; blocks queued from onPulsEndVisible
            // keep the level progress.
            resetAll();
        }

        // get current rules
        currentRules = levelManager.nextBlock();

        // print which game block
        System.out.println("Current block number: " + currentBlockNumber);

        // change music
        if (currentRules.music != null && currentRules.music != previousMusic)
        {
            // play music?
            MenuMusic.PlayItemStatus playStatus = currentRules.music.resume();
            // If the track was already playing there is no fade, but previousMusic is still
            // updated below.
            if (playStatus != MenuMusic.PlayItemStatus.ALREADY_PLAYING)
            {

                // increase music volume
                MenuMusicVolumeAction action1 = new MenuMusicVolumeAction(currentRules.music);
                // New track fades 0 to 1 over SOUND_VOLUME_DURATION seconds while the old one
                // fades 1 to 0 and pauses at the end, so both play during the crossfade.
                action1.setDuration(SOUND_VOLUME_DURATION);
                action1.setStartVolume(0);
                action1.setEndVolume(1);
                addAction(action1);

                // start silent
                currentRules.music.setVolume(0);

                if (previousMusic != null)
                {
                    // Reduce music volume
                    MenuMusicVolumeAction action2 = new MenuMusicVolumeAction(previousMusic);
                    action2.setDuration(SOUND_VOLUME_DURATION);
                    action2.setPauseOnEnd(true);
                    action2.setStartVolume(1);
                    action2.setEndVolume(0);
                    addAction(action2);
                }
            }

            // set previous music
            previousMusic = currentRules.music;
        }

        // create puls actor
        currentPulsActor = new PulsBlockActor(this, currentRules, levelManager.getBackgroundConfig().wallTexture, previousUOffset);

        // set u offset for next block generator
        float ratio = currentPulsActor.getWidth() / currentPulsActor.getWallTexture().getWidth();
        // Keeps only the fractional texture repeat so the next block's wall texture starts where
        // this one ended, e.g. width 300 over texture width 128 gives ratio 2.34375 and adds
        // 0.34375. The new block was built with the offset from before this addition.
        previousUOffset += (ratio - (int)ratio);

        // wait for end visible
        currentPulsActor.setOnPulsEndVisible(this);
        addActor(currentPulsActor);
        // Above the background (0) so walls draw over it.
        currentPulsActor.setZIndex(1);
        currentBlockNumber++;
    }

    /**
     * Get current puls actor.
     * @return
     */
    public PulsBlockActor getCurrentPulsActor()
    {
        return currentPulsActor;
    }

    /**
     * Begin the puls fun.
     */
    public void beginPuls()
    {
        beginPuls(true);
        // Set after the first block exists so the first act reports zero distance instead of the
        // distance from the origin.
        previousWallPosition.set(currentPulsActor.getX(), currentPulsActor.getY());
    }

    /**
     * Puls has been fired and visibility is now at end.
     * @param pulsBlockActor
     */
    @Override
    public void onPulsEndVisible(PulsBlockActor pulsBlockActor)
    {
        // queue next puls actor
        beginPuls(false);

        // set background x from complete puls block
        prevPulsActor = pulsBlockActor;

        // need previous puls actors 'X' position to move to the right
        prevPulsActor.moveBy(currentPulsActor.getMoveByX(), 0);

        // need complete puls actor to be to the right of new current puls actor
        currentPulsActor.setPosition(prevPulsActor.getX() + prevPulsActor.getWidth(),
                prevPulsActor.getY());

        // total offset
        totalBackgroundXOffset += (prevPulsActor.getX());

        // the score follows the new block from where it was placed, not the jump to it
        previousWallPosition.set(currentPulsActor.getX(), currentPulsActor.getY());
    }

    /**
     * Get current correct fixture
     * @param a
     * @param b
     * @param c
     * @return
     */
    private Fixture getCorrectFixture(Object a, Object b, Contact c)
    {
        // get correct fixture..
        Fixture fixture = null;
        // Returns the fixture whose body belongs to the PulsBlockActor; A wins if both are blocks,
        // null if neither is.
        if (a instanceof PulsBlockActor)
        {
            fixture = c.getFixtureA();
        }
        else if (b instanceof PulsBlockActor)
        {
            fixture = c.getFixtureB();
        }
        return fixture;
    }

    // ---------------------------------------------------
    // ContactListener methods
    // ---------------------------------------------------

    @Override
    public void beginContact(Contact contact)
    {
        // some checks
        if (contact.getFixtureA() == null || contact.getFixtureB() == null)
        {
            // Contacts without both fixtures or without user data on both bodies are not
            // player/wall contacts and are skipped.
            return;
        }
        Object a = contact.getFixtureA().getBody().getUserData();
        Object b = contact.getFixtureB().getBody().getUserData();
        if (a == null || b == null)
        {
            return;
        }

        PlayerActor player = ObjectGetter.getFirstByClass(PlayerActor.class, a, b);
        PulsBlockActor pulsActor = ObjectGetter.getFirstByClass(PulsBlockActor.class, a, b);

        if (player != null && pulsActor != null)
        {
            // get correct fixture..
            Fixture fixture = getCorrectFixture(a, b, contact);

            // right we got a collision!
            boolean doContact = false;
            // A hit counts only when no other hit is pending its endContact and this wall fixture
            // has not been hit since the current block began; collidedWalls is cleared in
            // beginPuls.
            if (currentCollideData.canCollide &&
                !collidedWalls.contains(fixture))
            {
                // set
                currentCollideData.set(playerActor, fixture);

                // dont double collide
                doContact = true;
            }

            // hit wall?
            if (doContact)
            {
                // hit wall
                player.hitWall(currentRules.hitScaleSize);

                // Add to collided dude
                collidedWalls.add(fixture);
            }

            // fire contacts!
            for (PulsStage.OnPulsContact onPulsContact : onPulsContact)
            {
                onPulsContact.onPulsContactedWall(player, pulsActor, contact.getWorldManifold());
            }
        }
    }

    @Override
    public void endContact(Contact contact)
    {
        // some checks
        if (contact.getFixtureA() == null || contact.getFixtureB() == null)
        {
            return;
        }
        Object a = contact.getFixtureA().getBody().getUserData();
        Object b = contact.getFixtureB().getBody().getUserData();
        if (a == null || b == null)
        {
            return;
        }

        PlayerActor player = ObjectGetter.getFirstByClass(PlayerActor.class, a, b);
        PulsBlockActor pulsActor = ObjectGetter.getFirstByClass(PulsBlockActor.class, a, b);

        if (player != null && pulsActor != null)
        {
            // get correct fixture..
            Fixture fixture = getCorrectFixture(a, b, contact);

            // right this allows another collision now..
            if (player == currentCollideData.player && fixture == currentCollideData.fixture)
            {
                // every other collision can happen..
                currentCollideData.canCollide = true;
            }

            // fire end contacts!
            for (PulsStage.OnPulsContact onPulsContact : onPulsContact)
            {
                onPulsContact.onPulsEndContactWall(player, pulsActor);
            }
        }
    }

    /**
     * Required by ContactListener; contacts are solved normally.
     */
    @Override
    public void preSolve(Contact contact, Manifold oldManifold)
    {
    }

    /**
     * Required by ContactListener; impulses are not used.
     */
    @Override
    public void postSolve(Contact contact, ContactImpulse impulse)
    {
    }

    /**
     * Positioning with background, then call parent.
     */
    @Override
    public void act(float delta)
    {
        // simple fix background position issues
        if (currentPulsActor != null && backgroundActor != null)
        {

            // set background position
            backgroundActor.setPosition(currentPulsActor.getX() + totalBackgroundXOffset, currentPulsActor.getY());

            // current score
            if (onScoreChanged != null)
            {
                // previous position....
                float droppedPixels = previousWallPosition.dst(currentPulsActor.getX(), currentPulsActor.getY());
                onScoreChanged.onScoreChanged(Pixel.box2d(droppedPixels));
            }

            // prev position
            previousWallPosition.set(currentPulsActor.getX(), currentPulsActor.getY());
        }

        // yes
        super.act(delta);
    }

    /**
     * Set on game over listener.
     * @param onGameOver
     */
    public void setOnGameOver(OnGameOver onGameOver)
    {
        // Stored so players made later by createPlayer get it too.
        this.onGameOver = onGameOver;
        if (playerActor != null)
        {
            playerActor.setOnGameOver(onGameOver);
        }
    }

    /**
     * Add on puls contact.
     * @param onPulsContact
     */
    public void addOnPulsContact(OnPulsContact onPulsContact)
    {
        this.onPulsContact.add(onPulsContact);
    }

    /**
     * Remove on puls contact.
     * @param onPulsContact
     */
    public void removeOnPulsContact(OnPulsContact onPulsContact)
    {
        this.onPulsContact.remove(onPulsContact);
    }

    /**
     * Get lennon sound manager
     * @return
     */
    public LibgdxSoundManager getSoundManager()
    {
        return soundManager;
    }

    /**
     * Dispose stage.
     */
    @Override
    public void dispose()
    {
        super.dispose();

        // pls dispose
        soundManager.dispose();
        musicManager.dispose();
        musicSoundManager.dispose();
    }

    /**
     * When player passes a point
     */
    @Override
    public void onPointPassed()
    {
        // Player point events go to the outside listener; without one they are dropped.
        if (onPointPassed != null)
        {
            onPointPassed.onPointPassed();
        }
    }

    /**
     * Set on score changed listener
     * @param onScoreChanged
     */
    public void setOnScoreChanged(OnScoreChanged onScoreChanged)
    {
        this.onScoreChanged = onScoreChanged;
    }

    /**
     * Get player actor
     * @return
     */
    public PlayerActor getPlayerActor()
    {
        return playerActor;
    }

    public StagePools getStagePools()
    {
        return stagePools;
    }

    /**
     * Music manager.
     * @return
     */
    public LibgdxMusicManager getMusicManager()
    {
        return musicManager;
    }

    /**
     * Music sound manager
     * @return
     */
    public LibgdxMusicManager getMusicSoundManager()
    {
        return musicSoundManager;
    }

    public boolean isBordersOn()
    {
        return bordersOn;
    }

    /**
     * Set on point passed listener.
     * @param onPointPassed
     */
    public void setOnPointPassed(OnPointPassed onPointPassed)
    {
        this.onPointPassed = onPointPassed;
    }

    // ---------------------------------------------------
    // Inner classes
    // ---------------------------------------------------

    /**
     * Current collision data methods.
     */
    private static class CurrentCollideData
    {
        /**
         * Last wall fixture that counted as a hit and the player stored with it; canCollide starts
         * true so the first contact can hit.
         */
        public Fixture fixture;
        public PlayerActor player;
        public boolean canCollide = true;

        public CurrentCollideData set(PlayerActor player, Fixture fixture)
        {
            this.player = player;
            this.fixture = fixture;
            this.canCollide = false;
            return this;
        }
    }
}

/*
 * Starts the desktop game once for the class and runs all GL work on its thread through
 * DesktopGame.onGl, which hands back the lambda's return value to the test thread. Drawing checks
 * clear the whole window to a known colour, draw, then read single pixels back with pixel. The
 * remaining tests drive actions, music and pools with fakes such as FakeMusic, and need no GL.
 * Settings a test changes on shared state, such as Gdx.audio or the AtlasManager size, are put
 * back in finally blocks.
 */
package lennon.library.libgdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.BufferUtils;
import com.esotericsoftware.tablelayout.Cell;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import lennon.library.cache.AtlasAnimationManager;
import lennon.library.cache.AtlasManager;
import lennon.library.libgdx.actions.MoveAlwaysAction;
import lennon.library.libgdx.actions.MusicVolumeAction;
import lennon.library.libgdx.actors.BackgroundActor;
import lennon.library.libgdx.actors.ColorDrawableActor;
import lennon.library.libgdx.actors.ParallaxBackgroundGroup;
import lennon.library.libgdx.actors.ParallaxDrawableActor;
import lennon.library.libgdx.ui.CountDownLabel;
import lennon.library.libgdx.ui.proportional.ProportionalManager;
import lennon.library.randomizer.Randomizer;
import lennon.library.sound.LibgdxMusicManager;
import lennon.library.sound.MenuMusic;
import lennon.library.utils.LibgdxMathUtils;
import lennon.library.utils.StageReflectionPool;
import lennon.library.utils.StringUtil;
import lennon.mouse.desktop.DesktopGame;

/**
 * Library actors and actions nothing in the game calls, run on the desktop GL of the started game
 * (its TextureManager and AtlasManager load the textures), and the library's plain helpers.
 */
public class LibraryActorsTest {
  @BeforeClass
  public static void startGame() throws Exception {
    // Sets Gdx and the game's managers for every test in the class, including those that run
    // without onGl.
    DesktopGame.start();
  }

  /**
   * GL reads from the bottom-left corner; the four bytes are RGBA, alpha is dropped, and the & 255
   * turns a signed byte such as -1 into 255.
   */
  private static int[] pixel(int x, int y) {
    ByteBuffer buf = BufferUtils.newByteBuffer(4);
    Gdx.gl.glReadPixels(x, y, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, buf);
    return new int[] {buf.get(0) & 255, buf.get(1) & 255, buf.get(2) & 255};
  }

  private static void clear(float r, float g, float b) {
    // Resets the viewport to the whole window, so the clear reaches every pixel whatever a stage
    // set before.
    Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    Gdx.gl.glClearColor(r, g, b, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
  }

  /** Layers in layerIdx order; each keeps the moving camera covered, in its tiles and on screen. */
  @Test
  public void parallaxLayersCoverTheMovingCamera() throws Exception {
    DesktopGame.onGl(() -> {
      Stage stage = new Stage();
      OrthographicCamera cam = (OrthographicCamera) stage.getCamera();
      ParallaxBackgroundGroup group = new ParallaxBackgroundGroup(cam, stage);
      stage.addActor(group);
      // Arguments are file or texture, layer index and parallax value; the layers are added out of
      // index order on purpose.
      BackgroundActor far = group.addLayer("textures/wall.png", 2, 0.9f);
      BackgroundActor mid = group.addLayer(new PackTexture("textures/level.pack", "background"), 1, 0.5f);
      BackgroundActor near = group.addLayer("textures/tunnel.png", 0, 0f);
      assertSame(near, group.getChildren().get(0));
      assertSame(mid, group.getChildren().get(1));
      assertSame(far, group.getChildren().get(2));
      BackgroundActor[] layers = {near, mid, far};
      for (BackgroundActor layer : layers) {
        // Each layer gets the viewport's size, the area its tiles have to keep covered.
        layer.setWidth(cam.viewportWidth);
        layer.setHeight(cam.viewportHeight);
      }

      // the parallax value moves each tile with that share of the camera move
      stage.act(1 / 60f);
      // One act came first so the tiles exist; with mid's parallax of 0.5, a camera move of 10
      // should shift this tile by 0.5 × 10 = 5.
      Actor tile = mid.getChildren().get(0);
      float before = ((ParallaxDrawableActor) tile).getActorRect().x;
      cam.position.x += 10;
      cam.update();
      assertEquals(before + 5, ((ParallaxDrawableActor) tile).getActorRect().x, 0.01f);

      // Forty steps per move carry the camera far, such as 37 × 40 = 1480 in x on the first leg,
      // so tiles must be moved or replaced again and again.
      float[][] moves = {{37, 23}, {-41, 5}, {-13, -47}, {29, -31}};
      for (float[] move : moves) {
        for (int step = 0; step < 40; step++) {
          cam.position.add(move[0], move[1], 0);
          cam.update();
          stage.act(1 / 60f);
          // Left and bottom of the visible area in world units; the points sit 1 unit inside each
          // corner, plus the centre.
          float left = cam.position.x - cam.viewportWidth / 2, bottom = cam.position.y - cam.viewportHeight / 2;
          float[][] points = {{left + 1, bottom + 1}, {left + cam.viewportWidth - 1, bottom + 1},
              {left + 1, bottom + cam.viewportHeight - 1}, {left + cam.viewportWidth - 1, bottom + cam.viewportHeight - 1},
              {cam.position.x, cam.position.y}};
          for (BackgroundActor layer : layers) {
            for (float[] p : points) {
              boolean covered = false;
              for (Actor side : layer.getChildren()) {
                // A point counts as covered if any tile of the layer contains it.
                covered |= ((ParallaxDrawableActor) side).getActorRect().contains(p[0], p[1]);
              }
              assertTrue("layer " + group.getChildren().indexOf(layer, true) + " at " + p[0] + "," + p[1], covered);
            }
            assertTrue(layer.getChildren().size <= 4); // a screen-sized view meets four tiles at most
          }
        }
        // Pixel readback is slow, so it runs once per leg and not on every step.
        assertDrawnOverScreen(stage, layers);
      }

      stage.dispose();
      return null;
    });
  }

  /** With one layer shown at a time, no pixel on screen keeps the clear colour. */
  private static void assertDrawnOverScreen(Stage stage, BackgroundActor[] layers) {
    int w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
    for (int i = 0; i < layers.length; i++) {
      for (BackgroundActor other : layers) {
        // Only layer i is visible, so a hole in it cannot be hidden by another layer.
        other.setVisible(other == layers[i]);
      }
      // Magenta is the clear colour; a sampled pixel (every 43 px from 2) still magenta means
      // nothing was drawn there.
      clear(1, 0, 1);
      stage.draw();
      for (int x = 2; x < w; x += 43) {
        for (int y = 2; y < h; y += 43) {
          int[] c = pixel(x, y);
          assertFalse("layer " + i + " uncovered at " + x + "," + y, c[0] == 255 && c[1] == 0 && c[2] == 255);
        }
      }
    }
  }

  /**
   * Starts as playing, records volume and stop, and keeps the completion listener so a test can
   * fire the end of a track by hand.
   */
  static class FakeMusic implements Music {
    float volume = 1;
    boolean playing = true;
    boolean stopped;
    public void play() { playing = true; }
    public void pause() { playing = false; }
    public void stop() { playing = false; stopped = true; }
    public boolean isPlaying() { return playing; }
    public void setLooping(boolean isLooping) {}
    public boolean isLooping() { return false; }
    public void setVolume(float volume) { this.volume = volume; }
    public float getVolume() { return volume; }
    public void setPan(float pan, float volume) {}
    public float getPosition() { return 0; }
    public void dispose() {}
    OnCompletionListener listener;
    public void setOnCompletionListener(OnCompletionListener listener) { this.listener = listener; }
  }

  @Test
  public void actionsMoveActorAndFadeMusic() {
    Actor actor = new Actor();
    // Without the flag the move is per act call, not per second: two acts give 2 × 10 = 20 and 2 ×
    // -4 = -8.
    actor.addAction(new MoveAlwaysAction(10, -4, false));
    actor.act(0.5f);
    actor.act(0.5f);
    assertEquals(20, actor.getX(), 0.001f);
    assertEquals(-8, actor.getY(), 0.001f);
    Actor timed = new Actor();
    // With the flag the move scales by delta: 0.25 × 10 = 2.5 and 0.25 × -4 = -1.
    timed.addAction(new MoveAlwaysAction(10, -4, true));
    timed.act(0.25f);
    assertEquals(2.5f, timed.getX(), 0.001f);
    assertEquals(-1, timed.getY(), 0.001f);
    assertEquals(1, timed.getActions().size); // never finishes

    FakeMusic music = new FakeMusic();
    // A linear fade from 0 to 0.8 over 1 s reads 0.8 × 0.25 = 0.2 after 0.25 s; the act of 1
    // passes the end, leaving 0.8 and pausing, not stopping, the track.
    MusicVolumeAction fade = new MusicVolumeAction(music);
    fade.setStartVolume(0);
    fade.setEndVolume(0.8f);
    fade.setDuration(1);
    fade.setActionOnEnd(MusicVolumeAction.MusicEndAction.PAUSE);
    Actor holder = new Actor();
    holder.addAction(fade);
    holder.act(0.25f);
    assertEquals(0.2f, music.volume, 0.001f);
    assertTrue(music.playing);
    holder.act(1);
    assertEquals(0.8f, music.volume, 0.001f);
    assertFalse(music.playing);
    assertFalse(music.stopped);

    FakeMusic other = new FakeMusic();
    MusicVolumeAction out = new MusicVolumeAction(other);
    out.setStartVolume(1);
    out.setEndVolume(0);
    out.setDuration(0.5f);
    out.setActionOnEnd(MusicVolumeAction.MusicEndAction.STOP);
    // Added to the same holder after the first fade ended; one act of 1 s passes its 0.5 s, so
    // volume reaches 0 and the STOP end action runs.
    holder.addAction(out);
    holder.act(1);
    assertEquals(0, other.volume, 0.001f);
    assertTrue(other.stopped);
  }

  /** Paused and played again, stopped, or played to its end: a track is listed once while it plays. */
  @Test
  public void musicManagerListsPlayingTracksOnce() throws Exception {
    final FakeMusic raw = new FakeMusic();
    final LibgdxMusicManager manager = new LibgdxMusicManager();
    // Gdx.audio is swapped for a stub so load wraps raw; finally puts the real one back even if
    // load throws.
    Music music = DesktopGame.onGl(() -> {
      Audio audio = Gdx.audio;
      Gdx.audio = new Audio() {
        public AudioDevice newAudioDevice(int rate, boolean mono) { return null; }
        public AudioRecorder newAudioRecorder(int rate, boolean mono) { return null; }
        public Sound newSound(FileHandle file) { return null; }
        public Music newMusic(FileHandle file) { return raw; }
      };
      try {
        return manager.load("music/any.ogg");
      } finally {
        Gdx.audio = audio;
      }
    });
    // Pause then play again, then stop, must not leave a duplicate or stale entry.
    music.play();
    music.pause();
    music.play();
    music.stop();
    assertTrue(manager.getPlayingNowList().isEmpty());
    music.play();
    raw.listener.onCompletion(raw); // no listener of our own set
    assertTrue(manager.getPlayingNowList().isEmpty());
  }

  /** With two pieces, the finished one waits out one turn and then plays again. */
  @Test
  public void menuMusicAlternatesTwoPieces() {
    // Each round reads the current piece, then fires its completion to move to the next.
    MenuMusic menu = new MenuMusic();
    menu.addMusic(new FakeMusic());
    menu.addMusic(new FakeMusic());
    menu.beginPlay();
    List<Music> played = new ArrayList<Music>();
    for (int i = 0; i < 4; i++) {
      played.add(menu.getCurrentlyPlaying());
      ((FakeMusic) menu.getCurrentlyPlaying()).listener.onCompletion(menu.getCurrentlyPlaying());
    }
    assertSame(played.get(0), played.get(2));
    assertSame(played.get(1), played.get(3));
    assertFalse(played.get(0) == played.get(1));
  }

  /**
   * The constructor is private and takes the owning stage; the assertion below checks the pool
   * passed its stage in.
   */
  public static class Pooled extends Actor {
    final Stage owner;

    private Pooled(Stage owner) {
      this.owner = owner;
    }
  }

  @Test
  public void poolRotationAndPolygonList() throws Exception {
    DesktopGame.onGl(() -> {
      Stage stage = new Stage();
      StageReflectionPool<Stage, Pooled> pool = new StageReflectionPool<Stage, Pooled>(stage, 3, Stage.class, Pooled.class);
      // Three actors are ready before any obtain; a freed actor is handed out again next.
      assertEquals(3, pool.getFree());
      Pooled a = pool.obtain();
      assertSame(stage, a.owner);
      pool.free(a);
      assertSame(a, pool.obtain());

      // two half turns bring the texture coordinates back
      RotateTextureRegion region = new RotateTextureRegion(new Texture(Gdx.files.internal("textures/wall.png")));
      // One half turn swaps the corners, from u, v, u2, v2 = 0, 0, 1, 1 to 1, 1, 0, 0.
      region.rotate(180);
      float[] turned = {region.getU(), region.getV(), region.getU2(), region.getV2()};
      region.rotate(180);
      float[] back = {region.getU(), region.getV(), region.getU2(), region.getV2()};
      assertEquals(1, turned[0], 1e-5f);
      assertEquals(1, turned[1], 1e-5f);
      assertEquals(0, turned[2], 1e-5f);
      assertEquals(0, turned[3], 1e-5f);
      assertEquals(0, back[0], 1e-5f);
      assertEquals(0, back[1], 1e-5f);
      assertEquals(1, back[2], 1e-5f);
      assertEquals(1, back[3], 1e-5f);
      region.getTexture().dispose();

      // Two 64 × 64 squares, so at 100, 200 both cover x 100 to 164 and y 200 to 264.
      PolygonSprite red = square(Color.RED), green = square(Color.GREEN);
      PolygonSpriteBatch batch = new PolygonSpriteBatch();
      Matrix4 projection = new Matrix4().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
      PolygonRendererList list = new PolygonRendererList();
      list.add(red);
      list.add(green);
      // The list moves every sprite it holds to the same position.
      list.setPosition(100, 200);
      assertEquals(100, red.getX(), 0);
      assertEquals(200, green.getY(), 0);
      clear(0, 0, 1);
      batch.setProjectionMatrix(projection);
      batch.begin();
      list.draw(batch);
      batch.end();
      // 130, 230 is inside both squares and green, added last, is on top; 300, 300 is outside both
      // and keeps the blue clear.
      assertEquals("[0, 255, 0]", java.util.Arrays.toString(pixel(130, 230))); // drawn in list order
      assertEquals("[0, 0, 255]", java.util.Arrays.toString(pixel(300, 300)));

      // Given its own batch, the list is drawn below without begin or end from the test.
      PolygonRendererList own = new PolygonRendererList(batch);
      own.add(green);
      own.add(red);
      own.setPosition(300, 100);
      clear(0, 0, 1);
      own.draw(projection);
      // The order is reversed and the squares moved to 300, 100, so red is on top at 330, 130 and
      // the old spot is blue.
      assertEquals("[255, 0, 0]", java.util.Arrays.toString(pixel(330, 130)));
      assertEquals("[0, 0, 255]", java.util.Arrays.toString(pixel(130, 230)));
      batch.dispose();
      stage.dispose();
      return null;
    });
  }

  /** Once AtlasManager evicted (and disposed) its atlas, the animation is built on a live one. */
  @Test
  public void atlasAnimationAfterItsAtlasIsEvicted() throws Exception {
    DesktopGame.onGl(() -> {
      // A size of 1 makes loading a second atlas evict the first.
      AtlasManager.initManager(1);
      try {
        AtlasAnimationManager animations = new AtlasAnimationManager(5);
        animations.get("animations/money.pack");
        // Evicts the money atlas that the animation above was built from.
        AtlasManager.getAtlasManager().get("textures/level.pack");
        // A non-zero handle means the frame's texture is a live GL texture.
        assertTrue(animations.get("animations/money.pack").getKeyFrame(0).getTexture().getTextureObjectHandle() != 0);
      } finally {
        AtlasManager.initManager(10); // the game's size
      }
      return null;
    });
  }

  /** A listener allowing swapped places gets the objects in its registered type order. */
  @Test
  public void typedContactInRegisteredOrder() throws Exception {
    List<Object> got = DesktopGame.onGl(() -> {
      // Zero gravity, so only the bodies' starting overlap makes the contact.
      PhysicsStage stage = new PhysicsStage(60, new Vector2(), true, false);
      final List<Object> seen = new ArrayList<Object>();
      // The last flag allows the pair in either fixture order, reported in String, Integer order.
      stage.registerContactListener(String.class, Integer.class, true, new IPhysicsStageContactListener() {
        public void onBeginContact(Object a, Object b, Contact contact) {
          seen.addAll(Arrays.asList(a, b));
        }
        public void onEndContact(Object a, Object b, Contact contact) {}
      });
      circle(stage, 0).setUserData(7); // made first, so it is the contact's fixture A
      // Both radius 1, 0.5 apart, so they overlap and the contact begins in the first step.
      circle(stage, 0.5f).setUserData("s");
      stage.act(0.1f);
      stage.dispose();
      return seen;
    });
    // Fixture A holds 7, yet the listener got the String first.
    assertEquals(Arrays.asList("s", 7), got);
  }

  private static Body circle(PhysicsStage stage, float x) {
    BodyDef def = new BodyDef();
    def.type = BodyDef.BodyType.DynamicBody;
    def.position.set(x, 0);
    Body body = stage.getWorld().createBody(def);
    CircleShape shape = new CircleShape();
    shape.setRadius(1);
    body.createFixture(shape, 1);
    // Box2D copies the shape into the fixture, so it can be disposed right away.
    shape.dispose();
    return body;
  }

  /** A batch handing out its live colour object gets its own colour back after a tinted actor. */
  @Test
  public void tintedActorRestoresBatchColour() throws Exception {
    float after = DesktopGame.onGl(() -> {
      final Color live = new Color(Color.WHITE);
      // getColor returns one live object that setColor(float) keeps updated, so anything holding
      // that reference sees later changes.
      SpriteBatch batch = new SpriteBatch() {
        public void setColor(float color) {
          super.setColor(color);
          live.set(super.getColor());
        }
        public Color getColor() {
          return live;
        }
      };
      Stage stage = new Stage();
      ColorDrawableActor actor = new ColorDrawableActor(stage);
      Texture texture = new Texture(Gdx.files.internal("textures/wall.png"));
      actor.setSprite(new TextureRegion(texture));
      // Red differs from the batch's white, so a colour not restored shows in the result.
      actor.setColor(Color.RED);
      batch.begin();
      actor.draw(batch, 1);
      batch.end();
      texture.dispose();
      batch.dispose();
      stage.dispose();
      // Compared as packed float bits, so any channel left red fails exactly.
      return live.toFloatBits();
    });
    assertEquals(Color.WHITE.toFloatBits(), after, 0);
  }

  /** The count's scale moves once per frame: halfway through its time it is halfway there. */
  @Test
  public void countDownScalesAtStyleSpeed() throws Exception {
    float scale = DesktopGame.onGl(() -> {
      CountDownLabel.CountDownLabelStyle style = new CountDownLabel.CountDownLabelStyle();
      style.font = new BitmapFont();
      // Scale goes from 6 to 3 in 0.5 s, so after 0.25 s it should be 6 - 3 × 0.5 = 4.5.
      style.scaleFrom = 6;
      style.scaleTo = 3;
      style.scaleDuration = 0.5f;
      style.startAlpha = 1;
      style.startAlphaDelay = 0.5f;
      Skin skin = new Skin();
      skin.add("default", style);
      MessageStage stage = new MessageStage();
      CountDownLabel label = new CountDownLabel(3, skin);
      stage.addActor(label);
      label.start();
      label.act(0.25f);
      label.dispose();
      stage.dispose();
      style.font.dispose();
      // Read after dispose; the label keeps the scale it last had.
      return label.getScaleX();
    });
    assertEquals(4.5f, scale, 0.01f);
  }

  /** An empty spacer cell under filter rules is scaled like any other cell. */
  @Test
  public void proportionalSpacerUnderFilter() {
    Table table = new Table();
    Cell<?> spacer = table.add().width(40);
    table.add(new Actor());
    // The base size is half the screen, so the scale is 2 and the 40 wide spacer becomes 80.
    ProportionalManager manager = new ProportionalManager(Gdx.graphics.getWidth() / 2f, Gdx.graphics.getHeight() / 2f);
    manager.registerTable(table, ProportionalManager.getStandardFilter());
    manager.update();
    assertEquals(80, spacer.getPrefWidthValue().get(spacer), 0.01f);
  }

  /** A file on external storage only is found there. */
  @Test
  public void fileManagerFallsBackToExternal() {
    // Written to external storage only, and deleted in finally so a failed test leaves no file.
    FileHandle file = Gdx.files.external("file-manager-test.txt");
    file.writeString("external", false);
    try {
      assertEquals("external", FileManager.openFile("file-manager-test.txt").readString());
    } finally {
      file.delete();
    }
  }

  private static PolygonSprite square(Color color) {
    Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
    pixmap.setColor(color);
    pixmap.fill();
    Texture texture = new Texture(pixmap);
    // The texture already holds the pixels, so the pixmap can go.
    pixmap.dispose();
    // Four corners of a 64 square, split into two triangles of three indices each.
    PolygonRegion region = new PolygonRegion(new TextureRegion(texture), new float[] {0, 0, 64, 0, 64, 64, 0, 64},
        new short[] {0, 1, 2, 0, 2, 3});
    return new PolygonSprite(region);
  }

  @Test
  public void helpersTrimDrawAndTriangulate() {
    // Punctuation is trimmed at both ends; trimming "--" from "--" leaves the empty string.
    assertEquals("a", StringUtil.trimPunctuation(".a."));
    assertEquals("", StringUtil.trimString("--", "--"));

    boolean negative = false;
    for (int i = 0; i < 100; i++) {
      // Drawn from -5 to 0 inclusive; a hundred draws must stay in range and include a negative
      // value.
      int drawn = new Randomizer().randomInt(-5, 0);
      assertTrue(drawn >= -5 && drawn <= 0);
      negative |= drawn < 0;
    }
    assertTrue(negative);

    // a quad is two triangles of three indices each
    assertEquals(6, LibgdxMathUtils.computeTriangles(new float[] {0, 0, 10, 0, 10, 10, 0, 10}).length);
  }
}

package lennon.mouse.desktop;

import static org.junit.Assume.assumeTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import lennon.mouse.PulsGame;

/**
 * Test helper: starts the desktop launcher once per test JVM, with fresh saved state, and drives
 * the real game through its input processor on the GL thread. libGDX 1.1.0 ships x86 natives
 * only, so tests using it are skipped elsewhere.
 */
public final class DesktopGame {
  private static boolean started;
  private static Thread glThread;
  private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

  public static void start() throws Exception {
    assumeTrue("libGDX 1.1.0 has x86-64 natives only", "amd64".equals(System.getProperty("os.arch")));
    if (started) {
      return;
    }
    started = true;
    System.setProperty("user.home", java.nio.file.Files.createTempDirectory("mouse-home").toString());
    // The desktop stand-ins log what they are asked through Gdx.app.log, which prints to System.out.
    System.setOut(new PrintStream(new FilterOutputStream(System.out) {
      @Override
      public void write(int b) throws IOException {
        super.write(b);
        printed.write(b);
      }
    }, true));
    DesktopLauncher.start();
    while (Gdx.app == null) {
      Thread.sleep(50);
    }
    glThread = onGl(new Callable<Thread>() {
      public Thread call() {
        return Thread.currentThread();
      }
    });
    waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return findText("Play") != null;
      }
    }, 30);
  }

  /**
   * What the game has printed since the start.
   */
  public static String printed() {
    return printed.toString();
  }

  public static DesktopGooglePlayServices playGames() {
    return (DesktopGooglePlayServices) PulsGame.getGameServices().getGooglePlayServices();
  }

  /**
   * Runs the call on the GL thread between frames and returns its result.
   */
  public static <T> T onGl(final Callable<T> call) throws Exception {
    final CountDownLatch done = new CountDownLatch(1);
    final AtomicReference<Object> result = new AtomicReference<Object>();
    Gdx.app.postRunnable(new Runnable() {
      public void run() {
        try {
          result.set(call.call());
        } catch (Throwable e) {
          result.set(e);
        }
        done.countDown();
      }
    });
    if (!done.await(30, TimeUnit.SECONDS)) {
      throw new AssertionError("GL thread did not answer");
    }
    if (result.get() instanceof Throwable) {
      throw new AssertionError(result.get());
    }
    @SuppressWarnings("unchecked")
    T t = (T) result.get();
    return t;
  }

  public static void waitFor(Callable<Boolean> condition, int seconds) throws Exception {
    long end = System.currentTimeMillis() + seconds * 1000L;
    while (System.currentTimeMillis() < end) {
      if (Gdx.app != null && Boolean.TRUE.equals(onGl(condition))) {
        return;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("condition not met in " + seconds + " s");
  }

  public static void waitForText(final String text, int seconds) throws Exception {
    waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return findText(text) != null;
      }
    }, seconds);
  }

  /**
   * Every stage that takes input now, the newest input first.
   */
  public static List<Stage> stages() {
    List<Stage> stages = new ArrayList<Stage>();
    collect(Gdx.input.getInputProcessor(), stages);
    return stages;
  }

  private static void collect(InputProcessor processor, List<Stage> stages) {
    if (processor instanceof Stage) {
      stages.add((Stage) processor);
    } else if (processor instanceof InputMultiplexer) {
      for (InputProcessor p : ((InputMultiplexer) processor).getProcessors()) {
        collect(p, stages);
      }
    }
  }

  /**
   * The visible label or text button whose text starts with the given text. Actors are read on
   * the GL thread only, as the game changes them there.
   */
  public static Actor findText(final String text) {
    if (Thread.currentThread() != glThread) {
      try {
        return onGl(new Callable<Actor>() {
          public Actor call() {
            return findText(text);
          }
        });
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    }
    for (Stage stage : stages()) {
      Actor actor = find(stage.getRoot(), text);
      if (actor != null) {
        return actor;
      }
    }
    return null;
  }

  private static Actor find(Group group, String text) {
    for (Actor actor : group.getChildren()) {
      if (!actor.isVisible()) {
        continue;
      }
      if (actor instanceof TextButton && ((TextButton) actor).getText().toString().startsWith(text)) {
        return actor;
      }
      if (actor instanceof Label && ((Label) actor).getText().toString().startsWith(text)) {
        return actor;
      }
      if (actor instanceof Group) {
        Actor found = find((Group) actor, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * The actor's centre in screen coordinates.
   */
  public static Vector2 screenCenter(Actor actor) {
    Vector2 v = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    return actor.getStage().stageToScreenCoordinates(v);
  }

  /**
   * Touches down at the point, and lifts the finger a few frames later.
   */
  public static void tap(final float x, final float y) throws Exception {
    onGl(new Callable<Object>() {
      public Object call() {
        return Gdx.input.getInputProcessor().touchDown((int) x, (int) y, 0, 0);
      }
    });
    Thread.sleep(100);
    onGl(new Callable<Object>() {
      public Object call() {
        return Gdx.input.getInputProcessor().touchUp((int) x, (int) y, 0, 0);
      }
    });
    Thread.sleep(100);
  }

  public static void click(final String text) throws Exception {
    waitForText(text, 20);
    Vector2 v = onGl(new Callable<Vector2>() {
      public Vector2 call() {
        return screenCenter(findText(text));
      }
    });
    tap(v.x, v.y);
  }

  public static void key(final int keycode) throws Exception {
    onGl(new Callable<Object>() {
      public Object call() {
        Gdx.input.getInputProcessor().keyDown(keycode);
        return Gdx.input.getInputProcessor().keyUp(keycode);
      }
    });
  }
}

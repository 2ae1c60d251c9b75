package lennon.mouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import lennon.library.cache.TextureManager;
import lennon.library.libgdx.Localization;
import lennon.library.libgdx.screens.ScreenManager;
import lennon.mouse.actors.MoneyItemActor;
import lennon.mouse.actors.PlayerActor;
import lennon.mouse.desktop.DesktopGame;

/**
 * Walks the four training steps from the menu's Training button to the saved completion. Passing
 * points is sped up through the stage's own onPointPassed; coins are touched where they are.
 */
public class TrainingTest {

  static String text(String key) {
    return Localization.getBundle().get(key);
  }

  static TrainingStage trainingStage() {
    for (Stage stage : DesktopGame.stages()) {
      if (stage instanceof TrainingStage) {
        return (TrainingStage) stage;
      }
    }
    return null;
  }

  /** Waits for the step's hint on a loaded level. */
  static void waitForStep(final String hintKey) throws Exception {
    DesktopGame.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return trainingStage() != null && DesktopGame.findText(text(hintKey)) != null;
      }
    }, 20);
  }

  /**
   * Passes up to count points, fewer when the step's dialog (which takes the input from the game
   * stage) comes first: the mouse passes the tunnel's first point by itself.
   */
  static void passPoints(final int count) throws Exception {
    DesktopGame.onGl(new Callable<Object>() {
      public Object call() {
        for (int i = 0; i < count && trainingStage() != null; i++) {
          trainingStage().onPointPassed();
        }
        return null;
      }
    });
  }

  static void touch(final boolean down, final Vector2 at, final int pointer) throws Exception {
    DesktopGame.onGl(new Callable<Object>() {
      public Object call() {
        return down ? Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, pointer, 0)
            : Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, pointer, 0);
      }
    });
  }

  /** Keeps finger 0 where it went down, so the mouse is pulled back there. */
  static void hold(final Vector2 at) throws Exception {
    DesktopGame.onGl(new Callable<Object>() {
      public Object call() {
        return Gdx.input.getInputProcessor().touchDragged((int) at.x, (int) at.y, 0);
      }
    });
  }

  /**
   * A point 60 pixels below the mouse, in screen coordinates: a coin's touch area (its segment's
   * width) often covers the mouse itself, and would take the touch.
   */
  static Vector2 belowPlayerOnScreen() throws Exception {
    return DesktopGame.onGl(new Callable<Vector2>() {
      public Vector2 call() {
        PlayerActor player = trainingStage().getPlayerActor();
        return trainingStage().stageToScreenCoordinates(new Vector2(player.getX(), player.getY())).add(0, 60);
      }
    });
  }

  static boolean shadowShown() throws Exception {
    return DesktopGame.onGl(new Callable<Boolean>() {
      public Boolean call() {
        for (Stage stage : DesktopGame.stages()) {
          for (Actor actor : stage.getRoot().getChildren()) {
            if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture() == TextureManager.getTextureManager().get("ui/shadow.png")) {
              return true;
            }
          }
        }
        return false;
      }
    });
  }

  /** A coin on the game stage whose centre is on screen, in screen coordinates, or null. */
  static Vector2 visibleCoin() throws Exception {
    return DesktopGame.onGl(new Callable<Vector2>() {
      public Vector2 call() {
        return trainingStage() == null ? null : findCoin(trainingStage().getRoot());
      }
    });
  }

  private static Vector2 findCoin(Group group) {
    for (Actor actor : group.getChildren()) {
      if (actor instanceof MoneyItemActor) {
        Vector2 v = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2()));
        if (v.x > 40 && v.x < Gdx.graphics.getWidth() - 20 && v.y > 0 && v.y < Gdx.graphics.getHeight()) {
          return v;
        }
      } else if (actor instanceof Group) {
        Vector2 v = findCoin((Group) actor);
        if (v != null) {
          return v;
        }
      }
    }
    return null;
  }

  /**
   * Once step four's hint hand is shown (half a second in), its offset from the mouse's centre on
   * the UI stage, taken from the hand's left edge and vertical middle, before it slides away.
   */
  static Vector2 handFromMouse() throws Exception {
    final Vector2 offset = new Vector2();
    DesktopGame.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        Stage ui = DesktopGame.stages().get(0);
        for (Actor actor : ui.getRoot().getChildren()) {
          if (actor instanceof Image && actor.getWidth() < Gdx.graphics.getWidth()) {
            PlayerActor player = trainingStage().getPlayerActor();
            Vector2 v = ui.screenToStageCoordinates(trainingStage().stageToScreenCoordinates(new Vector2(player.getX(), player.getY())));
            offset.set(actor.getX() - v.x, actor.getY() + actor.getHeight() / 2 - v.y);
            return true;
          }
        }
        return false;
      }
    }, 5);
    return offset;
  }

  static final Vector2 FREE_SPOT = new Vector2(240, 740);

  @Test
  public void trainingWalksFourStepsToSavedCompletion() throws Exception {
    DesktopGame.start();
    DesktopGame.click("Training");

    // Step one: header, shadow and hint until the first touch.
    waitForStep("training_step_one");
    assertNotNull(DesktopGame.findText(text("tutorial")));
    assertTrue(shadowShown());
    DesktopGame.tap(FREE_SPOT.x, FREE_SPOT.y);
    assertNull(DesktopGame.findText(text("training_step_one")));
    assertFalse(shadowShown());
    passPoints(6);
    DesktopGame.waitForText(text("well_done"), 5);
    DesktopGame.click("Ok");

    // Step two: the mouse is big and the game nearly stands still.
    waitForStep("training_step_two");
    DesktopGame.tap(FREE_SPOT.x, FREE_SPOT.y);
    passPoints(6);
    DesktopGame.waitForText(text("well_done"), 5);
    DesktopGame.click("Ok");

    // Step three: points do not count, four touched coins do. Finger 0 holds the mouse.
    waitForStep("training_step_three");
    Vector2 player = belowPlayerOnScreen();
    touch(true, player, 0);
    passPoints(6);
    Thread.sleep(300);
    assertNull(DesktopGame.findText(text("well_done")));
    long end = System.currentTimeMillis() + 40000;
    while (DesktopGame.findText(text("well_done")) == null && System.currentTimeMillis() < end) {
      if (DesktopGame.findText(text("dont_let_mouse_touch_outside")) != null) {
        // The mouse slipped out while coins were touched: Ok reloads the step.
        touch(false, player, 0);
        DesktopGame.click("Ok");
        waitForStep("training_step_three");
        player = belowPlayerOnScreen();
        touch(true, player, 0);
      }
      hold(player);
      Vector2 coin = visibleCoin();
      if (coin != null) {
        touch(true, coin, 1);
        touch(false, coin, 1);
      }
      Thread.sleep(150);
    }
    touch(false, player, 0);
    DesktopGame.waitForText(text("well_done"), 1);
    DesktopGame.click("Ok");

    // Step four ends the training. Its hint hand starts level with the mouse's centre.
    waitForStep("training_step_four");
    Vector2 hand = handFromMouse();
    assertEquals(0, hand.x, 1);
    assertEquals(0, hand.y, 1);
    DesktopGame.tap(FREE_SPOT.x, FREE_SPOT.y);
    passPoints(6);
    DesktopGame.waitForText(text("training_completed"), 5);
    DesktopGame.click("Ok");
    DesktopGame.waitForText("Play", 10);
    assertTrue(DesktopGame.onGl(new Callable<Boolean>() {
      public Boolean call() {
        return MousePreferences.isTrainingCompleted();
      }
    }));

    // Play now starts a run, not the training.
    DesktopGame.click("Play");
    assertEquals(GameScreen.class, DesktopGame.onGl(new Callable<Class<?>>() {
      public Class<?> call() throws Exception {
        Field managerField = PulsGame.class.getDeclaredField("screenManager");
        managerField.setAccessible(true);
        Field screenField = ScreenManager.class.getDeclaredField("currentScreen");
        screenField.setAccessible(true);
        return screenField.get(managerField.get(((LwjglApplication) Gdx.app).getApplicationListener())).getClass();
      }
    }));
  }
}

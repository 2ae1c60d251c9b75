package lennon.mouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lennon.library.libgdx.screens.ScreenManager;
import lennon.mouse.actors.MoneyItemActor;
import lennon.mouse.desktop.DesktopGame;

/**
 * Step rules of the training that break silently: what a reload (Ok on the game-over dialog) must
 * reset, and that the training leaves the saved slow motions alone. Each test opens a new TrainingScreen
 * from the menu's Training button.
 */
public class TrainingRulesTest {

  private static TrainingStage stage() {
    return TrainingTest.trainingStage();
  }

  private static ScreenManager screenManager() throws Exception {
    Field managerField = PulsGame.class.getDeclaredField("screenManager");
    managerField.setAccessible(true);
    return (ScreenManager) managerField.get(((LwjglApplication) Gdx.app).getApplicationListener());
  }

  @Before
  public void openTrainingFromMenu() throws Exception {
    DesktopGame.start();
    // An earlier test may have left its TrainingScreen open.
    DesktopGame.onGl(new Callable<Object>() {
      public Object call() throws Exception {
        Field screenField = ScreenManager.class.getDeclaredField("currentScreen");
        screenField.setAccessible(true);
        if (screenField.get(screenManager()) instanceof TrainingScreen) {
          screenManager().goBack();
        }
        return null;
      }
    });
    DesktopGame.click("Training");
    TrainingTest.waitForStep("training_step_one");
  }

  /** The mouse left the tunnel: the screen's own game-over dialog, whose Ok reloads the step. */
  private static void gameOverAndOk(String hintKey) throws Exception {
    final TrainingStage before = stage();
    DesktopGame.onGl(new Callable<Object>() {
      public Object call() throws Exception {
        Field f = PulsStage.class.getDeclaredField("onGameOver");
        f.setAccessible(true);
        ((PulsStage.OnGameOver) f.get(before)).onGameOver();
        return null;
      }
    });
    DesktopGame.click("Ok");
    // Back from the loading picture: a new stage with the step's hint.
    DesktopGame.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return stage() != null && stage() != before;
      }
    }, 20);
    TrainingTest.waitForStep(hintKey);
    assertNotSame(before, stage());
  }

  private static void assertNoDialogFor(int millis) throws Exception {
    Thread.sleep(millis);
    assertNull(DesktopGame.onGl(new Callable<Actor>() {
      public Actor call() {
        return DesktopGame.findText(TrainingTest.text("well_done"));
      }
    }));
  }

  /** Every coin on the game stage, wherever it is. */
  private static void coins(Group group, List<MoneyItemActor> found) {
    for (Actor actor : group.getChildren()) {
      if (actor instanceof MoneyItemActor) {
        found.add((MoneyItemActor) actor);
      } else if (actor instanceof Group) {
        coins((Group) actor, found);
      }
    }
  }

  /**
   * Touches the game stage below the mouse (which runs the step's onContinue) and has the stage
   * report the given number of distinct coins as touched, all in one frame, the first frame that
   * shows that many coins.
   */
  private static void touchAndCollect(final int count) throws Exception {
    final Vector2 at = TrainingTest.belowPlayerOnScreen();
    DesktopGame.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        List<MoneyItemActor> found = new ArrayList<MoneyItemActor>();
        coins(stage().getRoot(), found);
        if (found.size() < count) {
          return false;
        }
        Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
        for (int i = 0; i < count; i++) {
          stage().fireTouchItem(found.get(i), null);
        }
        Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
        return true;
      }
    }, 10);
  }

  @Test
  public void afterReloadInStepThreeFourCoinsStillEndTheStep() throws Exception {
    TrainingTest.passPoints(6);
    DesktopGame.waitForText(TrainingTest.text("well_done"), 5);
    DesktopGame.click("Ok");
    TrainingTest.waitForStep("training_step_two");
    TrainingTest.passPoints(6);
    DesktopGame.waitForText(TrainingTest.text("well_done"), 5);
    DesktopGame.click("Ok");
    TrainingTest.waitForStep("training_step_three");

    // The first attempt starts (arming the coin check), gets two coins, and falls out.
    touchAndCollect(2);
    assertNoDialogFor(300);
    gameOverAndOk("training_step_three");

    // The new attempt counts from zero and still ends on its fourth coin.
    touchAndCollect(3);
    assertNoDialogFor(300);
    touchAndCollect(1);
    DesktopGame.waitForText(TrainingTest.text("well_done"), 5);
    DesktopGame.click("Ok");
    TrainingTest.waitForStep("training_step_four");
  }

  @Test
  public void reloadRestartsTheSixPointsCount() throws Exception {
    // Four points (the mouse may pass one more by itself), then a fall-out.
    TrainingTest.passPoints(4);
    assertNoDialogFor(300);
    gameOverAndOk("training_step_one");

    // Points from the failed attempt do not count: four more are not enough...
    TrainingTest.passPoints(4);
    assertNoDialogFor(500);
    // ...six within this attempt are, and the step ends once.
    TrainingTest.passPoints(2);
    DesktopGame.waitForText(TrainingTest.text("well_done"), 5);
    DesktopGame.click("Ok");
    TrainingTest.waitForStep("training_step_two");
  }

  @Test
  public void trainingKeepsTheSavedSlowMotionCount() throws Exception {
    DesktopGame.onGl(new Callable<Object>() {
      public Object call() throws Exception {
        MousePreferences.setSlowMoCount(3);
        screenManager().goBack();
        return null;
      }
    });
    // The training's level loads with its own one slow motion; the bought ones stay saved.
    DesktopGame.click("Training");
    TrainingTest.waitForStep("training_step_one");
    assertEquals(3, (int) DesktopGame.onGl(new Callable<Integer>() {
      public Integer call() {
        return MousePreferences.getSlowMoCount();
      }
    }));
  }
}

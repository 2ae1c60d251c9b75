/*
 * Drives one real run on the desktop game and checks what it leaves behind. It marks training as
 * done, signs in, presses Play, waits out the countdown, uses the single slow motion and checks it
 * is spent, then lets the run end with no steering. It then checks that the game-over window's
 * coins match the saved money, that the distance text and printed score send show the saved high
 * score, and that Menu leads back to Play. Every read of scene or preference state runs on the
 * render thread through DesktopGame.onGl.
 */
package lennon.mouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lennon.library.libgdx.ui.CountDownLabel;
import lennon.mouse.desktop.DesktopGame;
import lennon.mouse.ui.GameOverWindow;

/**
 * One run through the real PulsGame: menu Play, countdown, one slow motion, no steering so the
 * mouse drifts off screen, the game-over window, back to the menu.
 */
public class PlayRunTest {
  /**
   * The exact id the printed score-send line must name.
   */
  private static final String LEADERBOARD = "CgkI3767xuoGEAIQBg";

  /**
   * Depth-first search that checks an actor before its children, so the first match in child order
   * wins. With several ImageButtons this returns the one earliest in the tree. Returns null when
   * nothing matches.
   */
  private static <T extends Actor> T find(Group group, Class<T> type) {
    for (Actor actor : group.getChildren()) {
      if (type.isInstance(actor)) {
        return type.cast(actor);
      }
      if (actor instanceof Group) {
        T found = find((Group) actor, type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Searches the stages in the order DesktopGame.stages() lists them and stops at the first stage
   * holding a match.
   */
  private static <T extends Actor> T find(Class<T> type) {
    for (Stage stage : DesktopGame.stages()) {
      T found = find(stage.getRoot(), type);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static void collect(Group group, List<Button> buttons) {
    for (Actor actor : group.getChildren()) {
      if (actor instanceof Button) {
        buttons.add((Button) actor);
      } else if (actor instanceof Group) {
        collect((Group) actor, buttons);
      }
    }
  }

  private static PulsStage pulsStage() {
    for (Stage stage : DesktopGame.stages()) {
      if (stage instanceof PulsStage) {
        return (PulsStage) stage;
      }
    }
    return null;
  }

  @Test
  public void runFromPlayToGameOverSavesCoinsAndSendsHighScore() throws Exception {
    DesktopGame.start();
    DesktopGame.onGl(new Callable<Object>() {
      public Object call() {
        // Without this, Play would open the training instead of a run.
        MousePreferences.setTrainingCompleted(true);
        return null;
      }
    });
    DesktopGame.click("Sign in");
    DesktopGame.waitForText("Sign out", 5);
    DesktopGame.click("Play");

    // The countdown runs while Box2D is paused; the run starts when the label is gone.
    DesktopGame.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return find(CountDownLabel.class) != null;
      }
    }, 20);
    // The label being removed alone is not enough; Box2D must also be unpaused before the run
    // counts as started.
    DesktopGame.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return find(CountDownLabel.class) == null && !pulsStage().isPausedBox2d();
      }
    }, 10);

    Vector2 slow = DesktopGame.onGl(new Callable<Vector2>() {
      public Vector2 call() {
        // Takes the first ImageButton in the tree as the slow-motion button and gets its centre in
        // screen coordinates for the tap.
        return DesktopGame.screenCenter(find(ImageButton.class));
      }
    });
    DesktopGame.tap(slow.x, slow.y);
    assertTrue(DesktopGame.onGl(new Callable<Boolean>() {
      public Boolean call() {
        // Checked straight after the tap: the factor is already below 1, and the button is
        // disabled because the only use is spent.
        return pulsStage().getSlowMotion() < 1f && find(ImageButton.class).isDisabled();
      }
    }));
    // After the duration the speed ramps back and the one use is gone: count 0, button disabled.
    DesktopGame.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        // Exact comparison, so the wait ends only once the ramp has returned fully to 1.
        return pulsStage().getSlowMotion() == 1f;
      }
    }, 10);
    assertEquals("0", DesktopGame.onGl(new Callable<String>() {
      public String call() {
        // The count label sits next to the button.
        ImageButton button = find(ImageButton.class);
        Group row = button.getParent();
        // The count is the Label that is the next sibling after the button in its parent; a
        // different child order breaks this cast.
        return ((Label) row.getChildren().get(row.getChildren().indexOf(button, true) + 1)).getText().toString();
      }
    }));
    assertEquals(0, (int) DesktopGame.onGl(new Callable<Integer>() {
      public Integer call() {
        return MousePreferences.getSlowMoCount();
      }
    }));

    // Nobody steers, so the block pushes the mouse off screen.
    DesktopGame.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return find(GameOverWindow.class) != null;
      }
    }, 30);
    int[] saved = DesktopGame.onGl(new Callable<int[]>() {
      public int[] call() {
        // Reads all three values in one render-thread call so they come from the same frame. The
        // high score is cast to int for comparison.
        return new int[] {find(GameOverWindow.class).getTotalMoney(), MousePreferences.getMoney(), (int) MousePreferences.getHighScores()};
      }
    });
    assertEquals("coins saved", saved[0], saved[1]);
    assertTrue("distance travelled", saved[2] > 0);
    assertNotNull(DesktopGame.findText("Distance: " + saved[2] + " cm"));
    assertTrue(DesktopGame.printed().contains("PlayGames: score " + saved[2] + " sent to " + LEADERBOARD));

    // Replay, Menu, and the leaderboard button shown when signed in.
    Thread.sleep(500);
    // With the player signed in, the window holds exactly three buttons in tree order Replay,
    // Menu, leaderboard, so index 1 is Menu.
    Vector2 menu = DesktopGame.onGl(new Callable<Vector2>() {
      public Vector2 call() {
        List<Button> buttons = new ArrayList<Button>();
        collect(find(GameOverWindow.class), buttons);
        assertEquals(3, buttons.size());
        return DesktopGame.screenCenter(buttons.get(1));
      }
    });
    DesktopGame.tap(menu.x, menu.y);
    DesktopGame.waitForText("Play", 10);
  }
}

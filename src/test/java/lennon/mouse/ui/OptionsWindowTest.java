/*
 * Options is opened on the live desktop game, Borders and Sound are turned off by tapping the
 * actor just before each label, and the saved values are checked. The licences dialog is then
 * opened and closed, and BACK leaves the window. Sound is checked on a newly built PulsStage,
 * because the saved settings apply to the next run.
 */
package lennon.mouse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.concurrent.Callable;

import org.junit.Test;

import lennon.mouse.MousePreferences;
import lennon.mouse.PulsStage;
import lennon.mouse.desktop.DesktopGame;

/**
 * Options from the menu: a switch flips its label and is saved for the next run; Licences shows
 * licences.txt.
 */
public class OptionsWindowTest {
  @Test
  public void switchIsSavedAndLicencesShow() throws Exception {
    DesktopGame.start();
    DesktopGame.click("Options");
    DesktopGame.waitForText("Borders ON", 5);
    assertNotNull(DesktopGame.findText("Sound ON"));
    assertNotNull(DesktopGame.findText("Music ON"));
    Thread.sleep(500); // the slide-in

    tapSwitch("Borders ON");
    DesktopGame.waitForText("Borders OFF", 5);
    assertFalse(DesktopGame.onGl(new Callable<Boolean>() {
      public Boolean call() {
        return MousePreferences.isBordersOn();
      }
    }));
    // Sound off mutes every sound of the next run, also those played as music; music stays on.
    tapSwitch("Sound ON");
    DesktopGame.waitForText("Sound OFF", 5);
    float[] volumes = DesktopGame.onGl(new Callable<float[]>() {
      public float[] call() {
        // A throwaway stage built with null, on the GL thread, only to read the volumes its
        // managers start with; it is disposed before returning.
        PulsStage stage = new PulsStage(null);
        float[] volumes = {stage.getMusicManager().getMaxVolume(), stage.getMusicSoundManager().getMaxVolume()};
        stage.dispose();
        return volumes;
      }
    });
    // With Sound off the music manager keeps volume 1 while the manager for sounds played as music
    // gets 0.
    assertEquals(1f, volumes[0], 0f);
    assertEquals(0f, volumes[1], 0f);

    DesktopGame.click("Licenses");
    DesktopGame.waitForText("This game uses", 5);
    DesktopGame.click("Ok");

    DesktopGame.key(Input.Keys.BACK);
    DesktopGame.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        // No visible text starting with "Borders" means the window has gone.
        return DesktopGame.findText("Borders") == null;
      }
    }, 5);
  }

  /** Taps the switch left of the label. */
  private static void tapSwitch(final String label) throws Exception {
    Vector2 button = DesktopGame.onGl(new Callable<Vector2>() {
      public Vector2 call() {
        Actor actor = DesktopGame.findText(label);
        // Identity search finds the label among its siblings; the switch is the sibling just
        // before it, so a label at index 0 would ask for index -1 and fail.
        int index = actor.getParent().getChildren().indexOf(actor, true);
        return DesktopGame.screenCenter(actor.getParent().getChildren().get(index - 1));
      }
    });
    DesktopGame.tap(button.x, button.y);
  }
}

package lennon.mouse.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.concurrent.Callable;

import org.junit.Test;

import lennon.mouse.MenuScreen;
import lennon.mouse.MousePreferences;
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

    // The switch is the button left of its label.
    Vector2 button = DesktopGame.onGl(new Callable<Vector2>() {
      public Vector2 call() {
        Actor label = DesktopGame.findText("Borders ON");
        int index = label.getParent().getChildren().indexOf(label, true);
        return DesktopGame.screenCenter(label.getParent().getChildren().get(index - 1));
      }
    });
    DesktopGame.tap(button.x, button.y);
    DesktopGame.waitForText("Borders OFF", 5);
    assertFalse(DesktopGame.onGl(new Callable<Boolean>() {
      public Boolean call() {
        return MousePreferences.isBordersOn() || MenuScreen.createGameParameters().bordersOn;
      }
    }));

    DesktopGame.click("Licenses");
    DesktopGame.waitForText("This game uses", 5);
    DesktopGame.click("Ok");

    DesktopGame.key(Input.Keys.BACK);
    DesktopGame.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return DesktopGame.findText("Borders") == null;
      }
    }, 5);
  }
}

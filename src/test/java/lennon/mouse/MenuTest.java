/*
 * Starts the desktop game, checks that the main menu buttons are shown, toggles sign-in through
 * the UI and confirms that Rate prints a market request.
 */
package lennon.mouse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import lennon.mouse.desktop.DesktopGame;

public class MenuTest {
  @Test
  public void menuComesUpAndSignsInAndOut() throws Exception {
    DesktopGame.start();
    for (String button : new String[] {"Play", "Training", "Shop", "Options", "Rate"}) {
      assertNotNull(button, DesktopGame.findText(button));
    }
    DesktopGame.click("Sign in");
    // Waits up to 5 for the label to flip, rather than assuming the click takes effect at once.
    DesktopGame.waitForText("Sign out", 5);
    assertTrue(DesktopGame.playGames().isSigned());
    DesktopGame.click("Sign out");
    DesktopGame.waitForText("Sign in", 5);
    DesktopGame.click("Rate");
    assertTrue(DesktopGame.printed().contains("Market: market page asked for"));
  }
}

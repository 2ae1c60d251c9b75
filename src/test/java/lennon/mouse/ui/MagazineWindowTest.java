/*
 * The live desktop game is driven through DesktopGame: 60 coins are set, the shop opened, an item
 * bought for 50, one for 30 refused with 10 left, and the shop closed with BACK. Each step is
 * checked on screen and, for the purchase, in MousePreferences.
 */
package lennon.mouse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Input;

import java.util.concurrent.Callable;

import org.junit.Test;

import lennon.mouse.MousePreferences;
import lennon.mouse.desktop.DesktopGame;

/**
 * The shop from the menu: a purchase lowers and saves the coins, raises and saves the value the
 * next run reads, and too few coins show the dialog.
 */
public class MagazineWindowTest {
  @Test
  public void buysWithEnoughCoinsAndRefusesWithTooFew() throws Exception {
    DesktopGame.start();
    DesktopGame.onGl(new Callable<Object>() {
      public Object call() {
        // Set between frames on the GL thread, before the shop opens and shows it.
        MousePreferences.setMoney(60);
        return null;
      }
    });
    DesktopGame.click("Shop");
    DesktopGame.waitForText("Coins: 60", 5);
    // Text is matched by prefix, so "x1" would also match "x10".
    assertNotNull(DesktopGame.findText("x1"));
    assertNotNull(DesktopGame.findText("4 s"));
    Thread.sleep(500); // the slide-in

    DesktopGame.click("Price: 50");
    // 60 minus the price 50 leaves 10, and that item's count goes from x1 to x2.
    DesktopGame.waitForText("Coins: 10", 5);
    assertNotNull(DesktopGame.findText("x2"));
    assertEquals(Integer.valueOf(2), DesktopGame.onGl(new Callable<Integer>() {
      public Integer call() {
        assertEquals(10, MousePreferences.getMoney());
        return MousePreferences.getSlowMoCount();
      }
    }));

    DesktopGame.click("Price: 30");
    // The price 30 is more than the 10 coins left.
    DesktopGame.waitForText("You don't have enough coins", 5);
    DesktopGame.click("Ok");
    assertNotNull(DesktopGame.findText("Coins: 10"));
    // The refused purchase leaves the coins and the "4 s" item unchanged.
    assertNotNull(DesktopGame.findText("4 s"));

    DesktopGame.key(Input.Keys.BACK);
    DesktopGame.waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return DesktopGame.findText("Coins") == null;
      }
    }, 5);
    assertNotNull(DesktopGame.findText("Play"));
  }
}

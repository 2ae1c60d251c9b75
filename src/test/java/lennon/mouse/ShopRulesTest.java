/*
 * Checks MousePreferences on the render thread after clearing the "lennon.mouse" preferences.
 * Unsaved values must read as the GameParameters defaults with their declared type, and saved
 * values must come back typed and reach MenuScreen.createGameParameters. A shop purchase with
 * exactly enough coins must succeed. Each test clears the preferences first so values saved by
 * earlier tests do not leak in.
 */
package lennon.mouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.Callable;

import org.junit.Test;

import lennon.mouse.buy.TypeConfig;
import lennon.mouse.desktop.DesktopGame;

/**
 * The rules the shop and options rest on: saved values keep their type and read as the
 * GameParameters defaults until saved, switches default to on, and coins equal to the price buy.
 */
public class ShopRulesTest {
  /**
   * Only type and name are set. The assertions expect "int" to come back as Integer and "float" as
   * Float from getValue.
   */
  private static TypeConfig item(String type, String name) {
    TypeConfig config = new TypeConfig();
    config.type = type;
    config.name = name;
    return config;
  }

  @Test
  public void valuesReadDefaultsUntilSavedAndKeepTheirType() throws Exception {
    DesktopGame.start();
    DesktopGame.onGl(new Callable<Object>() {
      public Object call() {
        // After the clear, every read falls back to its default, including 0 money and all three
        // switches on.
        Gdx.app.getPreferences("lennon.mouse").clear();
        TypeConfig count = item("int", MousePreferences.SLOW_MOTION_COUNT);
        TypeConfig duration = item("float", MousePreferences.SLOW_MOTION_DURATION);
        GameParameters defaults = new GameParameters();
        assertEquals(Integer.valueOf(defaults.slowMotionCount), MousePreferences.getValue(count));
        assertEquals(Float.valueOf(defaults.slowMotionDuration), MousePreferences.getValue(duration));
        assertEquals(0, MousePreferences.getMoney());
        assertTrue(MousePreferences.isSoundOn() && MousePreferences.isMusicOn() && MousePreferences.isBordersOn());

        MousePreferences.setValue(count, 3);
        MousePreferences.setValue(duration, 5.5f);
        assertEquals(Integer.valueOf(3), MousePreferences.getValue(count));
        assertEquals(Float.valueOf(5.5f), MousePreferences.getValue(duration));
        MousePreferences.setSlowMoCount(2);
        GameParameters next = MenuScreen.createGameParameters();
        assertEquals(2, next.slowMotionCount);
        assertEquals(5.5f, next.slowMotionDuration, 0);
        return null;
      }
    });
  }

  @Test
  public void coinsEqualToThePriceBuy() throws Exception {
    DesktopGame.start();
    DesktopGame.onGl(new Callable<Object>() {
      public Object call() {
        Gdx.app.getPreferences("lennon.mouse").clear();
        MousePreferences.setMoney(30);
        return null;
      }
    });
    DesktopGame.click("Shop");
    DesktopGame.waitForText("Coins: 30", 5);
    Thread.sleep(500); // the slide-in
    DesktopGame.click("Price: 30");
    DesktopGame.waitForText("Coins: 0", 5);
    // The bought upgrade appears both on screen and in the saved slow-motion duration as 4.5.
    assertNotNull(DesktopGame.findText("4.5 s"));
    assertEquals(Float.valueOf(4.5f), DesktopGame.onGl(new Callable<Float>() {
      public Float call() {
        assertEquals(0, MousePreferences.getMoney());
        return MousePreferences.getSlowMoDuration();
      }
    }));
  }
}

// Desktop start: stands in for the phone. Runs the real PulsGame in a 480x800 LWJGL window with
// the desktop stand-ins below for the banner, the market and Play Games.
package lennon.mouse.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import lennon.library.libgdx.GameServices;
import lennon.library.tracking.LibgdxTracker;
import lennon.mouse.PulsGame;

public class DesktopLauncher {
  public static LwjglApplication start() {
    LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
    config.title = "Get the mouse";
    config.width = 480;
    config.height = 800;
    GameServices services = new GameServices(new LibgdxTracker(), new DesktopMarketLaunch(), new DesktopBanner(), new DesktopGooglePlayServices());
    return new LwjglApplication(new PulsGame(services), config);
  }

  public static void main(String[] args) {
    start();
  }
}

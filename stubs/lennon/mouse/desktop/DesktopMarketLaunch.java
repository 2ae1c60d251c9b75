// Desktop stand-in for the app market: there is no market on the desktop, it logs the request.
package lennon.mouse.desktop;

import com.badlogic.gdx.Gdx;

import lennon.library.google.services.IMarketLaunch;

public class DesktopMarketLaunch implements IMarketLaunch {
  @Override
  public void launch() {
    Gdx.app.log("Market", "market page asked for");
  }
}

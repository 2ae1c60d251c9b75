// Desktop stand-in for the ad banner: there are no ads on the desktop, it logs where it is asked
// to move.
package lennon.mouse.desktop;

import com.badlogic.gdx.Gdx;

import lennon.library.google.services.IBanner;

public class DesktopBanner implements IBanner {
  @Override
  public void moveTo(BannerPosition bannerPosition) {
    Gdx.app.log("Banner", "move to " + bannerPosition);
  }
}

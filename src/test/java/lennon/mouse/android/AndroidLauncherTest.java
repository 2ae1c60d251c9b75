/*
 * Starts AndroidLauncher under Robolectric and inspects its view tree. The content view's first
 * child is a RelativeLayout whose first child is the GL surface and which also holds an AdView.
 * The tests cover the services the launcher hands to PulsGame, a full lifecycle to destroy, that
 * Back leaves the activity running, that loading an ad requests a new layout, and that
 * IBanner.moveTo puts the banner at the bottom or top, centred. Idling the main looper lets posted
 * view work run before positions are read.
 */
package lennon.mouse.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import lennon.library.google.services.IBanner;
import lennon.library.libgdx.GameServices;
import lennon.library.tracking.AndroidTracker;
import lennon.libraryagdx.google.services.AdViewBanner;
import lennon.libraryagdx.google.services.AndroidGooglePlayServices;
import lennon.libraryagdx.google.services.AndroidMarketLaunch;
import lennon.mouse.PulsGame;

/**
 * The launcher activity under Robolectric: its lifecycle, its content and the ad banner.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

  /**
   * Takes the launcher's layout to be the first child of the activity's content view.
   */
  private static RelativeLayout layoutOf(AndroidLauncher activity) {
    ViewGroup content = activity.findViewById(android.R.id.content);
    return (RelativeLayout) content.getChildAt(0);
  }

  /**
   * Linear scan for the first AdView among the layout's direct children; returns null if there is
   * none.
   */
  private static AdView bannerOf(RelativeLayout layout) {
    for (int i = 0; i < layout.getChildCount(); i++) {
      if (layout.getChildAt(i) instanceof AdView) {
        return (AdView) layout.getChildAt(i);
      }
    }
    return null;
  }

  @Test
  public void startsResumesPausesAndIsDestroyedWithGameViewBannerAndServices() {
    ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
    AndroidLauncher activity = controller.get();
    // Runs pending main-looper work so the banner is added and measured before its size is
    // checked.
    shadowOf(Looper.getMainLooper()).idle();

    RelativeLayout layout = layoutOf(activity);
    assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
    AdView banner = bannerOf(layout);
    assertTrue(banner.getWidth() > 0 && banner.getHeight() > 0);

    // PulsGame holds the services statically, so this read is valid only after the launcher has
    // been set up.
    GameServices services = PulsGame.getGameServices();
    assertTrue(services.getTracker() instanceof AndroidTracker);
    assertTrue(services.getMarketLaunch() instanceof AndroidMarketLaunch);
    assertTrue(services.getBanner() instanceof AdViewBanner);
    assertTrue(services.getGooglePlayServices() instanceof AndroidGooglePlayServices);

    // Drives the remaining lifecycle callbacks through to onDestroy.
    controller.pause().stop().destroy();
    assertTrue(activity.isDestroyed());
  }

  @Test
  public void backDoesNotFinish() {
    AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

    // Sends both down and up, as a real key press would.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    shadowOf(Looper.getMainLooper()).idle();

    assertFalse(activity.isFinishing());
  }

  @Test
  public void bannerLoadReLaysOutTheLayout() {
    AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    RelativeLayout layout = layoutOf(activity);
    assertFalse(layout.isLayoutRequested());

    bannerOf(layout).loadAd(new AdRequest.Builder().build());

    assertTrue(layout.isLayoutRequested());
  }

  @Test
  @Config(qualifiers = "w480dp-h800dp")
  public void moveToPlacesBannerAtBottomOrTopCentred() {
    AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    IBanner banner = PulsGame.getGameServices().getBanner();
    RelativeLayout layout = layoutOf(activity);
    AdView adView = bannerOf(layout);

    banner.moveTo(IBanner.BannerPosition.BOTTOM);
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(layout, adView.getParent());
    // The bottom edge sits on the layout's bottom and the top is not 0, so the banner is at the
    // bottom. Centring uses integer division: a 480 px layout with a 320 px banner gives left 80.
    assertEquals(layout.getHeight(), adView.getBottom());
    assertNotEquals(0, adView.getTop());
    assertEquals((layout.getWidth() - adView.getWidth()) / 2, adView.getLeft());

    banner.moveTo(IBanner.BannerPosition.UP);
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(layout, adView.getParent());
    // After moving up, the banner has the same parent, its top is at 0, and it stays centred.
    assertEquals(0, adView.getTop());
    assertEquals((layout.getWidth() - adView.getWidth()) / 2, adView.getLeft());
  }
}

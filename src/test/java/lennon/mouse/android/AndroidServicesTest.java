/*
 * Checks, under Robolectric, the Android services the game reaches through
 * PulsGame.getGameServices(): crash and screen reporting to analytics, Play Games sign-in,
 * leaderboard score storage and display, and the market link. Most tests first start the real
 * AndroidLauncher, which installs those services. Analytics hits are read back from ShadowLog
 * under the "GAv4" tag. Work the game would run on its render loop is run by hand through
 * runPostedRunnables.
 */
package lennon.mouse.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import lennon.library.google.services.IGooglePlayServices;
import lennon.library.google.services.LeaderboardScores;
import lennon.library.tracking.AnalitycsExceptionParser;
import lennon.library.tracking.ITracker;
import lennon.mouse.PulsGame;

/**
 * The parts of the Android start the game reaches through PulsGame.getGameServices(): analytics,
 * Play Games sign-in and leaderboard, and the market. Each starts from the real application and
 * launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidServicesTest {
  /**
   * Used both as the leaderboard id and as the key under which unsent scores are kept.
   */
  private static final String LEADERBOARD = "CgkI3767xuoGEAIQBg";

  /**
   * setup() takes the activity through create, start and resume, which installs the services the
   * tests read from PulsGame.
   */
  private static AndroidLauncher startLauncher() {
    return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
  }

  /**
   * Asserts that the logged hit holds each parameter name followed by its value.
   */
  private static void assertHit(ShadowLog.LogItem hit, String... params) {
    // Reads the params in pairs of name and value: ("a", "1", "b", "2") checks that both "a=1" and
    // "b=2" appear. An odd count fails on the last name.
    for (int i = 0; i < params.length; i += 2) {
      assertTrue(hit.msg, hit.msg.contains(params[i] + "=" + params[i + 1]));
    }
  }

  private static void idleMainLooper() {
    // Runs every task queued on the main looper before returning.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * The host's part: what the render loop does with the runnables posted through Gdx.app.
   */
  private static void runPostedRunnables(AndroidLauncher activity) {
    // Copies and clears while holding the array's monitor, then runs the copies outside it. A
    // runnable that posts another therefore adds to the emptied array for a later call instead of
    // to the list being run.
    Array<Runnable> runnables = activity.getRunnables();
    List<Runnable> posted = new ArrayList<Runnable>();
    synchronized (runnables) {
      for (Runnable r : runnables) {
        posted.add(r);
      }
      runnables.clear();
    }
    for (Runnable r : posted) {
      r.run();
    }
  }

  @Test
  @LazyApplication(LazyLoad.ON)
  public void applicationReportsUncaughtExceptionsAndHandsThemOn() throws InterruptedException {
    final List<Throwable> handedOn = new ArrayList<Throwable>();
    Thread.UncaughtExceptionHandler before = new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(Thread t, Throwable e) {
        handedOn.add(e);
      }
    };
    Thread.setDefaultUncaughtExceptionHandler(before);

    Application application = RuntimeEnvironment.getApplication();
    assertTrue(application instanceof GetTheMouseApplication);

    final RuntimeException crash = new RuntimeException("boom");
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {
        throw crash;
      }
    }, "render");
    thread.start();
    // Java runs the uncaught handler on the dying thread before it ends, so join waits until the
    // report and the hand-on are done.
    thread.join();

    List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GAv4");
    assertEquals(1, hits.size());
    assertHit(hits.get(0), Tracker.TRACKING_ID, application.getString(R.string.ga_trackingId),
        HitBuilders.HIT_TYPE, HitBuilders.TYPE_EXCEPTION,
        HitBuilders.EXCEPTION_DESCRIPTION, new AnalitycsExceptionParser().getDescription("render", crash));
    // The same exception object reaches the earlier default handler exactly once.
    assertEquals(1, handedOn.size());
    assertSame(crash, handedOn.get(0));
  }

  @Test
  public void screenViewsAndEventsReachAnalyticsWithTheDeviceId() {
    startLauncher();
    // The id is set after the launcher starts, yet the event label is "device-42", so getUniqueId
    // reads it at call time.
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
    ITracker tracker = PulsGame.getGameServices().getTracker();
    // Clears earlier log entries so only the two hits below are counted.
    ShadowLog.clear();

    tracker.sendScreenView("GameScreen");
    tracker.sendEvent("Game", "Reload", tracker.getUniqueId());

    List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GAv4");
    assertEquals(2, hits.size());
    assertHit(hits.get(0), HitBuilders.HIT_TYPE, HitBuilders.TYPE_SCREENVIEW, Tracker.SCREEN_NAME, "GameScreen");
    // The event also carries the screen name from the preceding screen view.
    assertHit(hits.get(1), HitBuilders.HIT_TYPE, HitBuilders.TYPE_EVENT, HitBuilders.EVENT_CATEGORY, "Game",
        HitBuilders.EVENT_ACTION, "Reload", HitBuilders.EVENT_LABEL, "device-42", Tracker.SCREEN_NAME, "GameScreen");
  }

  @Test
  public void scoreKeptWhileSignedOutIsResentAfterSignIn() {
    AndroidLauncher activity = startLauncher();
    final IGooglePlayServices services = PulsGame.getGameServices().getGooglePlayServices();
    // As PulsGame.create() does: scores that could not be sent are sent again after each sign-in.
    final LeaderboardScores scores = new LeaderboardScores(services, "lennon.mouse.");
    final List<String> signIns = new ArrayList<String>();
    services.setOnSignListener(new IGooglePlayServices.OnSignListener() {
      @Override
      public void onSignInSuccessed() {
        signIns.add("ok");
        // Resends the stored scores on every successful sign-in.
        scores.sendAll();
      }

      @Override
      public void onSignInFailed() {
        signIns.add("failed");
      }
    });
    Preferences kept = Gdx.app.getPreferences("lennon.mouse." + LeaderboardScores.class.getName());

    assertFalse(services.isSigned());
    // Signed out, the send fails and 1234 is stored under the id.
    scores.sendScores(LEADERBOARD, 1234);
    idleMainLooper();
    assertEquals(1234, kept.getLong(LEADERBOARD, 0));

    services.beginSignIn();
    idleMainLooper();
    assertEquals(1, signIns.size());
    assertEquals("ok", signIns.get(0));
    assertTrue(services.isSigned());
    assertTrue(kept.contains(LEADERBOARD));
    runPostedRunnables(activity);
    assertFalse(kept.contains(LEADERBOARD));

    services.signOut();
    assertFalse(services.isSigned());
  }

  @Test
  public void pendingScoreStaysTheHighestUntilItIsSent() {
    AndroidLauncher activity = startLauncher();
    IGooglePlayServices services = PulsGame.getGameServices().getGooglePlayServices();
    LeaderboardScores scores = new LeaderboardScores(services, "lennon.mouse.");
    Preferences kept = Gdx.app.getPreferences("lennon.mouse." + LeaderboardScores.class.getName());

    // Signed out, both sends fail.
    scores.sendScores(LEADERBOARD, 1234);
    // A lower score that also fails does not replace the stored 1234.
    scores.sendScores(LEADERBOARD, 1000);
    assertEquals(1234, kept.getLong(LEADERBOARD, 0));

    services.beginSignIn();
    idleMainLooper();
    // Signed in, 1000 is sent, yet after the posted work runs the stored 1234 remains because it
    // is higher than what was sent.
    scores.sendScores(LEADERBOARD, 1000);
    idleMainLooper();
    runPostedRunnables(activity);
    assertEquals(1234, kept.getLong(LEADERBOARD, 0));
  }

  @Test
  public void showLeaderboardStartsTheLeaderboardIntentOnlyWhenSignedIn() {
    AndroidLauncher activity = startLauncher();
    IGooglePlayServices services = PulsGame.getGameServices().getGooglePlayServices();
    services.showLeaderboard(LEADERBOARD);
    // Signed out, no leaderboard activity is started.
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    services.beginSignIn();
    idleMainLooper();

    services.showLeaderboard(LEADERBOARD);

    ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARD, started.intent.getAction());
    assertEquals(LEADERBOARD, started.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
    // The leaderboard is started for a result with request code 20.
    assertEquals(20, started.requestCode);

    services.signOut();
    services.showLeaderboard(LEADERBOARD);
    // After sign-out, showLeaderboard again starts nothing.
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
  }

  @Test
  public void marketLaunchStartsTheMarketPageOfThePackage() {
    startLauncher();
    Application application = RuntimeEnvironment.getApplication();
    // With activity checking on, a start whose intent no activity resolves does not succeed, so a
    // market handler must be registered first.
    shadowOf(application).checkActivities(true);
    IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
    market.addCategory(Intent.CATEGORY_DEFAULT);
    market.addDataScheme("market");
    // Registers a store activity that handles VIEW intents with the "market" scheme.
    ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
    shadowOf(application.getPackageManager()).addActivityIfNotPresent(store);
    shadowOf(application.getPackageManager()).addIntentFilterForActivity(store, market);

    PulsGame.getGameServices().getMarketLaunch().launch();

    Intent started = shadowOf(application).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    // The market page is built from the app package name.
    assertEquals(Uri.parse("market://details?id=lennon.mouse.android"), started.getData());
    // A successful launch shows no toast.
    assertEquals(0, ShadowToast.shownToastCount());
  }

  @Test
  public void marketLaunchWithoutMarketAppShowsToast() throws InterruptedException {
    startLauncher();
    Application application = RuntimeEnvironment.getApplication();
    shadowOf(application).checkActivities(true);

    // MenuScreen's Rate button asks from the GL thread, which has no looper.
    Thread gl = new Thread(new Runnable() {
      @Override
      public void run() {
        PulsGame.getGameServices().getMarketLaunch().launch();
      }
    }, "GLThread");
    // The thread name matches the game's render thread, which has no looper.
    gl.start();
    gl.join();
    // The toast appears only once the main looper has run its queued work.
    idleMainLooper();

    assertNull(shadowOf(application).getNextStartedActivity());
    // Matched exactly, including the leading space.
    assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
  }
}

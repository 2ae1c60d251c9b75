/*
 * Android entry activity that runs the game inside a RelativeLayout with an ad banner laid over
 * it. onCreate builds a GameServices object from the analytics tracker, a market launcher, a
 * banner service and a Play services wrapper, and hands it to PulsGame. It then creates the libGDX
 * view, sets up and loads the banner, and makes the layout the content view. Lifecycle callbacks
 * pass pause, resume and destroy on to the ad view, and sign-in results go to the Play services
 * wrapper.
 */
package lennon.mouse.android;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import lennon.library.libgdx.GameServices;
import lennon.library.tracking.AndroidTracker;
import lennon.libraryagdx.google.services.AdViewBanner;
import lennon.libraryagdx.google.services.AndroidGooglePlayServices;
import lennon.libraryagdx.google.services.AndroidMarketLaunch;
import lennon.libraryagdx.google.services.GameServicesActivity;
import lennon.mouse.PulsGame;

public class AndroidLauncher extends GameServicesActivity {
    /**
     * Kept as a field so that the lifecycle overrides can pause, resume and destroy the same
     * banner.
     */
    private AdView adView;
    /**
     * Receives the sign-in results forwarded by the callbacks at the end of the class.
     */
    private AndroidGooglePlayServices services;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs on the UI thread, so this drops that thread to the lowest priority.
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Turns off connect-on-start on the helper inherited from the base activity.
        mHelper.setConnectOnStart(false);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        AndroidTracker tracker = new AndroidTracker(GetTheMouseApplication.getTracker());
        RelativeLayout layout = new RelativeLayout(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        adView = new AdView(this);
        AdViewBanner bannerService = new AdViewBanner(layout, adView);
        services = new AndroidGooglePlayServices(this);
        GameServices gameServices = new GameServices(tracker, new AndroidMarketLaunch(), bannerService, services);

        // initializeForView returns the libGDX surface running PulsGame; it is added to the layout
        // below instead of being set as content.
        View gameView = initializeForView(new PulsGame(gameServices), config);

        adView.setAdUnitId(getString(R.string.ca_app_pub));
        adView.setAdSize(AdSize.BANNER);
        // Asking for a new layout pass once an ad arrives lets the layout measure the banner with
        // its loaded content.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                layout.requestLayout();
            }
        });
        layout.addView(gameView);
        // Added after the game view, so the RelativeLayout draws the banner on top of the game.
        layout.addView(adView);
        // The ad request goes out before the layout is shown.
        loadAd();
        setContentView(layout);
    }

    private void loadAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Holds the UI thread for 30 ms before each touch event is passed on; an interrupt
            // just ends the wait early.
            Thread.sleep(30);
        } catch (InterruptedException e) {
            ;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed only after it has resumed.
        adView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Left empty, so the Back key neither closes the activity nor reaches the game.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onSignInFailed() {
        services.fireSignInFailed();
    }

    @Override
    public void onSignInSucceeded() {
        services.fireSignInSuccess(getApiClient());
    }

}

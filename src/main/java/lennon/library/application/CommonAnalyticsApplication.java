package lennon.library.application;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import lennon.library.tracking.AnalitycsExceptionParser;
import lennon.library.tracking.TrackerWrapper;

/**
 * Clase base de la Aplicación que se encarga de crear un Tracker por defecto.<br>
 * @see Application
 * 
 */
public abstract class CommonAnalyticsApplication extends Application {

    /**
     * Set in onCreate from the application context, so launchMarket and getContext are only usable
     * after the application has been created.
     */
    protected static Context context;

    protected static TrackerWrapper tracker;

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        // Create the Google Analytics Tracker.
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

        // getTrackingId runs inside onCreate, so a subclass must be able to answer it before any
        // state it sets up after calling super.onCreate.
        tracker = createTrackerWrapper(analytics.newTracker(getTrackingId()));

        // The previous default handler is passed in so that uncaught exceptions are still handed
        // on to it after being reported.
        ExceptionReporter myHandler = new ExceptionReporter(tracker.getTracker(),
                Thread.getDefaultUncaughtExceptionHandler(), this);

        myHandler.setExceptionParser(new AnalitycsExceptionParser());

        // Installed last, once the tracker and parser are both in place.
        Thread.setDefaultUncaughtExceptionHandler(myHandler);
    }

    /**
     * Lanza la aplicación de mercado con el enlace de la aplicación
     */
    public static void launchMarket() {
        final Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        final Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // Needed because the context is the application context, not an activity, and starting
            // an activity from it requires a new task.
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the market URI. The game asks from its GL
            // thread, which has no looper to toast on, so the toast is shown from the main one.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Retorna el contexto global
     * 
     * @return Context global
     */
    public static Context getContext() {
        return context;
    }

    public static TrackerWrapper getTracker() {
        return tracker;
    }

    protected abstract String getTrackingId();

    protected abstract TrackerWrapper createTrackerWrapper(Tracker gaTracker);

}

/*
 * Runs once per process before any activity. onCreate stores the instance for getInstance,
 * prepares preferences, Realm, Firebase and the default font, and builds the event bus. The
 * analytics tracker is made on first request and then kept. The remote config object is fetched
 * from Firebase on each call and not stored here.
 */
package com.zenvinix.mohd.galiakotapp;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import io.realm.Realm;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application: sets up Realm, Firebase, the default font and preferences before any screen,
 * and holds the event bus and the analytics tracker.
 */
public class AppController extends Application {

    private static final String TRACKING_ID = "UA-00000000-1";
    private static AppController mInstance;
    private Bus mEventBus;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance returns this object from here on; before
        // onCreate has run it returns null.
        mInstance = this;
        PrefUtil.init(this);
        Realm.init(this);
        // On a device FirebaseInitProvider has done this already.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Roboto-Light.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        // Otto's default enforcer throws on posts made off the main thread. This bus accepts any
        // thread and moves delivery to the main thread instead.
        mEventBus = new MainThreadBus();
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public Bus getEventBus() {
        return mEventBus;
    }

    /**
     * Synchronized, so two threads asking at once cannot create two trackers.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return mTracker;
    }

    public static FirebaseRemoteConfig getRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    /**
     * Takes posts from any thread and delivers them on the main thread, where the subscribers
     * touch views and main-thread Realm instances.
     */
    private static class MainThreadBus extends Bus {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        MainThreadBus() {
            super(ThreadEnforcer.ANY);
        }

        @Override
        public void post(final Object event) {
            // On the main thread, subscribers run before post returns. From any other thread the
            // event is queued and post returns at once, so the caller must not expect the handlers
            // to have run yet.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainThreadBus.super.post(event);
                    }
                });
            }
        }
    }
}

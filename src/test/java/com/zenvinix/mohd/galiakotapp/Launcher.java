package com.zenvinix.mohd.galiakotapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zenvinix.mohd.galiakotapp.activities.HomeActivity;
import com.zenvinix.mohd.galiakotapp.fragments.LocationDialogFragment;
import com.zenvinix.mohd.galiakotapp.splash.SplashActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.BackEnd;

/**
 * Test support: starts the stand-ins the app talks to, and walks the way a user starts the app.
 */
public final class Launcher {

    private static BackEnd backEnd;

    private Launcher() {
    }

    /**
     * Starts the back-end stand-in once, points the app at it and at the Firebase seed, and lays
     * the database anew from the seed. Call it before the app's Application is used.
     */
    public static BackEnd standIns() {
        if (backEnd == null) {
            backEnd = BackEnd.start(0);
            System.setProperty("api.base.url", backEnd.apiBaseUrl());
            System.setProperty("salaat.url", backEnd.salaatUrl());
            System.setProperty("firebase.database.seed", "stubs/firebase-seed.json");
        }
        FirebaseDatabase.resetForTests();
        return backEnd;
    }

    /** A rule: the stand-ins before each test, and tearDown after it. */
    public static TestRule rule() {
        return new ExternalResource() {
            @Override
            protected void before() {
                standIns();
            }

            @Override
            protected void after() {
                tearDown();
            }
        };
    }

    /**
     * Robolectric makes a new Application per test; FirebaseApp and FirebaseInstanceId keep their
     * instances statically.
     */
    @SuppressWarnings("deprecation")
    public static void tearDown() {
        FirebaseInstanceId.clearInstancesForTest();
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * Runs the main looper until the condition holds: the app's network calls answer on other
     * threads and post their results to it.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The launcher's intent: what the home screen sends when the app's icon is tapped. */
    public static SplashActivity launch() {
        standIns();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zenvinix.mohd.galiakotapp", SplashActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** The location dialog of the first run, once the splash shows it. */
    public static LocationDialogFragment locationDialog(final SplashActivity splash) {
        waitFor(() -> splash.getFragmentManager().findFragmentByTag(LocationDialogFragment.class.getSimpleName()) != null);
        return (LocationDialogFragment) splash.getFragmentManager().findFragmentByTag(LocationDialogFragment.class.getSimpleName());
    }

    /** Starts the activity the given one started last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps Home's drawer entry named name (scrolled into view) and starts the screen it opens. */
    public static <T extends Activity> T openFromDrawer(HomeActivity home, String name, Class<T> type) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        final RecyclerView menu = home.findViewById(R.id.rvMenu);
        for (int position = 0; position < menu.getAdapter().getItemCount(); position++) {
            final int row = position;
            menu.scrollToPosition(row);
            waitFor(() -> menu.findViewHolderForAdapterPosition(row) != null);
            RecyclerView.ViewHolder holder = menu.findViewHolderForAdapterPosition(row);
            if (name.contentEquals(((TextView) holder.itemView.findViewById(R.id.txtMenuName)).getText())) {
                holder.itemView.performClick();
                // the menu starts the screen after the drawer closes
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                return follow(home, type);
            }
        }
        throw new AssertionError("no drawer entry " + name);
    }

    /** A first run from the launcher: sign-in, the first location chosen, then Home. */
    public static HomeActivity startHome() {
        SplashActivity splash = launch();
        DialogFragment dialog = locationDialog(splash);
        dialog.getDialog().findViewById(R.id.btnSubmit).performClick();
        return follow(splash, HomeActivity.class);
    }

    /** Signs the test user in, as the Google sign-in on the splash screen does. */
    public static void signIn() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(
                Base64.encodeToString("{\"email\":\"test.user@example.com\"}".getBytes(), Base64.URL_SAFE), null));
    }
}

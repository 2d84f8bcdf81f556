/*
 * Gives the app's screens shared behaviour. Every subclass gets a Calligraphy-wrapped context for
 * fonts, the remote config instance in onCreate, and event bus registration only between onResume
 * and onPause. A press on the up arrow goes back with a reverse slide animation. Helpers set the
 * Roboto-Light font on toolbars, host a fragment under a standard toolbar, report analytics screen
 * names, and show snackbars or a non-cancelable progress dialog. The snackbar helpers use a view
 * that a subclass passes to setView first; until then they do nothing.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.splash.SplashActivity;
import com.zenvinix.mohd.galiakotapp.utils.Global;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Assigned in onCreate, so a subclass sees null until its call to super.onCreate has returned.
     */
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Anchor view for every snackbar helper below; it stays null until setView is called.
     */
    private View mView;
    /**
     * Holds only the latest progress dialog, because each showProgressDialog call overwrites it;
     * hideProgressDialog can dismiss only that one.
     */
    private MaterialDialog materialDialog;


    /**
     * Loads the font from assets/fonts/Roboto-Light.ttf and applies it to both the collapsed and
     * the expanded title.
     */
    public void setCollapsingTypeface(CollapsingToolbarLayout collapsingToolbar) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/"
                + "Roboto-Light.ttf");

        collapsingToolbar.setCollapsedTitleTypeface(typeface);
        collapsingToolbar.setExpandedTitleTypeface(typeface);
    }

    /**
     * Reads the Toolbar's private mTitleTextView field by reflection. getDeclaredField looks only
     * at the exact runtime class, so with a Toolbar subclass the lookup fails. When the field is
     * missing, unreadable or still null, the title keeps its font.
     */
    public void setToolbarTextFont(Toolbar toolbar) {
        TextView toolbarTextView = null;
        try {
            Field toolbarField = toolbar.getClass().getDeclaredField("mTitleTextView");
            toolbarField.setAccessible(true);
            toolbarTextView = (TextView) toolbarField.get(toolbar);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Ignore
        }
        if (toolbarTextView != null) {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/"
                    + "Roboto-Light.ttf");
            toolbarTextView.setTypeface(typeface);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow arrives as android.R.id.home, and this routes it through onBackPressed so
        // the reverse animation plays; the super result is still returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the fragment in activity_base's container under its toolbar, with the title (a null
     * title leaves it to the fragment) and the up arrow.
     */
    protected void hostFragment(String title, Fragment fragment) {
        // Replaces the whole content view, so a caller must not inflate its own layout as well;
        // the fragment goes into activity_base's fragmentContainer.
        setContentView(R.layout.activity_base);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTextFont(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (title != null) {
                actionBar.setTitle(title);
            }
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        Global.replaceFragment(this, fragment, false, R.id.fragmentContainer);
    }

    /**
     * Prefixes the name, so "Contact Activity" becomes "Screen: Contact Activity". It sets that
     * screen and sends one screen-view hit; a null tracker sends nothing.
     */
    public void setScreenNameGoogleAnalytics(Tracker mTracker, String name) {
        if (mTracker != null) {
            mTracker.setScreenName("Screen: " + name);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

    }

    public void setView(View view) {
        mView = view;
    }

    /**
     * Shows nothing when setView was never called.
     */
    public void onDisplayError(String error) {
        if (mView != null) {
            Snackbar.make(mView, error, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * The snackbar stays until its action is tapped. The action opens this app's details page in
     * system settings, in a new task with no history. It then closes the app's activities with
     * finishAffinity, or only this one on versions before Jelly Bean.
     */
    public void showPermissionSettings() {
        if (mView != null) {
            Snackbar.make(mView, "Go to settings and enable permissions", Snackbar.LENGTH_INDEFINITE)
                    .setAction("SETTINGS", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                finishAffinity();
                            } else {
                                finish();
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Tapping the action calls signIn only when the given context is a SplashActivity; for any
     * other context the action starts no sign-in.
     */
    public void showSign(final Context context) {
        if (mView != null) {
            Snackbar.make(mView, "You must sign in with your google account", Snackbar.LENGTH_INDEFINITE)
                    .setAction("SIGN IN", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (context instanceof SplashActivity) {
                                ((SplashActivity) context).signIn();
                            }

                        }
                    })
                    .show();
        }
    }

    /**
     * A null title falls back to the please_wait string. cancelable(false) stops the back key and
     * outside taps from closing it, and progress(true, 0) shows an indeterminate spinner.
     */
    public void showProgressDialog(String title) {
        if (title == null)
            title = getResources().getString(R.string.please_wait);

        materialDialog = new MaterialDialog.Builder(this)
                .title(null)
                .content(title)
                .cancelable(false)
                .progress(true, 0)
                .show();
    }

    /**
     * Does nothing when no dialog has been shown or the latest one is already closed.
     */
    public void hideProgressDialog() {
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the unregister call in onPause, so this activity receives bus events only
        // while it is resumed; overriding subclasses must call super to keep the pair.
        AppController.getInstance().getEventBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AppController.getInstance().getEventBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reverses the left_to_right and right_to_left animations that forward navigations apply.
        overridePendingTransition(R.anim.left_to_right_reverse, R.anim.right_to_left_reverse);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context before any view is inflated, so Calligraphy can apply fonts during
        // inflation.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseRemoteConfig = AppController.getRemoteConfig();
    }

}

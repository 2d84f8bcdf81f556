/*
 * Drives startup as a chain of asynchronous callbacks. onCreate goes straight to the downloads
 * when Firebase still holds a user and the signed-in flag is saved. Otherwise it tries a silent
 * Google sign-in, trades the Google ID token for a Firebase sign-in, saves the profile to
 * preferences and then downloads. FireBaseHelper reports back through the ISplashView methods: the
 * reminder callback stores the reminders and resyncs their alarms, and the config callback picks
 * the next screen. Any sign-in failure falls back to showSign.
 */
package com.zenvinix.mohd.galiakotapp.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.activities.BaseActivity;
import com.zenvinix.mohd.galiakotapp.activities.HomeActivity;
import com.zenvinix.mohd.galiakotapp.fragments.LocationDialogFragment;
import com.zenvinix.mohd.galiakotapp.models.AppConfig;
import com.zenvinix.mohd.galiakotapp.models.locationModel.AllLocations;
import com.zenvinix.mohd.galiakotapp.models.locationModel.LocationModel;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatReminderCollection;
import com.zenvinix.mohd.galiakotapp.networks.ApiServicesClient;
import com.zenvinix.mohd.galiakotapp.util.FireBaseHelper;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.utils.AlarmSync;
import com.zenvinix.mohd.galiakotapp.utils.AppConstants;
import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Launcher. Signs in with Google (then Firebase), downloads the config, the user's wafaat
 * reminders and events, and then opens Home; on the first run the notification location is
 * chosen first.
 */
public class SplashActivity extends BaseActivity implements ISplashView {

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Passed to requestIdToken, so the Google account that comes back carries an ID token that
     * Firebase can verify.
     */
    private static final String WEB_CLIENT_ID = "123456789012-web.apps.googleusercontent.com";
    /**
     * The config listener stays attached, so only its first call moves on to the next screen.
     */
    private boolean isNextScreenStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setView(findViewById(android.R.id.content));

        // Both checks are needed. A Firebase user without the saved flag, as after preferences are
        // cleared, goes through sign-in again and rewrites the profile keys.
        if (FirebaseAuth.getInstance().getCurrentUser() != null && PrefUtil.getBoolean(AppConstants.PREF_IS_SIGN, false)) {
            downloadUserData();
        } else {
            signIn();
        }
    }

    public void signIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(WEB_CLIENT_ID)
                .build();
        // silentSignIn succeeds without any UI only for an account that has signed in to the app
        // before; otherwise it fails and goes to showSign. The activity-scoped listener is dropped
        // when the activity stops.
        GoogleSignIn.getClient(this, gso).silentSignIn()
                .addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            firebaseAuthWithGoogle(task.getResult());
                        } else {
                            Log.e(TAG, "signIn: ", task.getException());
                            showSign(SplashActivity.this);
                        }
                    }
                });
    }

    private void firebaseAuthWithGoogle(final GoogleSignInAccount account) {
        // getIdToken is non-null only because signIn asked for it with requestIdToken. The second
        // argument is the access token, which is not needed here.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null))
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // The user is read back from FirebaseAuth rather than from the task
                        // result. Both a successful task and a user must be present before the
                        // profile is saved.
                        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                        if (task.isSuccessful() && user != null) {
                            PrefUtil.putString(AppConstants.AUTH.USERNAME, user.getDisplayName());
                            PrefUtil.putString(AppConstants.AUTH.EMAIL, user.getEmail());
                            // Concatenation turns a missing photo into the text "null", never a
                            // null value.
                            PrefUtil.putString(AppConstants.AUTH.PROFILE_PIC, "" + user.getPhotoUrl());
                            PrefUtil.putString(AppConstants.AUTH.GUID, user.getUid());
                            PrefUtil.putString(AppConstants.AUTH.TOKEN, account.getIdToken());
                            // Saved after the profile keys, so the next launch may skip sign-in in
                            // onCreate.
                            PrefUtil.putBoolean(AppConstants.PREF_IS_SIGN, true);
                            downloadUserData();
                        } else {
                            Log.e(TAG, "firebaseAuthWithGoogle: ", task.getException());
                            showSign(SplashActivity.this);
                        }
                    }
                });
    }

    private void downloadUserData() {
        FireBaseHelper fireBaseHelper = new FireBaseHelper(this);
        // The config comes last: its arrival opens the next screen.
        fireBaseHelper.getReminder();
        fireBaseHelper.getEvents();
        fireBaseHelper.getConfig();
    }

    @Override
    public void onConfigDownload(AppConfig appConfig) {
        // A null config is not saved but still moves on, so Home works from whatever config an
        // earlier run saved.
        if (appConfig != null) {
            MySharedpreference.setAppConfig(appConfig, this);
        }
        // Home reads the config from the preferences, so it opens only once the config is saved.
        if (!isNextScreenStarted) {
            isNextScreenStarted = true;
            // Checked inside the guard, so at most one of openHome or getLocations starts from
            // this callback per launch.
            if (PrefUtil.getBoolean(AppConstants.PREF_IS_LOCATION_SELECTED, false)) {
                openHome();
            } else {
                getLocations();
            }
        }
    }

    @Override
    public void onWafatReminderDownload(WafaatReminderCollection wafaatReminderCollection) {
        // No server copy keeps the local reminders as they are.
        if (wafaatReminderCollection != null) {
            MySharedpreference.setWafaatReminderCollection(wafaatReminderCollection, this);
            // Runs only after a server copy has been saved, so the alarms are rebuilt for the
            // downloaded reminders.
            new AlarmSync(this).syncWafat();
        }
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    /**
     * First run: the notification location is chosen in LocationDialogFragment, which opens Home.
     * Without the list Home opens directly, and the choice stays open for the next start and for
     * Settings.
     */
    private void getLocations() {
        ApiServicesClient.getApiServices().getLocations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LocationModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        Toast.makeText(SplashActivity.this, R.string.text_network_error, Toast.LENGTH_SHORT).show();
                        // After the toast, Home opens anyway rather than leaving the splash
                        // waiting.
                        openHome();
                    }

                    @Override
                    public void onNext(LocationModel locationModel) {
                        List<AllLocations> locations = locationModel.getAllLocations();
                        if (locations == null || locations.isEmpty()) {
                            // An empty or missing list is handled like a failure: Home opens with
                            // no chooser.
                            openHome();
                            return;
                        }
                        List<String> names = new ArrayList<>();
                        for (AllLocations location : locations) {
                            names.add(location.getName());
                        }
                        LocationDialogFragment locationDialogFragment = new LocationDialogFragment();
                        locationDialogFragment.setLocations(SplashActivity.this, names, locations);
                        // Back and outside taps cannot dismiss it, since closing it is the way on
                        // to Home. Unlike in Settings, no saved location is preselected.
                        locationDialogFragment.setCancelable(false);
                        locationDialogFragment.show(getFragmentManager(), LocationDialogFragment.class.getSimpleName());
                    }
                });
    }

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // Called right after startActivity, so these animations replace the default transition.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        // Finishing removes the splash from the back stack, so Back from Home does not return here
        // and rerun startup.
        finish();
    }
}

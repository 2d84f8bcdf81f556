package com.zenvinix.mohd.galiakotapp.FCM;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.activities.HomeActivity;
import com.zenvinix.mohd.galiakotapp.activities.SettingsActivity;
import com.zenvinix.mohd.galiakotapp.activities.SettingsActivityTest;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.BackEnd;

/**
 * Registration: choosing a location (on the first run and in Settings), or a new token handed over
 * by the Firebase library, starts RegistrationIntentService, which posts the device to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

    @Rule
    public final TestRule standIns = Launcher.rule();

    private BackEnd backEnd;

    @Before
    @SuppressWarnings("deprecation")
    public void setUp() {
        backEnd = Launcher.standIns();
        // FirebaseInstanceId keeps its token store statically, bound to the Application it first
        // saw: make it anew for this test's
        FirebaseInstanceId.clearInstancesForTest();
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void choosingALocationRegistersTheDeviceWithIt() {
        token("token-1");
        HomeActivity home = Launcher.startHome();
        Map<String, String> registration = runRegistration("token-1", "1");
        assertEquals("token-1", registration.get("gcmRegID"));
        assertEquals(Build.MODEL, registration.get("deviceName"));
        assertEquals("5.0.1", registration.get("appVersion"));
        assertEquals("test.user@example.com", registration.get("email"));
        assertEquals("Test User", registration.get("username"));
        Context context = RuntimeEnvironment.getApplication();
        Launcher.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", false));
        assertEquals("test.user@example.com", MySharedpreference.getInfo("email1", context));

        SettingsActivity settings = Launcher.openFromDrawer(home, "Settings", SettingsActivity.class);
        // Mumbai
        SettingsActivityTest.chooseLocation(settings, 2);
        assertEquals("Mumbai", settings.txtLocation.getText().toString());
        runRegistration("token-1", "3");
    }

    @Test
    public void aNewTokenIsRegistered() {
        // as FirebaseMessaging does with a token that differs from the stored one: store it, then
        // hand it to the app's messaging service
        token("token-2");
        FirebaseListenerServiceTest.bindMessagingService();
        new FcmBroadcastProcessor(RuntimeEnvironment.getApplication())
                .process(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2"));
        // the library binds the service (Robolectric lists a binding with the started services)
        assertEquals("com.google.firebase.MESSAGING_EVENT", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
        runRegistration("token-2", "0");
    }

    /** What the FCM host leaves when it hands the app a token: the instance id's token store. */
    private static void token(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|123456789012|*", "{\"token\":\"" + token + "\",\"appVersion\":\"501\",\"timestamp\":"
                        + System.currentTimeMillis() + "}").commit();
    }

    /** Runs the service the app started, as the system would, until the server has the registration. */
    private Map<String, String> runRegistration(String token, String locationID) {
        Launcher.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().startCommand(0, 1);
        Launcher.waitFor(() -> backEnd.registration(token) != null && locationID.equals(backEnd.registration(token).get("locationID")));
        return backEnd.registration(token);
    }
}

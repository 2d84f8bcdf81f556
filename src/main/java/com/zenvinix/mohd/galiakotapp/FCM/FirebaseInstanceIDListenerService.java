/*
 * Reacts to a refreshed Firebase instance token. It logs the token and clears the stored
 * "sentTokenToServer" flag, so the token counts as unsent. When the network is available it also
 * starts RegistrationIntentService, which reads the token again and posts it to the server.
 */
package com.zenvinix.mohd.galiakotapp.FCM;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenvinix.mohd.galiakotapp.utils.Global;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIDListenerService extends FirebaseInstanceIdService {

    private static final String TAG = "MyInstanceIDLS";
    private SharedPreferences sharedPreferences;

    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        // Mark the new token as not yet sent to the server
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();

        // Start IntentService to register this application with FCM.
        if (Global.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }
}

/*
 * Registers the device's Firebase token with the app's server. onHandleIntent runs on the
 * IntentService worker thread: it reads the current token, saves it under "regID" and passes it to
 * sendRegistrationToServer, which adds device and location data. sendTokenToServer then posts
 * everything along with the stored profile fields. The request result sets the "sentTokenToServer"
 * flag that the token-refresh handlers clear.
 */
package com.zenvinix.mohd.galiakotapp.FCM;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenvinix.mohd.galiakotapp.models.UserResponseModel;
import com.zenvinix.mohd.galiakotapp.networks.ApiServicesClient;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RegistrationIntentService extends IntentService {

    private SharedPreferences sharedPreferences;
    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Kept in a field because the Rx callbacks, which run after onHandleIntent returns, write
        // the sent flag through it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            String regID = FirebaseInstanceId.getInstance().getToken();

            sharedPreferences.edit().putString("regID",regID).apply();
            Log.e("Send to server", "" + sharedPreferences.getBoolean("sentTokenToServer", false));
            Log.e(TAG, "GCM Registration Token: " + regID);

            sendRegistrationToServer(regID);
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
        }
    }

    private void sendRegistrationToServer(String tokenID) {

        int userLocation = PrefUtil.getInt("prefLocationCode",0);
        // The token serves as both the device id and the registration id. The about text is empty,
        // and the location defaults to 0 when none is stored.
        sendTokenToServer(tokenID, tokenID, Build.MODEL, "", Build.VERSION.SDK_INT, userLocation);
    }

    private void sendTokenToServer(final String regID, String deviceID, String deviceModel, String userAbout,  int androidVersionWebService, int userLocation) {

        String email, profilePic ="", guid, userName;

        // Missing profile values are sent as empty strings.
        userName = PrefUtil.getString("prefUsername","");
        email = PrefUtil.getString("prefEmail","");
        profilePic = PrefUtil.getString("prefProfilePic","");
        guid = PrefUtil.getString("prefGUID","");

        // The request runs on the io scheduler and its callbacks run on the main thread. doOnError
        // only logs, and the error still reaches onError.
        ApiServicesClient.getApiServices().postUserRegistration(deviceID, regID, deviceModel, String.valueOf(androidVersionWebService), userAbout,userLocation,
                "5.0.1", userName, email, profilePic )
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "call: " + throwable.getMessage());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<UserResponseModel>() {
                    @Override
                    public void onCompleted() {
                        sharedPreferences.edit().putBoolean("sentTokenToServer",true).apply();

                        if (email != null && !email.equals("")) {
                            MySharedpreference.saveInfo("email1", "" + email, getApplicationContext());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: Registartion :"+ e.getMessage() );
                        sharedPreferences.edit().putBoolean("sentTokenToServer",false).apply();
                    }

                    @Override
                    public void onNext(UserResponseModel userResponseModel) {

                        // Any delivered response marks the token as sent, whatever its error flag.
                        sharedPreferences.edit().putBoolean("sentTokenToServer",true).apply();

                        if (!userResponseModel.getIsError()) {

                            boolean isFirst = PrefUtil.getBoolean("prefisFirst",true);

                        }

                        // A non-empty email is also copied into MySharedpreference under "email1",
                        // here and in onCompleted.
                        if (email != null && !email.equals("")) {
                            MySharedpreference.saveInfo("email1", "" + email, getApplicationContext());
                        }
                    }
                });
    }
}

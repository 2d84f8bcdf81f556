/*
 * Links the splash screen to the Firebase Realtime Database nodes "CONFIG", "WAFATREMINDERS" and
 * "EVENTS". The get methods attach persistent value listeners, so each callback fires once with
 * the current data and again after every remote change. They hand the app config and the signed-in
 * user's reminder collection to the ISplashView, and they write the user's events into
 * MySharedpreference before alarms are resynced. setEvents and updateWafatReminderCollection write
 * the local copies back under the current user's uid.
 */
package com.zenvinix.mohd.galiakotapp.util;

import android.content.Context;

import com.zenvinix.mohd.galiakotapp.calender.EventsDetailsModel;
import com.zenvinix.mohd.galiakotapp.models.AppConfig;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatReminderCollection;
import com.zenvinix.mohd.galiakotapp.splash.ISplashView;
import com.zenvinix.mohd.galiakotapp.utils.AlarmSync;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class FireBaseHelper {

    private static final String TAG = FireBaseHelper.class.getSimpleName();

    DatabaseReference configRef;
    DatabaseReference wafatRemindersRef;

    DatabaseReference eventsReference;
    /**
     * Receives every downloaded result; its host activity also serves as the Context for
     * preference and alarm work.
     */
    ISplashView iSplashView;
    FirebaseDatabase database;

    public FireBaseHelper(ISplashView iSplashView) {
        this.iSplashView = iSplashView;
        database = FirebaseDatabase.getInstance();
        // Created here because both getReminder and updateWafatReminderCollection use it; the
        // other references are set only when their methods run.
        wafatRemindersRef = database.getReference("WAFATREMINDERS");
    }

    public void getConfig() {
        configRef = database.getReference("CONFIG");
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                AppConfig appConfig = dataSnapshot.getValue(AppConfig.class);
                iSplashView.onConfigDownload(appConfig);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // addValueEventListener keeps the listener attached, and no reference to it is kept. Each
        // getConfig call therefore adds one more listener, and one more onConfigDownload per
        // change.
        configRef.addValueEventListener(valueEventListener);
    }

    public void getReminder() {

        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The whole node is downloaded and only the child under the current uid is mapped.
                // With nobody signed in, the callback does nothing. A missing child maps to null,
                // which is passed on unchanged.
                if (FirebaseAuth.getInstance().getCurrentUser() == null) return;
                WafaatReminderCollection wafaatReminderCollection = dataSnapshot.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).getValue(WafaatReminderCollection.class);
                iSplashView.onWafatReminderDownload(wafaatReminderCollection);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        wafatRemindersRef.addValueEventListener(valueEventListener);
    }

    public void getEvents() {
        eventsReference = database.getReference("EVENTS");
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (FirebaseAuth.getInstance().getCurrentUser() == null || FirebaseAuth.getInstance().getCurrentUser().getUid() == null) return;
                if (dataSnapshot.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).getValue() != null) {
                    // The stored value is a single JSON string. Each "%" is turned back into "/",
                    // undoing the swap made in setEvents, before Gson parses it into the day-key
                    // map.
                    String events = dataSnapshot.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).getValue().toString().replaceAll("%", "/");
                    Type type = new TypeToken<HashMap<String, List<EventsDetailsModel>>>() {
                    }.getType();
                    HashMap<String, List<EventsDetailsModel>> refreshedEvent = new Gson().fromJson(events, type);
                    // Replaces the whole local "events" map with the downloaded one; AlarmSync
                    // then reschedules from it.
                    MySharedpreference.setReminders(iSplashView.getHostActivity(), refreshedEvent);
                    AlarmSync alarmSync = new AlarmSync(iSplashView.getHostActivity());
                    alarmSync.syncEvents();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        eventsReference.addValueEventListener(valueEventListener);
    }

    public void setEvents(HashMap eventsHashMap) {
        // Serializes the map to JSON and swaps every "/" for "%", which getEvents reverses. A user
        // must be signed in, because getCurrentUser() is used without a null check.
        String paramStr = new Gson().toJson(eventsHashMap).replaceAll("/", "%");
        eventsReference = database.getReference("EVENTS");
        eventsReference.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(paramStr);
    }

    public void updateWafatReminderCollection(Context context) {
        // Uploads the locally stored reminder collection; like setEvents, it needs a signed-in
        // user.
        wafatRemindersRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(MySharedpreference.getWafaatReminderCollection(context));
    }
}

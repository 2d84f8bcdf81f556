/*
 * Receives Firebase push messages and turns them into local data updates and notifications. A
 * notification payload is shown at once through NotificationHandler. The data payload is then
 * copied into instance fields, and its notificationType picks the action: refetch recent updates,
 * refetch wafat records, store an announcement locally, or only notify. The fetch cases run
 * asynchronously, and their callbacks write Realm, post an event on the app's event bus and then
 * call NotificationHandler, which reads mRecentID back from this service. onNewToken repeats the
 * token-refresh steps of FirebaseInstanceIDListenerService.
 */
package com.zenvinix.mohd.galiakotapp.FCM;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.models.BroadcastsModel;
import com.zenvinix.mohd.galiakotapp.models.emptyEvents.RecentUpdateNotify;
import com.zenvinix.mohd.galiakotapp.models.emptyEvents.UpdateAnnouncement;
import com.zenvinix.mohd.galiakotapp.models.emptyEvents.UpdateWafat;
import com.zenvinix.mohd.galiakotapp.models.recentFeedModel.RecentFeedModel;
import com.zenvinix.mohd.galiakotapp.models.recentFeedModel.RecentUpdates;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatRecords;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafatModel;
import com.zenvinix.mohd.galiakotapp.networks.ApiServicesClient;
import com.zenvinix.mohd.galiakotapp.utils.Global;
import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Map;
import java.util.Random;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FirebaseListenerService extends FirebaseMessagingService{

    /**
     * The message fields are shared state: the Rx callbacks read them when they run, not when the
     * request started, so they see whatever the most recent message stored.
     */
    private String message;
    private String mDescription;
    private String mTitle;
    private String mImageUrl;
    private String mTime;
    /**
     * Public because NotificationHandler casts its context to this class and parses this value for
     * notification types 1 and 4, so it must hold a numeric id in those cases.
     */
    public String mRecentID;
    private int mContentType;
    private int mNotificationType;

    private static final String TAG = "FirebaseListenerService";

    /**
     * A refreshed token arrives here: it is marked unsent and registered, as
     * FirebaseInstanceIDListenerService.onTokenRefresh does.
     */
    @Override
    public void onNewToken(String token) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("sentTokenToServer", false).apply();
        if (Global.isNetworkAvailable(this)) {
            startService(new Intent(this, RegistrationIntentService.class));
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // A notification payload gets its own plain notification with type 0, which opens
        // HomeActivity with no extras. Processing then goes on, so a message that also carries
        // data can raise a second notification.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            Log.d(TAG, "notificationReceived: ");

            Random random = new Random();
            int notificationId = random.nextInt(61);

            NotificationHandler.showNotification(this,
                    remoteMessage.getNotification().getBody(),
                    remoteMessage.getNotification().getTitle(),
                    0,"","",0);

        }

        Map<String, String> data = remoteMessage.getData();

        // A missing or non-numeric notificationType throws here, so the type stays 0 and the later
        // fields keep their earlier values. A missing contentTypeID leaves mContentType unchanged.
        mNotificationType = 0;
        try {
             message = data.get("message");
             mNotificationType = Integer.parseInt(data.get("notificationType"));
             mTime = data.get("time");
             mTitle = data.get("title");
             mImageUrl = data.get("thumbnailURL");
             mDescription = data.get("description");
             mRecentID = data.get("contentID");

             String contentType = data.get("contentTypeID");
             if(contentType != null)
                 mContentType = Integer.parseInt(contentType);

        }catch (Exception e){
            e.printStackTrace();
        }


        Log.e(TAG, "From: " + remoteMessage.getFrom());
        Log.e(TAG, "Message: " + message);
        Log.e(TAG, "Section ID: " + mNotificationType);
        Log.e(TAG, "Time: " + mTime);
        Log.e(TAG, "Title: " + mTitle);
        Log.e(TAG, "Image URL: " + mImageUrl);
        Log.e(TAG, "Description: " + mDescription);
        Log.e(TAG, "Notification Type: " + mNotificationType);
        Log.e(TAG, "Recent ID: " + mRecentID);
        Log.e(TAG, "Content Type: " + mContentType);


        // Type 0, which results from a missing or bad notificationType, and any value other than 1
        // to 4 fall through with no action.
        switch (mNotificationType){

            case 1: //for updating Recent Updates

                // Fetches the recent feed on the io scheduler and handles the result on a new
                // thread, so the Realm work and the image download in NotificationHandler stay off
                // the main thread.
                ApiServicesClient.getApiServices()
                        .getRecentFeedData(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .subscribe(new Subscriber<RecentFeedModel>() {
                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable e) {
                                // On failure the stored fields are still shown, but with type 0,
                                // so the notification opens HomeActivity and never reads
                                // mRecentID.
                                NotificationHandler.showNotification(FirebaseListenerService.this,
                                        mDescription,
                                        mTitle,
                                        mContentType,
                                        mDescription,
                                        mImageUrl,0);

                            }

                            @Override
                            public void onNext(RecentFeedModel recentFeedModel) {

                                // The Realm instance is opened, used and closed on this callback's
                                // thread, because Realm instances are bound to the thread that
                                // opened them.
                                Realm realm = Realm.getDefaultInstance();
                                realm.beginTransaction();

                                RealmResults<RecentUpdates> dbRecentFeed = realm.where(RecentUpdates.class).findAll();

                                // Pruning runs only while at most 5 updates are stored; with more,
                                // old rows stay and only the fetched ones are upserted. The
                                // chained notEqualTo conditions are combined with AND: with
                                // fetched ids 7 and 9, every stored update whose id is neither 7
                                // nor 9 is deleted. An empty fetched list leaves the query
                                // unfiltered and deletes every stored update.
                                if(dbRecentFeed.size() <= 5){

                                    RealmList<RecentUpdates> recentList = recentFeedModel.getRecentUpdates();
                                    RealmQuery<RecentUpdates> query = realm.where(RecentUpdates.class);

                                    for (int i=0; i<recentList.size(); i++){
                                        query = query.notEqualTo("id",recentList.get(i).getId());
                                    }

                                    RealmResults<RecentUpdates> result = query.findAll();
                                    result.deleteAllFromRealm();

                                }

                                // Upserts the whole model, so fetched updates replace stored rows
                                // with the same primary key and the rest are added.
                                realm.copyToRealmOrUpdate(recentFeedModel);
                                realm.commitTransaction();
                                realm.close();

                                // Integer.valueOf needs contentID to be numeric. The event carries
                                // that id and the thumbnail URL to its listeners.
                                AppController.getInstance().getEventBus().post(new RecentUpdateNotify(Integer.valueOf(mRecentID), mImageUrl));

                                NotificationHandler.showNotification(FirebaseListenerService.this,
                                        mDescription,
                                        mTitle,
                                        mContentType,
                                        mDescription,
                                        mImageUrl,
                                        mNotificationType);

                            }
                        });

                break;



            case 2: // for updating wafat Records

                // Unlike case 1, results are handled on the main thread, so this Realm transaction
                // runs there. A failed fetch is only logged and raises no notification.
                ApiServicesClient.getApiServices()
                        .getWafatRecords(1,"")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<WafatModel>() {
                            @Override
                            public void onCompleted() {
                                Log.e(TAG, "onCompleted: wafat" );

                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, "onError: "+e.getMessage());

                            }

                            @Override
                            public void onNext(WafatModel wafatModel) {

                                Realm realm = Realm.getDefaultInstance();
                                realm.beginTransaction();

                                // remove stored records that are missing from the fetched list
                                RealmList<WafaatRecords> wafaatRecords = wafatModel.getWafaatRecords();
                                RealmQuery<WafaatRecords> query = realm.where(WafaatRecords.class);

                                for (int i=0; i<wafaatRecords.size(); i++){
                                    // Uses the same AND-chained filter as case 1 but with no size
                                    // check, so every stored record absent from the fetched list
                                    // is removed. An empty list removes all stored records.
                                    query = query.notEqualTo("id",wafaatRecords.get(i).getId());
                                }

                                RealmResults<WafaatRecords> result = query.findAll();
                                result.deleteAllFromRealm();

                                realm.copyToRealmOrUpdate(wafatModel);
                                realm.commitTransaction();
                                realm.close();

                                AppController.getInstance().getEventBus().post(new UpdateWafat(true));

                                // The body text here is the data "message" field, where case 1
                                // uses the description.
                                NotificationHandler.showNotification(FirebaseListenerService.this,
                                        message,
                                        mTitle,
                                        mContentType,
                                        mDescription,
                                        mImageUrl,
                                        mNotificationType);
                            }
                        });

                break;


            case 3: // for updating Announcements

                // Announcement ids come from a counter kept in preferences. With 4 stored, the new
                // object gets 5 and 5 is saved back; the first announcement, with no stored value,
                // gets 1.
                int id = PrefUtil.getInt("prefAnnouncementID",0);
                Log.e(TAG, "A ID "+id);

                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();

                // The data "message" becomes the announcement title and the data "title" becomes
                // its description.
                BroadcastsModel announceModel = realm.createObject(BroadcastsModel.class);
                announceModel.setId(++id);
                announceModel.setTitle(message);
                announceModel.setDescription(mTitle);
                announceModel.setTime(System.currentTimeMillis());

                realm.commitTransaction();
                realm.close();

                // The counter is written only after the commit, so a transaction that throws
                // leaves it unchanged.
                PrefUtil.remove("prefAnnouncementID");
                PrefUtil.putInt("prefAnnouncementID",id);

                AppController.getInstance().getEventBus().post(new UpdateAnnouncement(true));

                NotificationHandler.showNotification(FirebaseListenerService.this,
                        message,
                        mTitle,
                        mContentType,
                        mDescription,
                        mImageUrl,
                        mNotificationType);

                break;


            case 4: // for customized Recent Update

                // Only a notification is raised, with type 4 passed directly, which opens
                // OffersActivity carrying the recent-item extras built from mRecentID and
                // contentTypeID.
                NotificationHandler.showNotification(FirebaseListenerService.this,
                        mDescription,
                        mTitle,
                        mContentType,
                        mDescription,
                        mImageUrl,
                        4);
                break;
        }
    }
}

/*
 * Drives the app's push-message service end to end under Robolectric and checks what each message
 * leaves behind. Each test builds a message bundle and binds the real messaging service into the
 * shadow application. It then fires the broadcast that the messaging library's receiver listens
 * for and waits on the shadow notification manager for a new notification. Assertions read the
 * notification's extras, its channel and the intent saved in its content PendingIntent, and query
 * the default Realm and preferences for stored rows. The data, receive and bindMessagingService
 * helpers are public and reused by other tests; receive always binds before sending.
 */
package com.zenvinix.mohd.galiakotapp.FCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.squareup.otto.Subscribe;
import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.activities.BroadcastsActivity;
import com.zenvinix.mohd.galiakotapp.activities.DocumentActivityTest;
import com.zenvinix.mohd.galiakotapp.activities.HomeActivity;
import com.zenvinix.mohd.galiakotapp.activities.OffersActivity;
import com.zenvinix.mohd.galiakotapp.activities.RecentActivity;
import com.zenvinix.mohd.galiakotapp.activities.WafatActivity;
import com.zenvinix.mohd.galiakotapp.models.BroadcastsModel;
import com.zenvinix.mohd.galiakotapp.models.emptyEvents.RecentUpdateNotify;
import com.zenvinix.mohd.galiakotapp.models.recentFeedModel.RecentUpdates;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatRecords;
import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Push messages, delivered as Google Play services and the Firebase library deliver them. Each shows
 * a notification that opens the screen of its type.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseListenerServiceTest {

    @Rule
    public final TestRule standIns = Launcher.rule();

    @Test
    public void aNotificationPayloadOpensHome() {
        Bundle bundle = new Bundle();
        // The gcm.n. keys are the library's notification-payload form, unlike the plain keys that
        // data() builds, so this message takes the library's notification path rather than
        // carrying a notificationType.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Eid Mubarak");
        bundle.putString("gcm.n.body", "Eid namaz at 7:30");
        Notification notification = receive(bundle);
        assertEquals("Eid Mubarak", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Eid namaz at 7:30", notification.extras.getString(Notification.EXTRA_TEXT));
        // opens() reads the Intent saved in the notification's content PendingIntent, so this
        // checks the screen a tap would start without actually tapping.
        assertEquals(HomeActivity.class.getName(), opens(notification).getComponent().getClassName());
    }

    @Test
    public void aNewPostIsStoredToldToTheFeedAndOpensFromItsNotification() {
        // Collects the ids carried by RecentUpdateNotify events posted on the app's event bus
        // while the message is handled.
        final List<Integer> told = new ArrayList<>();
        // The subscriber is registered before receive(), so a post made while the message is
        // handled is caught.
        AppController.getInstance().getEventBus().register(new Object() {
            @Subscribe
            public void updateRecentList(RecentUpdateNotify notify) {
                told.add(notify.getmRecentID());
            }
        });
        String thumbnail = Launcher.standIns().apiBaseUrl().replace("/api/", "/files/feed12_1.png");
        Notification notification = receive(data(1, "12", "New post", "Volunteers getting the hall ready", thumbnail));

        assertEquals(5, Realm.getDefaultInstance().where(RecentUpdates.class).findAll().size());
        // The event carries the message's contentID, the string "12", as the integer 12.
        assertEquals(12, (int) told.get(0));
        assertEquals("Volunteers getting the hall ready", notification.extras.getString(Notification.EXTRA_TEXT));
        Context app = AppController.getInstance();
        // The expected sound is the android.resource URI of the raw resource, built from the
        // package name and resource id. It is compared with the sound of the channel that the
        // notification was posted to.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.notification_sound,
                app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()).getSound().toString());
        // the user who opens it has signed in, as the app always has by then
        Launcher.signIn();
        Intent post = opens(notification);
        // The content intent carries the post's id as the extraRecentID int extra; the default of
        // 0 would show that the extra is missing.
        assertEquals(12, post.getIntExtra("extraRecentID", 0));
        RecentActivity recent = Robolectric.buildActivity(RecentActivity.class, post).setup().get();
        Launcher.waitFor(() -> DocumentActivityTest.texts(recent.getWindow().getDecorView()).contains("Ramadaan preparations"));
    }

    @Test
    public void eachDataTypeStoresItsDataAndOpensItsScreen() {
        // Type 2 with no contentID should target WafatActivity and leave ten wafaat records in
        // Realm.
        Notification wafat = receive(data(2, null, "Wafat", "Inna lillahi", null));
        assertEquals(WafatActivity.class.getName(), opens(wafat).getComponent().getClassName());
        assertEquals(10, Realm.getDefaultInstance().where(WafaatRecords.class).findAll().size());

        // announcements are numbered from the last stored number
        PrefUtil.putInt("prefAnnouncementID", 4);
        // With the stored counter at 4, the type-3 message should be saved with id 4 + 1 = 5, and
        // the counter written back as 5.
        Notification broadcast = receive(data(3, null, "Majlis", "Majlis tonight at 9", null));
        assertEquals(BroadcastsActivity.class.getName(), opens(broadcast).getComponent().getClassName());
        BroadcastsModel stored = Realm.getDefaultInstance().where(BroadcastsModel.class).findFirst();
        assertEquals(5, stored.getId());
        assertEquals("Majlis tonight at 9", stored.getTitle());
        assertEquals(5, PrefUtil.getInt("prefAnnouncementID", 0));

        // to the same service, a message without a type shows and stores nothing
        Bundle untyped = new Bundle();
        // A bundle with no notificationType, sent just before a normal type-4 message.
        untyped.putString("message", "Salaam");
        // Both bundles go to the same bound service in one send() call, which returns the first
        // new notification; that notification must be the offer's.
        Notification offer = send(untyped, data(4, "3", "Offers", "New offers for you", null));
        assertEquals(OffersActivity.class.getName(), opens(offer).getComponent().getClassName());
        // Only the broadcast stored earlier in this test remains, so the untyped message added no
        // row.
        assertEquals(1, Realm.getDefaultInstance().where(BroadcastsModel.class).findAll().size());
    }

    /** A data message as the server sends it: the message's text goes in both message and description. */
    public static Bundle data(int type, String contentID, String title, String message, String thumbnail) {
        // Every value is a string, including the type, because the bundle mirrors the server's
        // string-only data payload.
        Bundle bundle = new Bundle();
        bundle.putString("notificationType", String.valueOf(type));
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("description", message);
        // contentTypeID is always "1" here, whatever the type.
        bundle.putString("contentTypeID", "1");
        // A null contentID or thumbnail leaves its key out of the bundle rather than storing null.
        if (contentID != null) {
            bundle.putString("contentID", contentID);
        }
        if (thumbnail != null) {
            bundle.putString("thumbnailURL", thumbnail);
        }
        return bundle;
    }

    /**
     * Sends the message as Google Play services does, as the broadcast that the manifest's receiver
     * takes, and returns the new notification.
     */
    public static Notification receive(Bundle bundle) {
        // Binding first resets the library's static processor, so each message reaches the service
        // built for the current test's Application.
        bindMessagingService();
        return send(bundle);
    }

    /** Sends the messages in turn to the service bound last, and returns the first new notification. */
    private static Notification send(Bundle... bundles) {
        // Uses the shadow manager's full list of posted notifications, so new ones can be told
        // apart by set difference.
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The snapshot must be taken before any broadcast is sent, or a fast notification would
        // count as old.
        final List<Notification> before = shadowOf(manager).getAllNotifications();
        for (Bundle bundle : bundles) {
            // The broadcast is limited to the app's own package, so only the app's manifest
            // receiver gets it.
            app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).putExtras(bundle));
        }
        // Waits until at least one notification is added; if none appears within the twenty-second
        // limit in waitFor, an AssertionError is thrown.
        Launcher.waitFor(() -> shadowOf(manager).size() > before.size());
        List<Notification> now = shadowOf(manager).getAllNotifications();
        // Removing the snapshot leaves only the notifications posted since; with one old and one
        // new posted, now holds just the new one.
        now.removeAll(before);
        return now.get(0);
    }

    /** The system's part when the library binds the app's messaging service, which it does for each message and token. */
    public static void bindMessagingService() {
        // the library keeps its connection statically, bound to the Application it first saw
        FcmBroadcastProcessor.reset();
        // The service is created with the same MESSAGING_EVENT intent that the library binds with,
        // so its binder can be matched to that intent.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        FirebaseListenerService service = Robolectric.buildService(FirebaseListenerService.class, intent).create().get();
        // Registers the service's binder for that intent, so the library's bindService call
        // connects straight to this instance instead of starting a new service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, FirebaseListenerService.class), service.onBind(intent));
    }

    /**
     * Returns the Intent wrapped by the notification's content PendingIntent, as recorded by
     * Robolectric's shadow.
     */
    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}

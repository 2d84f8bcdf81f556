/*
 * Builds and posts a system notification for a push message. showNotification uses
 * notificationType as an index into openScreen to pick the target activity, and adds recent-item
 * extras for types 1 and 4. It sets up a NotificationCompat builder with a custom sound and, from
 * API 26, a channel. For type 1 with content type 1 or 3, bigViewNotification adds a custom
 * expanded layout and downloads the thumbnail through getImageBitmap on the calling thread.
 */
package com.zenvinix.mohd.galiakotapp.FCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.activities.BroadcastsActivity;
import com.zenvinix.mohd.galiakotapp.activities.HomeActivity;
import com.zenvinix.mohd.galiakotapp.activities.OffersActivity;
import com.zenvinix.mohd.galiakotapp.activities.RecentActivity;
import com.zenvinix.mohd.galiakotapp.activities.WafatActivity;
import com.zenvinix.mohd.galiakotapp.utils.AppConstants;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Random;

public class NotificationHandler {

    private static final String TAG = NotificationHandler.class.getSimpleName();
    /**
     * Indexed by notificationType, so only types 0 to 4 are valid: 0 opens HomeActivity, 1
     * RecentActivity, 2 WafatActivity, 3 BroadcastsActivity and 4 OffersActivity. Any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final Class<?>[] openScreen = {HomeActivity.class,RecentActivity.class, WafatActivity.class,BroadcastsActivity.class, OffersActivity.class};
    /**
     * Serves as both the channel id and the builder's channel, so the two must match for the
     * notification to appear on API 26 and above.
     */
    private static final String NOTIFICATION_KEY = "notification_key";

    public static void showNotification(Context context, String message,String title,int contentType,String description,String imgURL,int notificationType ) {

        Intent intent = new Intent(context,openScreen[notificationType]);

        if(notificationType == 1 || notificationType == 4){

            // Requires the context to be a FirebaseListenerService whose mRecentID is numeric. Any
            // other context throws ClassCastException, and a null or non-numeric id throws
            // NumberFormatException.
            int contentID = Integer.parseInt(((FirebaseListenerService)context).mRecentID);

            // Content types 1 and 3 route to the image detail screen; every other content type
            // routes to the text detail screen.
            switch (contentType){

                case 1:
                case 3: // 1 & 3 open the recent item by its id
                    intent.putExtra("categoryActivity",AppConstants.CATEGORY.RECENT_DETAIL_IMAGE_SCREEN);
                    break;

                default:
                    intent.putExtra("categoryActivity",AppConstants.CATEGORY.RECENT_DETAILS_TEXT_SCREEN);
                    break;
            }

            intent.putExtra("extraRecentID",contentID);
            intent.putExtra("extraImageURL",imgURL);
        }

        // Using the current time as the request code makes each PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification's intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if(notificationType == 1){
            // override message with description in case of Recent Updates O.W. custom message
            message = description;
        }


        NotificationCompat.Builder notificationBuilder;

        // From API 26 a notification must name a channel; older versions use the channel-less
        // constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_KEY);
        }else {
            notificationBuilder = new NotificationCompat.Builder(context);
        }

        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification_sound);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setContentText(message)
                .setSound(sound)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);


        // Only type 1 gets an expanded view, and only for content types 1 and 3. Type 2 and any
        // other value keep the standard layout.
        if(notificationType == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){

            switch (contentType){

                case 1: //for article
                    bigViewNotification(context,title,description,imgURL, notificationBuilder, R.layout.notification_recent);
                    break;

                case 3: //for video
                    bigViewNotification(context,title,description,imgURL, notificationBuilder, R.layout.notification_recent_videos);
                    break;

                case 2: // for Audio
                    break;
            }
        }

        int larg_icon_id = context.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_KEY, "VIBRANT GALIAKOT", NotificationManager.IMPORTANCE_DEFAULT);
            // From API 26 the channel's sound is the one played.
            notificationChannel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Random random = new Random();
        // The id is a random number from 0 to 9999 plus the type, so successive notifications
        // usually stack rather than replace each other. An equal id replaces the earlier
        // notification.
        notificationManager.notify(random.nextInt(10000) + notificationType, notificationBuilder.build());
    }


    private static void bigViewNotification(Context context, String title, String description, String imgURL, NotificationCompat.Builder notificationBuilder, int layoutId) {

        // Fills the chosen layout with the title, description, downloaded image and current time,
        // then sets it as the big content view. The time is 12-hour with an AM/PM marker in the
        // default locale, such as 03:07 PM.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), layoutId);
        contentView.setTextViewText(R.id.txtTitle, title);
        contentView.setTextViewText(R.id.txtDescription, description);
        contentView.setImageViewBitmap(R.id.imgNotification, getImageBitmap(imgURL));
        contentView.setTextViewText(R.id.txtTime, new SimpleDateFormat("hh:mm a").format(System.currentTimeMillis()));

        notificationBuilder.setCustomBigContentView(contentView);
    }

    /**
     * Opens the URL and decodes the stream into a Bitmap on the calling thread. A URL that cannot
     * be opened or read is logged and yields null, which leaves the image view without a bitmap.
     */
    private static Bitmap getImageBitmap(String imgUrl) {

        Bitmap bitmap = null;
        InputStream in = null;
        BufferedInputStream buf = null;
        try {
            URL url = new URL(imgUrl);
            URLConnection urlConnection = url.openConnection();
            urlConnection.connect();
            in = urlConnection.getInputStream();
            buf = new BufferedInputStream(in);
            bitmap = BitmapFactory.decodeStream(buf);
            if (in != null) {
                buf.close();
                in.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Error getting bitmap", e);
        }

        return bitmap;
    }
}

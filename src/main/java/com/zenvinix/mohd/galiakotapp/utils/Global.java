/*
 * Static helpers used across screens, with no state kept between calls. Three variants swap a
 * fragment into a container, each tagging it with its class's simple name. The rest are small
 * lookups: a connectivity check, a Sunday test, dp/px conversion, flattening a feed item's Realm
 * video and image lists into GalleryModel rows, and the app's own version.
 */
package com.zenvinix.mohd.galiakotapp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.GalleryModel;
import com.zenvinix.mohd.galiakotapp.models.recentFeedModel.Images;
import com.zenvinix.mohd.galiakotapp.models.recentFeedModel.Videos;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Global {

    private static final String TAG = Global.class.getSimpleName();
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Tags the fragment with its class's simple name, and with backStackOn records the transaction
     * under that name so Back brings the previous fragment back; commit() queues the change rather
     * than running it at once.
     */
    public static void replaceFragment(AppCompatActivity activity, Fragment fragment, boolean backStackOn, int container) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        String fName = fragment.getClass().getSimpleName();
        if (backStackOn) {
            ft.replace(container, fragment, fName);
            ft.addToBackStack(fName);
        } else {
            ft.replace(container, fragment, fName);
        }
        ft.commit();
    }

    public static void replaceFragmentAnimation(AppCompatActivity activity, Fragment fragment, boolean backStackOn, int container) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        String fName = fragment.getClass().getSimpleName();
        // The four animations are enter, exit, popEnter and popExit in that order; the last two
        // play only when a back-stack entry is popped.
        ft.setCustomAnimations(R.anim.left_to_right, R.anim.right_to_left, R.anim.left_to_right_reverse, R.anim.right_to_left_reverse);
        if (backStackOn) {
            ft.replace(container, fragment, fName);
            ft.addToBackStack(fName);
        } else
            ft.replace(container, fragment, fName);
        ft.commit();
    }

    public static void replaceFragmentOnce(AppCompatActivity activity, Fragment fragment, boolean backStackOn, int container) {
        String fName = fragment.getClass().getSimpleName();
        // The tag lookup is the only guard: a fragment of the same class already added under its
        // simple name blocks the swap, whatever arguments the new one carries.
        if (activity.getSupportFragmentManager().findFragmentByTag(fName) == null) {
            // Pops the top back-stack entry before replacing, so with backStackOn the stack depth
            // stays the same instead of growing by one; on an empty back stack the pop does
            // nothing.
            activity.getSupportFragmentManager().popBackStack();
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            if (backStackOn) {
                ft.replace(container, fragment, fName);
                ft.addToBackStack(fName);
            } else {
                ft.replace(container, fragment, fName);
            }
            ft.commit();
        } else {
            Log.e(TAG, "Fragment Already Added");
        }
    }

    /**
     * True only when an active network exists and reports itself connected; this does not test
     * whether that network actually reaches the internet.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Uses the device's default time zone, so the answer follows local time.
     */
    public static boolean isSunday() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    /**
     * Scales by xdpi / 160 (DENSITY_DEFAULT), the screen's physical horizontal DPI. At xdpi 320,
     * 10 dp gives 20 px, and pxToDp divides by the same ratio, so 20 px gives back 10.
     */
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = AppController.getInstance().getContext().getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = AppController.getInstance().getContext().getResources().getDisplayMetrics();
        return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Videos come first, then images, each in list order; videos get type 3 with name and a
     * readable size, while images get type 1 with only the URL and thumbnail set.
     */
    public static List<GalleryModel> getGalleryList(RealmList<Images> images, RealmList<Videos> videos) {
        List<GalleryModel> arrayList = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            GalleryModel mediaModel = new GalleryModel();
            Videos video = videos.get(i);
            // Integer division turns bytes into whole KB. 512,000 bytes gives "500 KB"; 5,242,880
            // bytes gives 5120 KB, which is 1000 or more and so becomes "5.00 MB".
            long size = video.getVideoSize() / 1024;
            String mediaSize = "";
            if (size < 1000) {
                mediaSize = size + " KB";
            } else {
                mediaSize = String.format("%.2f", size / 1024.0) + " MB";
            }
            mediaModel.setMediaName(video.getVideoName());
            mediaModel.setMediaSize(mediaSize);
            mediaModel.setMediaType(3);
            mediaModel.setMediaURL(video.getVideoURL());
            mediaModel.setMediaThumb(video.getVideoThumbnailURL());
            arrayList.add(mediaModel);
        }
        for (int i = 0; i < images.size(); i++) {
            GalleryModel mediaModel = new GalleryModel();
            Images image = images.get(i);
            mediaModel.setMediaType(1);
            mediaModel.setMediaURL(image.getLargeImageURL());
            mediaModel.setMediaThumb(image.getThumbNailImageURL());
            arrayList.add(mediaModel);
        }
        return arrayList;
    }


    public static String getVersionName(Context context) {
        PackageInfo pInfo = null;
        try {
            // Flags 0 asks for no extra package details; only versionName is read from the result.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo.versionName;
    }

    /**
     * Same lookup as getVersionName, but returns the integer versionCode instead of the display
     * string.
     */
    public static int getVersionCode(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo.versionCode;
    }
}

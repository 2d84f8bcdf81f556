/*
 * Drives RecentActivity from Home's feed for two kinds of post. A text post is opened from a row's
 * title: the test checks the post id in the intent, the description, a view entry written under
 * the signed-in user's uid, and that sharing starts a wrapper intent whose inner send intent
 * targets one package. A gallery post is opened from its image: its second cell starts
 * ImageSliderActivity, and the test follows the pager, the page counter, rotation, video playback
 * from the server, and the download kept in Realm and DownloadManager. Once the download
 * completes, the button is hidden and playback uses the local file.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import static com.zenvinix.mohd.galiakotapp.fragments.RecentFragmentTest.read;
import static com.zenvinix.mohd.galiakotapp.fragments.RecentFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.MediaDownloadModel;
import com.zenvinix.mohd.galiakotapp.widgets.TouchImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import io.realm.Realm;
import tcking.github.com.giraffeplayer2.GiraffePlayer;

/** Opening a post from Home's feed: the text detail with its share, and the gallery with its slideshow. */
@RunWith(RobolectricTestRunner.class)
public class RecentActivityTest {

    @Rule
    public final TestRule standIns = Launcher.rule();

    /** Home, and the feed's row at position tapped once (a lone tap counts after the double-tap time). */
    private static HomeActivity tapRow(int position, int view) {
        HomeActivity home = Launcher.startHome();
        RecyclerView feed = home.findViewById(R.id.rvRecent);
        // The feed fills asynchronously. Waiting until all six rows are present keeps the position
        // from pointing at a row that is not there yet.
        Launcher.waitFor(() -> feed.getAdapter().getItemCount() == 6);
        row(feed, position).findViewById(view).performClick();
        // Advances the main looper's clock by 400 ms so the delayed single-tap handling runs
        // before the caller looks for the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return home;
    }

    @Test
    public void textPostShowsItsTextRecordsAViewAndSharesToWhatsApp() {
        // Row 2 is the text post. Its intent carries post id 10, and the view entry below is keyed
        // by that id.
        RecentActivity post = Launcher.follow(tapRow(2, R.id.txtRecentTitle), RecentActivity.class);
        assertEquals(10, post.getIntent().getIntExtra("categoryActivity", 0));
        String text = ((TextView) post.findViewById(R.id.txtDescription)).getText().toString();
        assertTrue(text, text.startsWith("Scholarship forms for the new academic year"));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The view is written at SOCIAL/VIEWS/<post id>/<uid>, so the uid is taken from whichever
        // user FirebaseAuth has signed in during the test.
        assertEquals("", read(FirebaseDatabase.getInstance().getReference("SOCIAL/VIEWS/10/" + uid)).getValue());

        // Installing a package with this name makes the share button find the app. The activity it
        // starts wraps the real send intent, which is read back from EXTRA_INTENT.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(post.getPackageManager()).installPackage(whatsApp);
        post.findViewById(R.id.shareWhatsapp).performClick();
        Intent send = shadowOf(post).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Scholarship forms for the new academic year"));
    }

    @Test
    public void galleryOpensTheSlideshowThatPlaysAndDownloadsTheVideo() throws IOException {
        // post 11: one video, then one image
        RecentActivity post = Launcher.follow(tapRow(1, R.id.imgRecent), RecentActivity.class);
        RecyclerView grid = post.findViewById(R.id.rvGallery);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Adapter position 1 is the image. Clicking it starts the slider at that index, which
        // shows up below as pager item 1 and the counter "2/2".
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgGallery).performClick();
        // an earlier download of the video, since removed from the system's list by the user
        Realm realm = Realm.getDefaultInstance();
        // This record carries the video's file name and download id 99 before the slider opens.
        // The later lookup by name must return the id of the request the button actually enqueues,
        // or getRequest finds nothing.
        MediaDownloadModel removed = new MediaDownloadModel();
        removed.setMediaName("Cricket final.mp4");
        removed.setMediaDownloadID(99);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(removed);
        realm.commitTransaction();
        // The slider is built from the intent RecentActivity started, so it receives exactly what
        // the gallery passed.
        ActivityController<ImageSliderActivity> sliding = Robolectric.buildActivity(ImageSliderActivity.class,
                shadowOf(post).getNextStartedActivity()).setup();
        ImageSliderActivity slider = sliding.get();
        ViewPager pager = slider.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) slider.findViewById(R.id.txtImageCount)).getText().toString());
        boolean zoomable = false;
        // The pager keeps only some pages as children, so every child is scanned, and a single
        // zoomable image is enough to pass.
        for (int i = 0; i < pager.getChildCount(); i++) {
            zoomable |= pager.getChildAt(i).findViewById(R.id.imgSlideShow) instanceof TouchImageView;
        }
        assertTrue(zoomable);

        // the video streams from the server until it is downloaded, then plays from the file
        pager.setCurrentItem(0);
        // Idling runs the page-change callbacks, so the counter and the current item reflect page
        // 0 before the rotation.
        shadowOf(Looper.getMainLooper()).idle();
        // a rotation keeps the page shown
        sliding.recreate();
        slider = sliding.get();
        pager = slider.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1/2", ((TextView) slider.findViewById(R.id.txtImageCount)).getText().toString());
        slider.findViewById(R.id.imgPlay).performClick();
        // Before any download, the player is given the server address of the video, which ends in
        // the file's path on the server.
        assertTrue(GiraffePlayer.getLastPlayedUri().toString().endsWith("/files/video11.mp4"));
        slider.findViewById(R.id.btnDownload).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) slider.getSystemService(DownloadManager.class));
        // Pressing the button enqueues exactly one request.
        assertEquals(1, downloads.getRequestCount());
        MediaDownloadModel record = realm.where(MediaDownloadModel.class).equalTo("mediaName", "Cricket final.mp4").findFirst();
        DownloadManager.Request request = downloads.getRequest(record.getMediaDownloadID());
        assertTrue(shadowOf(request).getUri().toString().endsWith("/files/video11.mp4"));
        realm.close();

        // The download manager's shadow writes no file. An empty file is created at the spot whose
        // path playback later uses: the public Downloads directory, under the media name.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Cricket final.mp4");
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        // Marking the request successful and broadcasting ACTION_DOWNLOAD_COMPLETE stands for the
        // system finishing the download. Idling delivers the broadcast before the checks.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        slider.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, slider.findViewById(R.id.btnDownload).getVisibility());
        slider.findViewById(R.id.imgPlay).performClick();
        // After completion, the player gets the file's absolute path instead of the server URL.
        assertEquals(file.getAbsolutePath(), GiraffePlayer.getLastPlayedUri().toString());
    }
}

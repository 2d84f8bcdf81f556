/*
 * Starts HomeActivity and checks its feed, the update banner, the live match panel and the
 * per-post counters. Feed pages come from the server and are kept in Realm, and the counters,
 * likes and config are read from and written to the Firebase Realtime Database. The work is
 * asynchronous, so tests poll with Launcher.waitFor or idle the main looper before asserting. The
 * helpers row, rowText and read are public or package-visible so other tests can reuse them.
 */
package com.zenvinix.mohd.galiakotapp.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.activities.HomeActivity;
import com.zenvinix.mohd.galiakotapp.activities.YoutubeActivity;
import com.zenvinix.mohd.galiakotapp.adapters.RecentAdapter;
import com.zenvinix.mohd.galiakotapp.models.recentFeedModel.RecentUpdates;
import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

/** The jobs of Home's feed: pages, the update banner, the live video panel, counters and likes. */
@RunWith(RobolectricTestRunner.class)
public class RecentFragmentTest {

    @After
    public void tearDown() {
        // Puts back the latest version code that updateBannerOpensThePlayStoreAndCloses raises to
        // 502, before the shared teardown runs.
        Launcher.standIns().setLatestVersionCode(501);
        Launcher.tearDown();
    }

    /** The feed's row at position, scrolled into view. */
    public static View row(RecyclerView feed, int position) {
        // Scrolling alone does not lay out the row. Idling the main looper runs the layout, and
        // without it findViewHolderForAdapterPosition can return null.
        feed.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView feed, int position, int id) {
        // The id must name a TextView inside that row, or the cast fails.
        return ((TextView) row(feed, position).findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsPagesFromTheCacheLoadsMoreAndRefreshes() {
        HomeActivity home = Launcher.startHome();
        RecyclerView feed = home.findViewById(R.id.rvRecent);
        // Six items are page 1's five rows plus the footer.
        Launcher.waitFor(() -> feed.getAdapter().getItemCount() == 6);
        // page 1, newest first, one row of each kind and the footer
        assertEquals("Ramadaan preparations", rowText(feed, 0, R.id.txtRecentTitle));
        assertEquals("Cricket final", rowText(feed, 1, R.id.txtRecentTitle));
        assertEquals("Scholarship forms", rowText(feed, 2, R.id.txtRecentTitle));
        assertEquals(1, feed.getAdapter().getItemViewType(0));
        assertEquals(3, feed.getAdapter().getItemViewType(1));
        assertEquals(2, feed.getAdapter().getItemViewType(2));

        // the rows come from Realm: a change there shows, and a refresh loads page 1 over it
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Post 12 is the newest and fills row 0.
        realm.where(RecentUpdates.class).equalTo("id", 12).findFirst().setTitle("Edited");
        realm.commitTransaction();
        Launcher.waitFor(() -> "Edited".equals(rowText(feed, 0, R.id.txtRecentTitle)));
        RecentFragment fragment = (RecentFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Called directly, the same as a swipe-to-refresh.
        fragment.onRefresh();
        Launcher.waitFor(() -> "Ramadaan preparations".equals(rowText(feed, 0, R.id.txtRecentTitle)));

        // scrolling to the end loads page 2, then page 3, the last, each inserted after the rows
        // shown; the footer then says there is no more
        final List<String> changes = new ArrayList<>();
        // Logs each notification as "all" for a full redraw or "start+count" for an insert, to
        // tell paging apart from a redraw.
        feed.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes.add("all");
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                changes.add(start + "+" + count);
            }
        });
        // A large scroll reaches the footer and triggers the next page.
        feed.scrollBy(0, 20000);
        Launcher.waitFor(() -> feed.getAdapter().getItemCount() == 11);
        feed.scrollBy(0, 20000);
        Launcher.waitFor(() -> feed.getAdapter().getItemCount() == 13);
        // Page 2 is inserted at 5, after five rows and before the footer, which gives 11. Page 3
        // adds 2 at 10, which gives 13.
        assertEquals(Arrays.asList("5+5", "10+2"), changes);
        assertEquals("Annual Sports Day", rowText(feed, 11, R.id.txtRecentTitle));
        // The footer is now at 12, after the 12 rows.
        assertEquals(View.VISIBLE, row(feed, 12).findViewById(R.id.txtNoMoreData).getVisibility());
        // Realm holds all three pages: 5 + 5 + 2.
        assertEquals(12, realm.where(RecentUpdates.class).findAll().size());

        // a refresh after paging redraws the whole list again
        fragment.onRefresh();
        // The third notification must be a full change, not another insert.
        Launcher.waitFor(() -> changes.size() > 2);
        assertEquals("all", changes.get(2));
        realm.close();
    }

    @Test
    public void updateBannerOpensThePlayStoreAndCloses() {
        // Set before Home starts so that the banner appears.
        Launcher.standIns().setLatestVersionCode(502);
        HomeActivity home = Launcher.startHome();
        View banner = home.findViewById(R.id.llUpdate);
        Launcher.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.txtPlayStore).performClick();
        // Robolectric records the intent that the tap started.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zenvinix.mohd.galiakotapp", store.getDataString());
        assertEquals(View.GONE, banner.getVisibility());

        // the store link does not snooze: the next Home shows it again; its close button snoozes
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View nextBanner = next.findViewById(R.id.llUpdate);
        Launcher.waitFor(() -> nextBanner.getVisibility() == View.VISIBLE);
        next.findViewById(R.id.btnClose).performClick();
        assertEquals(View.GONE, nextBanner.getVisibility());
        // The close tap stores the current time as reminderTime, allowing one second of drift.
        assertEquals(System.currentTimeMillis(), PrefUtil.getLong("reminderTime", 0), 1000);
    }

    @Test
    public void livePanelShowsTheMatchAndOpensTheConfiguredVideo() {
        HomeActivity home = Launcher.startHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_youtube).getVisibility());
        assertEquals("GPL Final: Falcons need 25 runs from 28 balls",
                ((TextView) home.findViewById(R.id.tv_matchStatus)).getText().toString());
        // Idling delivers the write before the tap, so the click opens the new id.
        FirebaseDatabase.getInstance().getReference("CONFIG").child("liveUrl").setValue("liveVideo42");
        shadowOf(Looper.getMainLooper()).idle();

        home.findViewById(R.id.layout_main_score).performClick();
        // The player activity that the tap started.
        YoutubeActivity player = Launcher.follow(home, YoutubeActivity.class);
        assertEquals("liveVideo42", ((YouTubePlayerView) player.findViewById(R.id.player)).getLoadedVideo());
    }

    @Test
    public void rowsCountViewsLikesCommentsAndLikeForTheUser() {
        HomeActivity home = Launcher.startHome();
        RecyclerView feed = home.findViewById(R.id.rvRecent);
        Launcher.waitFor(() -> feed.getAdapter().getItemCount() == 6);
        // Like counts arrive later than the rows, so the test waits for them.
        Launcher.waitFor(() -> "3 Likes".equals(rowText(feed, 0, R.id.txtLikesCount)));
        assertEquals("4", rowText(feed, 0, R.id.txtViews));
        assertEquals("3", rowText(feed, 0, R.id.txtCommentsCount));
        assertEquals("", rowText(feed, 2, R.id.txtCommentsCount));

        // a tap on the heart of post 12, a double tap on the picture of post 11
        row(feed, 0).findViewById(R.id.img_like).performClick();
        View picture = row(feed, 1).findViewById(R.id.imgRecent);
        picture.performClick();
        picture.performClick();
        // The two clicks count as a double tap. Idling for 400 ms lets any delayed tap handling
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("4 Likes", rowText(feed, 0, R.id.txtLikesCount));
        assertEquals("2 Likes", rowText(feed, 1, R.id.txtLikesCount));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // A like is stored at SOCIAL/LIKES/<post id>/<user id> with the value LIKED.
        assertEquals("LIKED", read(FirebaseDatabase.getInstance().getReference("SOCIAL/LIKES/11/" + uid)).getValue());

        // a row bound to another post, as when recycled, counts that post alone
        String views = rowText(feed, 1, R.id.txtViews), comments = rowText(feed, 1, R.id.txtCommentsCount);
        // Row 0's holder, first bound to post 12, is rebound here to post 11.
        RecentAdapter.ViewHolder holder = (RecentAdapter.ViewHolder) feed.getChildViewHolder(row(feed, 0));
        ((RecentAdapter) feed.getAdapter()).onBindViewHolder(holder, 1);
        // Lets the new binding's reads complete before post 12 changes.
        shadowOf(Looper.getMainLooper()).idle();
        for (String counter : new String[]{"LIKES", "VIEWS", "COMMENTS"}) {
            // Writes to post 12 under another user. If listeners from the old binding were still
            // attached, the holder's text would change.
            FirebaseDatabase.getInstance().getReference("SOCIAL/" + counter + "/12/someone").setValue("x");
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The holder still shows post 11's likes.
        assertEquals("2 Likes", ((TextView) holder.itemView.findViewById(R.id.txtLikesCount)).getText().toString());
        assertEquals(views, ((TextView) holder.itemView.findViewById(R.id.txtViews)).getText().toString());
        assertEquals(comments, ((TextView) holder.itemView.findViewById(R.id.txtCommentsCount)).getText().toString());
    }

    /** The value now stored at ref. */
    public static DataSnapshot read(DatabaseReference ref) {
        // An array lets the anonymous listener hand the snapshot back.
        final DataSnapshot[] value = new DataSnapshot[1];
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling delivers the current value. The result stays null if nothing arrived, and the
        // listener is left attached.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }
}

/*
 * Drives the comments screen from Home's feed: once the feed shows its six rows, the first row's
 * comment icon opens CommentsActivity. The test then checks the post title, the filtered comment
 * count, the toast for an empty comment, and the stored record of a new comment. It finally turns
 * the CONFIG/checkApproval switch off and opens a second screen on the same intent. The main
 * looper is idled after each action so database callbacks reach the views before the assertions
 * run.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import static com.zenvinix.mohd.galiakotapp.fragments.RecentFragmentTest.read;
import static com.zenvinix.mohd.galiakotapp.fragments.RecentFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The comments of a post, opened from its row in Home's feed. */
@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {

    /**
     * Wraps every test in this class with the environment Launcher.rule() returns.
     */
    @Rule
    public final TestRule standIns = Launcher.rule();

    @Test
    public void postsAPendingCommentAndShowsOnlyApprovedOnesWhenAsked() {
        HomeActivity home = Launcher.startHome();
        RecyclerView feed = home.findViewById(R.id.rvRecent);
        // The click below needs row 0 to exist, so the test first waits until all six feed items
        // are in the adapter.
        Launcher.waitFor(() -> feed.getAdapter().getItemCount() == 6);
        row(feed, 0).findViewById(R.id.imgComment).performClick();
        CommentsActivity comments = Launcher.follow(home, CommentsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ramadaan preparations", ((TextView) comments.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = comments.findViewById(R.id.rv_comments);
        // the seed's config checks approval: 2 of post 12's 3 comments are approved
        assertEquals(2, list.getAdapter().getItemCount());

        comments.findViewById(R.id.btn_post).performClick();
        // A click with the field still empty only raises this toast; nothing is stored.
        assertEquals("Comments Cant be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.et_comments)).setText("Great work");
        comments.findViewById(R.id.btn_post).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ends up holding the last child of post 12 whose text is "Great work". If no child
        // matches it stays null, and the next assertion fails with a NullPointerException.
        DataSnapshot stored = null;
        for (DataSnapshot comment : read(FirebaseDatabase.getInstance().getReference("SOCIAL/COMMENTS/12")).getChildren()) {
            stored = "Great work".equals(comment.child("comment").getValue()) ? comment : stored;
        }
        assertEquals("PENDING", stored.child("status").getValue());
        assertEquals("Test User", stored.child("userName").getValue());
        // The new comment is PENDING, so while approval is checked the count stays at the two
        // approved ones.
        assertEquals(2, list.getAdapter().getItemCount());

        // without the approval check every comment shows, pending ones too
        FirebaseDatabase.getInstance().getReference("CONFIG/checkApproval").setValue("NO");
        // Lets the config write land before the new screen reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Built from the first screen's intent so it opens the same post; 4 is post 12's three
        // seeded comments plus "Great work".
        ActivityController<CommentsActivity> all = Robolectric.buildActivity(CommentsActivity.class, comments.getIntent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView allList = all.get().findViewById(R.id.rv_comments);
        assertEquals(4, allList.getAdapter().getItemCount());

        // a closed screen no longer follows the comments
        all.destroy();
        // Kept so the test can check that posting "Thanks" from the first, still open screen
        // leaves the destroyed screen's list with the very same adapter.
        RecyclerView.Adapter<?> shown = allList.getAdapter();
        ((EditText) comments.findViewById(R.id.et_comments)).setText("Thanks");
        comments.findViewById(R.id.btn_post).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, allList.getAdapter());
    }
}

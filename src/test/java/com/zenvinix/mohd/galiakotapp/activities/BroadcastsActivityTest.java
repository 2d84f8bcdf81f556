/*
 * Opens Home, delivers type-3 messages through the real messaging service with
 * FirebaseListenerServiceTest's helpers, and opens Announcements from the drawer. The first row's
 * title, message, relative time and link are checked against the Realm row and the intents
 * started. A second message delivered while the screen is open must appear at the top without
 * reopening it.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.FCM.FirebaseListenerServiceTest;
import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.BroadcastsModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

/**
 * Broadcasts, from Home's drawer: the announcements that came as type-3 messages, newest first,
 * with working links and their time; one that comes while the screen is open joins the list.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastsActivityTest {

    @Rule
    public final TestRule standIns = Launcher.rule();

    @Test
    public void theAnnouncementsNewestFirstAndOneThatComesWhileOpen() throws Exception {
        HomeActivity home = Launcher.startHome();
        // The message is HTML with one anchor, which tests both the rendering and the link below.
        FirebaseListenerServiceTest.receive(FirebaseListenerServiceTest.data(3, null, "Eid",
                "Eid namaz at <a href=\"https://example.org/eid\">the masjid</a>", null));
        BroadcastsActivity broadcasts = Launcher.openFromDrawer(home, "Announcements", BroadcastsActivity.class);
        RecyclerView list = broadcasts.findViewById(R.id.rvAnnoucment);

        TextView message = DocumentActivityTest.row(list, 0).findViewById(R.id.txtInfoMessage);
        // The tags are rendered away, leaving only the anchor's text in the line.
        assertEquals("Eid namaz at the masjid", message.getText().toString());
        assertEquals("Eid", ((TextView) DocumentActivityTest.row(list, 0).findViewById(R.id.txtInfoTitle)).getText().toString());
        // The row's time label uses the stored row's timestamp, formatted as relative time against
        // the current clock.
        long time = Realm.getDefaultInstance().where(BroadcastsModel.class).findFirst().getTime();
        assertEquals(DateUtils.getRelativeTimeSpanString(broadcasts, time).toString(),
                ((TextView) DocumentActivityTest.row(list, 0).findViewById(R.id.txtInfoTime)).getText().toString());
        // LinkMovementMethod is what makes the URLSpan respond to taps inside the TextView.
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class)[0].onClick(message);
        Intent link = shadowOf(broadcasts).getNextStartedActivity();
        assertEquals("https://example.org/eid", link.getDataString());

        FirebaseListenerServiceTest.receive(FirebaseListenerServiceTest.data(3, null, "Majlis", "Majlis tonight at 9", null));
        // The list updates without reopening, so the test waits for the adapter to reach two rows.
        Launcher.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 holds the message that arrived last, which shows the list is sorted newest first.
        assertEquals("Majlis", ((TextView) DocumentActivityTest.row(list, 0).findViewById(R.id.txtInfoTitle)).getText().toString());
    }
}

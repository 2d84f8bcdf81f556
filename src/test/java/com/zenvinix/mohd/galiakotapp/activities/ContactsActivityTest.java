/*
 * Opens the contacts directory from Home's drawer and waits for its three categories, checking the
 * first and last names. It then taps the first category, which starts RecentActivity with that
 * category's three people. A mixed-case search narrows the list to one person, and the test checks
 * the dial intent and the WhatsApp intents from that row, before and after WhatsApp is installed
 * in the shadow package manager. The static row helpers force a 1080×1920 layout so a view holder
 * exists for the asked position.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The contacts directory from Home's drawer: the server's categories sorted by name, a category's
 * contacts, the search box, and each row's dial and WhatsApp buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    /**
     * Wraps every test in this class with the environment Launcher.rule() returns.
     */
    @Rule
    public final TestRule standIns = Launcher.rule();

    /** The list's row at the adapter position, once laid out. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds holders that have been laid out. Scrolling
        // to the position and then measuring and laying out the list exactly binds that row first.
        // A position past the end makes the final call return null and throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The child view with the id inside the row at the position.
     */
    static View row(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    /**
     * Assumes the id names a TextView; any other view type throws a ClassCastException.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    @Test
    public void browsesACategorySearchesAndCallsOrChats() {
        ContactsActivity contacts = Launcher.openFromDrawer(Launcher.startHome(), "Contacts", ContactsActivity.class);
        RecyclerView categories = contacts.findViewById(R.id.rvContactsCategory);
        // The server's categories arrive asynchronously; positions 0 and 2 are only checked once
        // all three are in.
        Launcher.waitFor(() -> categories.getAdapter().getItemCount() == 3);
        assertEquals("Committee", text(categories, 0, R.id.txtCategoryName));
        assertEquals("Emergency", text(categories, 2, R.id.txtCategoryName));

        row(categories, 0).performClick();
        RecentActivity recent = Launcher.follow(contacts, RecentActivity.class);
        RecyclerView people = recent.findViewById(R.id.rvContacts);
        Launcher.waitFor(() -> people.getAdapter().getItemCount() == 3);
        assertEquals("Abbas Sample", text(people, 0, R.id.txtPersonName));
        assertEquals("Zainab Example", text(people, 2, R.id.txtPersonName));

        Toolbar toolbar = recent.findViewById(R.id.toolbar);
        // Triggers the search action first so its SearchView is in place. The query is then set
        // with submit false, so the list must filter as the text changes. "zAI" matching only
        // "Zainab Example" shows the match ignores case.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("zAI", false);
        assertEquals(1, people.getAdapter().getItemCount());
        assertEquals("Zainab Example", text(people, 0, R.id.txtPersonName));

        row(people, 0, R.id.imgCall).performClick();
        // getNextStartedActivity hands out started intents in order and removes each one, so every
        // tap is checked against its own intent.
        Intent dial = shadowOf(recent).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+919800000002", dial.getDataString());

        // without WhatsApp, its store page; with it, a chat with the number
        row(people, 0, R.id.imgCallWhatsapp).performClick();
        assertEquals("market://details?id=com.whatsapp", shadowOf(recent).getNextStartedActivity().getDataString());
        // Registering a package with this name in the shadow package manager makes the same tap
        // take the chat branch.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(recent.getPackageManager()).installPackage(whatsApp);
        row(people, 0, R.id.imgCallWhatsapp).performClick();
        Intent chat = shadowOf(recent).getNextStartedActivity();
        assertEquals("com.whatsapp.Conversation", chat.getComponent().getClassName());
        // The jid is the number without its leading plus, followed by the WhatsApp user domain.
        assertEquals("919800000002@s.whatsapp.net", chat.getStringExtra("jid"));
    }
}

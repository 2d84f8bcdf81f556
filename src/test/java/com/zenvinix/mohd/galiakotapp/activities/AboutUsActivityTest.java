/*
 * Checks the About screen's dialog, labels, link and button intents by tapping views and reading
 * the intents Robolectric recorded as started. The rate prompt is an AlertDialog shown on each
 * visit until its positive button sets the appRated preference; after that no new dialog appears.
 * The tap() helper clicks a view and returns the intent it started.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** About us: the version, links, feedback, privacy, and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Rule
    public final TestRule standIns = Launcher.rule();

    @Test
    public void aboutUsFromTheDrawer() {
        AboutUsActivity about = Launcher.openFromDrawer(Launcher.startHome(), "About Us", AboutUsActivity.class);
        // The rate prompt opens as soon as the screen starts, so it is the latest dialog right
        // after opening.
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dismissal finish before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isShowing());

        // The label is the literal prefix followed by the version name.
        assertEquals("Version : 5.0.1", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
        Spanned link = (Spanned) ((TextView) about.findViewById(R.id.txtGaliakotLink)).getText();
        // The link text is a Spanned whose first URLSpan carries the site address.
        assertEquals("http://www.townportal.example", link.getSpans(0, link.length(), URLSpan.class)[0].getURL());
        assertEquals("http://www.facebook.com/Townportal", tap(about, R.id.btnFacebook).getDataString());
        assertEquals("http://www.twitter.com/Townportal", tap(about, R.id.btnTwitter).getDataString());
        assertEquals("http://www.instagram.com/Townportal", tap(about, R.id.btnInstagram).getDataString());
        // Feedback does not start the mail app directly; it wraps a mailto intent in a chooser.
        Intent chooser = tap(about, R.id.btnFeedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("support@example.com", email.getData().getSchemeSpecificPart());

        about.findViewById(R.id.txtPrivacyPolicy).performClick();
        // follow() fails unless the last started activity is PolicyActivity.
        Launcher.follow(about, PolicyActivity.class);
    }

    @Test
    public void rateDialogShowsUntilRated() {
        // First visit: the negative button defers the rating without recording it.
        Robolectric.buildActivity(AboutUsActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // reminded later: it shows again on the next visit, until "Rate now"
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The positive button opens the store's details page for the app's package and records
        // appRated as true.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=com.zenvinix.mohd.galiakotapp",
                shadowOf(about).getNextStartedActivity().getDataString());
        assertTrue(PrefUtil.getBoolean("appRated", false));

        // A later visit must add no dialog, so the latest dialog is still the one already
        // dismissed.
        Robolectric.buildActivity(AboutUsActivity.class).setup();
        assertEquals(rate, ShadowDialog.getLatestDialog());
    }

    /** Taps a view and returns the intent it started. */
    private static Intent tap(AboutUsActivity about, int id) {
        // Reads the shadow's queue of started activities, so each call returns the intent from
        // this tap.
        about.findViewById(id).performClick();
        return shadowOf(about).getNextStartedActivity();
    }
}

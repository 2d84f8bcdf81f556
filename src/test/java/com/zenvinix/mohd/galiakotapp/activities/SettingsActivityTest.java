/*
 * Opens Settings from Home's drawer and changes the location through LocationDialogFragment. It
 * checks both the name shown and the code saved in preferences, then flips the azan switch and
 * reads it back. chooseLocation is the static helper that opens the dialog, optionally picks a
 * spinner entry, and submits it.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.widget.Spinner;

import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.fragments.LocationDialogFragment;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings from Home's drawer: the saved location, changed through the location dialog, and the
 * azan switch.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public final TestRule standIns = Launcher.rule();

    @Test
    public void settingsChangeTheLocationAndSaveTheAzanSwitch() {
        SettingsActivity settings = Launcher.openFromDrawer(Launcher.startHome(), "Settings", SettingsActivity.class);
        assertEquals("Galiakot", settings.txtLocation.getText().toString());

        chooseLocation(settings, 2);
        assertEquals("Mumbai", settings.txtLocation.getText().toString());
        // Spinner position 2 is saved as code 3, so the stored code is not the position itself. -1
        // is only the default returned when nothing is saved.
        assertEquals(3, PrefUtil.getInt("prefLocationCode", -1));
        // opened again, the dialog starts at the saved location
        chooseLocation(settings, -1);
        assertEquals(3, PrefUtil.getInt("prefLocationCode", -1));

        settings.findViewById(R.id.switchAzan).performClick();
        assertTrue(MySharedpreference.isPlayAzan(settings));
    }

    /** Taps the location, picks the entry at the position (if not -1) in the dialog and submits it. */
    public static void chooseLocation(SettingsActivity settings, int position) {
        settings.txtLocation.performClick();
        String tag = LocationDialogFragment.class.getSimpleName();
        // The dialog is added through the platform FragmentManager, not the support one, and
        // appears only after its transaction runs, hence the wait on its tag.
        Launcher.waitFor(() -> settings.getFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) settings.getFragmentManager().findFragmentByTag(tag);
        if (position != -1) {
            ((Spinner) dialog.getDialog().findViewById(R.id.spinner)).setSelection(position);
        }
        // Idling lets the spinner's selection callback run, so the dialog holds the chosen entry
        // before the submit button reads it.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(R.id.btnSubmit).performClick();
    }
}

/*
 * Shows the contact categories fragment under a "Contacts" toolbar with an up arrow, and reports a
 * screen view to analytics on each resume.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.fragments.ContactCategoryFragment;
import com.zenvinix.mohd.galiakotapp.utils.Global;
import com.google.android.gms.analytics.Tracker;

public class ContactsActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        Tracker mTracker = AppController.getInstance().getDefaultTracker();
        // Sent as "Screen: Contact Activity"; nothing is sent when the tracker is null.
        setScreenNameGoogleAnalytics(mTracker, "Contact Activity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Follows the same steps as BaseActivity.hostFragment with the title "Contacts": inflate
        // activity_base, install the toolbar and font, then enable the up arrow.
        setContentView(R.layout.activity_base);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTextFont(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null)
        {
            actionBar.setTitle("Contacts");
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Places ContactCategoryFragment into activity_base's fragmentContainer once the toolbar
        // is set up.
        Global.replaceFragment(this, new ContactCategoryFragment(), false, R.id.fragmentContainer);
    }
}

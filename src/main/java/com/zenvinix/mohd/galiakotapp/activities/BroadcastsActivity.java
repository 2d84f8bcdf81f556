package com.zenvinix.mohd.galiakotapp.activities;

import android.os.Bundle;

import com.zenvinix.mohd.galiakotapp.fragments.BroadcastsFragment;

/**
 * Hosts the broadcasts fragment inside the shared base layout.
 */
public class BroadcastsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment("Broadcasts", new BroadcastsFragment());
    }
}

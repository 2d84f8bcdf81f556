package com.zenvinix.mohd.galiakotapp.activities;

import android.os.Bundle;

import com.zenvinix.mohd.galiakotapp.fragments.WafatFragment;

/**
 * Hosts the wafaat records fragment inside the shared base layout.
 */
public class WafatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment("Wafaat", new WafatFragment());
    }
}

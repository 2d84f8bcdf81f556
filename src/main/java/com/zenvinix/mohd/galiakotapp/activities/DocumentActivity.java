package com.zenvinix.mohd.galiakotapp.activities;

import android.os.Bundle;

import com.zenvinix.mohd.galiakotapp.fragments.DocumentFragment;

/**
 * Hosts the documents fragment inside the shared base layout. The fragments set the title and
 * swap each other in fragmentContainer.
 */
public class DocumentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostFragment(null, DocumentFragment.newInstance());
    }
}

/*
 * Full-screen holder for ImageSlideShowFragment: it hides the toolbar, copies the recent-item ID
 * and start position extras into the fragment's arguments, and reports the screen to analytics on
 * each resume.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.fragments.ImageSlideShowFragment;
import com.zenvinix.mohd.galiakotapp.utils.Global;

public class ImageSliderActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just creation, so returning to the screen logs it again.
        AppController application = AppController.getInstance();
        setScreenNameGoogleAnalytics(application.getDefaultTracker(), "Image Slider Screen");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // The toolbar is still set as action bar and styled before being hidden.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTextFont(toolbar);
        toolbar.setVisibility(View.GONE);
        // Missing extras default to 0 for both the ID and the image position.
        int recentId = getIntent().getIntExtra("extraRecentID", 0);
        int imagePos = getIntent().getIntExtra("extraImagePos", 0);
        Bundle bundle = new Bundle();
        bundle.putInt("extraRecentID", recentId);
        bundle.putInt("extraImagePos", imagePos);
        ImageSlideShowFragment fragment = new ImageSlideShowFragment();
        fragment.setArguments(bundle);
        // A recreated activity keeps its retained fragment.
        if (savedInstanceState == null) {
            Global.replaceFragment(this, fragment, false, R.id.fragmentContainer);
        }
    }

}

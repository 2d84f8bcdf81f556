/*
 * Hosts a full-screen YouTube player that plays the live video named in the stored app
 * configuration. onCreate reads that configuration before starting the player so the success
 * callback can use it. Going back runs a reverse slide animation and closes the screen.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import android.os.Bundle;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.AppConfig;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YoutubeActivity extends YouTubeBaseActivity {
    AppConfig appConfig;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        // This is loaded before initialize is called because the success callback below reads
        // appConfig when the player becomes ready.
        appConfig = MySharedpreference.getAppConfig(this);
        YouTubePlayerView youTubePlayerView = findViewById(R.id.player);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                // Runs on the UI thread once the player is ready and starts playing the string
                // held as the config's live value.
                youTubePlayer.loadVideo(appConfig.getLiveUrl());
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after super.onBackPressed so this pair of reverse animations replaces the
        // default exit transition.
        overridePendingTransition(R.anim.left_to_right_reverse, R.anim.right_to_left_reverse);
        finish();
    }
}

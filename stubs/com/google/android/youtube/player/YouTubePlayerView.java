// Stand-in for the YouTube Android Player API's YouTubePlayerView: a plain view for a player.
// initialize() succeeds when an api key and a listener are given, and the player it hands over
// records (and logs) the video it was asked to load; nothing is fetched or played.
package com.google.android.youtube.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private static final String TAG = "YouTubePlayerView";

    private final RecordingPlayer player = new RecordingPlayer();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(apiKey)) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_API_KEY);
        } else {
            listener.onInitializationSuccess(this, player, false);
        }
    }

    /**
     * The video id the player was last asked to load, or null.
     */
    public String getLoadedVideo() {
        return player.videoId;
    }

    private static class RecordingPlayer implements YouTubePlayer {
        String videoId;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            Log.i(TAG, "loadVideo: " + videoId);
        }
    }
}

// Stand-in for the YouTube Android Player API's YouTubeBaseActivity (the API and its player
// service can't be had here): the base class that hosts a YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}

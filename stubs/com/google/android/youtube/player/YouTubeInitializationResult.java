// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: the reason an
// initialization failed.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    INVALID_API_KEY
}

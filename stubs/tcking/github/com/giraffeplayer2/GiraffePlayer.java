// Stand-in for GiraffePlayer2 (a video player, which is not rebuilt here): play() checks the
// video's uri, logs it and keeps it as the last played one; nothing is played.
package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class GiraffePlayer {

    private static final String TAG = "GiraffePlayer";

    private static Uri lastPlayedUri;

    public static void play(Context context, VideoInfo videoInfo) {
        Uri uri = videoInfo == null ? null : videoInfo.getUri();
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            Log.w(TAG, "play: no video uri");
            return;
        }
        lastPlayedUri = uri;
        Log.i(TAG, "play: " + uri + " (" + videoInfo.getTitle() + ")");
    }

    public static Uri getLastPlayedUri() {
        return lastPlayedUri;
    }
}

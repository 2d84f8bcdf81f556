// Stand-in for GiraffePlayer2's VideoInfo: what to play and how to show it.
package tcking.github.com.giraffeplayer2;

import android.net.Uri;

public class VideoInfo {

    private final Uri uri;
    private String title;

    public VideoInfo(String uri) {
        this.uri = uri == null ? null : Uri.parse(uri);
    }

    public Uri getUri() {
        return uri;
    }

    public String getTitle() {
        return title;
    }

    public VideoInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    // The two display options below have no player screen to act on here.
    public VideoInfo setShowTopBar(boolean showTopBar) {
        return this;
    }

    public VideoInfo setPortraitWhenFullScreen(boolean portraitWhenFullScreen) {
        return this;
    }
}

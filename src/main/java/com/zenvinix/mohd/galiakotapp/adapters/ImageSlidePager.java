/*
 * Supplies ViewPager pages for a gallery list, inflating an image page for media type 1 and a
 * video page for media type 3. Image pages load the media URL into a zoomable TouchImageView;
 * video pages show a thumbnail, a play button and a download button labelled with the media size.
 * Download state is shared through Realm MediaDownloadModel records looked up by media name and
 * the status DownloadHandler reports for the stored download ID. A video counts as downloaded only
 * when that status is successful and the file is in the public Downloads folder. Playback prefers
 * that local file, falls back to the remote URL when the network is up, and otherwise shows a
 * toast.
 */
package com.zenvinix.mohd.galiakotapp.adapters;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.GalleryModel;
import com.zenvinix.mohd.galiakotapp.models.MediaDownloadModel;
import com.zenvinix.mohd.galiakotapp.utils.DownloadHandler;
import com.zenvinix.mohd.galiakotapp.utils.Global;
import com.zenvinix.mohd.galiakotapp.utils.ImageLoader;
import com.zenvinix.mohd.galiakotapp.widgets.TouchImageView;

import io.realm.Realm;

import java.io.File;
import java.util.List;

import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.VideoInfo;

public class ImageSlidePager extends PagerAdapter {
    private List<GalleryModel> galleryList;
    Activity context;
    LayoutInflater mLayoutInflater;
    /**
     * ID returned by the most recent download started from this adapter, 0 until one starts; it is
     * overwritten on each new download and also saved into that media's Realm record.
     */
    long mDownloadID = 0;

    public ImageSlidePager(Activity context, List<GalleryModel> galleryList) {
        this.context = context;
        this.galleryList = galleryList;
        this.mLayoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return galleryList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view as the page key, so the key and the page
        // view are the same object.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View rowView = null;
        GalleryModel galleryModel = galleryList.get(position);
        // Media type 1 gets the image layout and type 3 the video layout.
        switch (galleryModel.getMediaType()) {
            case 1:
                rowView = mLayoutInflater.inflate(R.layout.view_image_slide_show, container, false);
                loadImageUI(rowView, galleryModel);
                break;
            case 3:
                rowView = mLayoutInflater.inflate(R.layout.view_videos_slide_show, container, false);
                loadVideoUI(position, rowView, galleryModel);
                break;
        }
        container.addView(rowView);
        return rowView;
    }

    private void loadVideoUI(int position, View rowView, final GalleryModel galleryModel) {
        ImageView image = (ImageView) rowView.findViewById(R.id.imgSlideShow);
        ImageButton btnPlay = (ImageButton) rowView.findViewById(R.id.imgPlay);
        Button btnDownload = (Button) rowView.findViewById(R.id.btnDownload);
        // The play button is drawn at 80% opacity over the thumbnail.
        btnPlay.setAlpha((float) 0.8);
        // The position is stored as a tag on both buttons and read back in the click listeners to
        // find the list item.
        btnPlay.setTag(position);
        btnDownload.setTag(position);
        btnDownload.setText(galleryModel.getMediaSize());
        ImageLoader.load(galleryModel.getMediaThumb(), image);

        // The download button is hidden only when a completed download of this name is on disk.
        // The check runs once when the page is built, so the button does not change while the page
        // stays alive.
        if (checkIfFileExists(galleryModel.getMediaName())) {
            btnDownload.setVisibility(View.GONE);
        }

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                // The path is resolved at tap time, so a download that finished after the page was
                // built plays from local storage; the title comes from the model captured when the
                // page was made.
                String videoPath = getVideoPath(galleryList.get(position));
                if (videoPath != null) {
                    VideoInfo info = new VideoInfo(videoPath)
                            .setTitle(galleryModel.getMediaName())
                            .setShowTopBar(true)
                            .setPortraitWhenFullScreen(true);
                    GiraffePlayer.play(context, info);
                } else {
                    // A null path means there is no local file and no network.
                    showErrorMessage(context.getString(R.string.text_network_error));
                }
            }
        });

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                // Network is checked before queuing, so an offline tap gives a toast instead of a
                // download.
                if (Global.isNetworkAvailable(context)) {
                    startDownloadAction(position);
                } else {
                    showErrorMessage(context.getString(R.string.text_network_error));
                }
            }
        });
    }

    /**
     * Queues a download of the item at position unless Realm already has a record for its media
     * name whose download DownloadHandler reports as in progress. A new download's ID and current
     * status are saved under the media name, so later existence checks and repeat taps can find
     * it. Each branch closes the Realm instance it opened.
     */
    private void startDownloadAction(int position) {
        Realm realm = Realm.getDefaultInstance();
        GalleryModel galleryModel = galleryList.get(position);
        MediaDownloadModel mediaDownloadModel = realm.where(MediaDownloadModel.class).equalTo("mediaName", galleryModel.getMediaName()).findFirst();
        if (mediaDownloadModel != null && DownloadHandler.isDownloadInProgress(context, mediaDownloadModel.getMediaDownloadID())) {
            showErrorMessage(context.getString(R.string.txt_download_in_progress));
            realm.close();
        } else {
            // Only spaces are encoded before the request, so a name like "my clip.mp4" becomes
            // "my%20clip.mp4"; other characters are left as they are.
            String mediaUrl = galleryModel.getMediaURL().replace(" ", "%20");
            mDownloadID = DownloadHandler.startDownload(context, mediaUrl, galleryModel.getMediaName());
            MediaDownloadModel downloadModel = new MediaDownloadModel();
            downloadModel.setMediaDownloadID(mDownloadID);
            downloadModel.setMediaDownloadStatus(DownloadHandler.getDownloadStatus(context, mDownloadID));
            downloadModel.setMediaName(galleryModel.getMediaName());
            realm.beginTransaction();
            // Inserts the record, or replaces an existing one with the same primary key, inside
            // the transaction opened above.
            realm.copyToRealmOrUpdate(downloadModel);
            realm.commitTransaction();
            realm.close();
        }
    }

    private void loadImageUI(View rowView, GalleryModel galleryModel) {
        TouchImageView image = (TouchImageView) rowView.findViewById(R.id.imgSlideShow);
        ProgressBar progressBar = (ProgressBar) rowView.findViewById(R.id.progressBarLoading);
        // The progress bar is hidden up front, so no loading indicator shows while ImageLoader
        // fetches the image.
        progressBar.setVisibility(View.GONE);
        ImageLoader.load(galleryModel.getMediaURL(), image);
    }

    private void showErrorMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    /**
     * Returns true only when a Realm record exists for fileName, its download ID has status
     * DownloadManager.STATUS_SUCCESSFUL, and fileName exists in the public Downloads directory.
     * With no record it returns false without checking the file, so a file on disk that Realm does
     * not know about is treated as absent.
     */
    private boolean checkIfFileExists(String fileName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        boolean exists = false;
        Realm realm = Realm.getDefaultInstance();
        MediaDownloadModel mediaDownloadModel = realm.where(MediaDownloadModel.class).equalTo("mediaName", fileName).findFirst();
        if (mediaDownloadModel == null) {
            realm.close();
            return false;
        }
        boolean isDownloadComplete = DownloadHandler.getDownloadStatus(context, mediaDownloadModel.getMediaDownloadID()) == DownloadManager.STATUS_SUCCESSFUL;
        realm.close();
        if (file.exists() && isDownloadComplete)
            exists = true;
        return exists;
    }

    /**
     * Chooses the playback source: the local Downloads file when checkIfFileExists confirms it,
     * otherwise the space-encoded remote URL when the network is available, otherwise null.
     */
    private String getVideoPath(GalleryModel galleryModel) {
        String mediaUrl = galleryModel.getMediaURL().replace(" ", "%20");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), galleryModel.getMediaName());
        if (checkIfFileExists(galleryModel.getMediaName())) {
            return file.getAbsolutePath();
        } else if (Global.isNetworkAvailable(context)) {
            return mediaUrl;
        }
        return null;
    }
}

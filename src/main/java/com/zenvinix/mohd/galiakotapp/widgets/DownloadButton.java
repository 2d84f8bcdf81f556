package com.zenvinix.mohd.galiakotapp.widgets;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.activities.PDFViewerActivity;
import com.zenvinix.mohd.galiakotapp.utils.DownloadHandler;

import java.io.File;

/**
 * Button for one document: "Download" fetches it into the app's external cache folder, the label
 * then follows the progress in percent, and the PDF opens as soon as the download completes. Once
 * the file is there the label reads "Open" and a press opens it at once.
 */
public class DownloadButton extends AppCompatButton {

    private static final long POLL_INTERVAL_MS = 500;

    private String fileUrl;
    private String localFileName;
    private String docFileName;
    /**
     * DownloadManager id of the download being followed, or -1 when none is running.
     */
    private long downloadId = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressPoller = new Runnable() {
        @Override
        public void run() {
            checkProgress();
        }
    };

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadButton.this.onClick();
            }
        });
    }

    /**
     * Binds the button to a file. Binding the same file again keeps following its download.
     */
    public void setFileNameWithUrl(String url, String localFileName) {
        if (localFileName.equals(this.localFileName) && downloadId != -1) {
            return;
        }
        handler.removeCallbacks(progressPoller);
        downloadId = -1;
        this.fileUrl = url;
        this.localFileName = localFileName;
        setText(getLocalFile().exists() ? "Open" : "Download");
    }

    public void setDocFileName(String docFileName) {
        this.docFileName = docFileName;
    }

    public void onClick() {
        if (fileUrl == null) {
            return;
        }
        if (downloadId != -1) {
            Toast.makeText(getContext(), R.string.txt_download_in_progress, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = getLocalFile();
        if (file.exists()) {
            PDFViewerActivity.startPDFViewer(getContext(), file.getAbsolutePath());
            return;
        }
        // Spaces are encoded as in the gallery downloads; other characters pass unchanged.
        downloadId = DownloadHandler.startDownloadInCache(getContext(), fileUrl.replace(" ", "%20"), localFileName);
        Toast.makeText(getContext(), "Downloading " + docFileName, Toast.LENGTH_SHORT).show();
        setText("0 %");
        handler.postDelayed(progressPoller, POLL_INTERVAL_MS);
    }

    private File getLocalFile() {
        return new File(getContext().getExternalCacheDir(), localFileName);
    }

    /**
     * Reads the progress every POLL_INTERVAL_MS until DownloadHandler reports 110 (done), then
     * opens the file. A failed or removed download sets the button back to "Download".
     */
    private void checkProgress() {
        Context context = getContext();
        try {
            if (DownloadHandler.getDownloadStatus(context, downloadId) != DownloadManager.STATUS_FAILED) {
                int progress = DownloadHandler.getProgress(context, downloadId);
                if (progress == 110) {
                    downloadId = -1;
                    setText("Open");
                    PDFViewerActivity.startPDFViewer(context, getLocalFile().getAbsolutePath());
                } else {
                    // getProgress gives 0 while the total size is still unknown.
                    setText(Math.max(progress, 0) + " %");
                    handler.postDelayed(progressPoller, POLL_INTERVAL_MS);
                }
                return;
            }
        } catch (RuntimeException e) {
            // The download is gone, e.g. cancelled from its notification.
        }
        downloadId = -1;
        setText("Download");
        Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (downloadId != -1) {
            handler.postDelayed(progressPoller, POLL_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(progressPoller);
        super.onDetachedFromWindow();
    }
}

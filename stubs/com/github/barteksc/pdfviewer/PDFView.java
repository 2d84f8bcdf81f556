// Stand-in for AndroidPdfViewer's PDFView (a renderer, which is not rebuilt here). load() reports
// from its input: a file that starts with "%PDF-" opens, its pages ("/Type /Page" objects) are
// counted and its first MediaBox gives the page size; anything else goes to the error listener.
// Nothing is drawn.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final String TAG = "PDFView";
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Scales the pages to the view's width; with nothing drawn, the view is only redrawn.
     */
    public void fitToWidth() {
        invalidate();
    }

    public class Configurator {
        private final File file;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;
        private OnRenderListener onRender;
        private int defaultPage;

        Configurator(File file) {
            this.file = file;
        }

        /**
         * These switches ignore their arguments here; in AndroidPdfViewer they turn swipe,
         * double-tap, annotation and antialiased rendering on or off.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            onRender = listener;
            return this;
        }

        /**
         * Opens the file and reports on the main thread, as a background load would.
         */
        public void load() {
            Runnable report;
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                if (!text.startsWith("%PDF-")) {
                    throw new IOException("Not a PDF file: " + file);
                }
                // Pages are counted by matching the raw file text, not by the Pdfium-based
                // renderer the library uses, so page objects inside compressed streams are not
                // seen, and only the first MediaBox sets the reported size.
                int pages = 0;
                Matcher page = PAGE.matcher(text);
                while (page.find()) {
                    pages++;
                }
                float width = getWidth();
                float height = getHeight();
                Matcher box = MEDIA_BOX.matcher(text);
                if (box.find()) {
                    width = Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1));
                    height = Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2));
                }
                final int nbPages = pages;
                final float pageWidth = width;
                final float pageHeight = height;
                report = new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "loaded " + file + ": " + nbPages + " pages, showing page " + defaultPage);
                        if (onLoad != null) {
                            onLoad.loadComplete(nbPages);
                        }
                        if (onRender != null) {
                            onRender.onInitiallyRendered(nbPages, pageWidth, pageHeight);
                        }
                    }
                };
            } catch (final IOException | RuntimeException e) {
                report = new Runnable() {
                    @Override
                    public void run() {
                        if (onError != null) {
                            onError.onError(e);
                        } else {
                            Log.e(TAG, "load failed", e);
                        }
                    }
                };
            }
            new Handler(Looper.getMainLooper()).post(report);
        }
    }
}

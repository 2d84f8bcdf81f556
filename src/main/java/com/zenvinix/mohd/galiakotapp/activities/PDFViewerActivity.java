/*
 * Shows a local PDF file full screen. startPDFViewer puts the file path into the intent under
 * "prefPdfUrl", and onCreate reads the same key, so the two keys must stay identical. onCreate
 * shows the progress dialog before loading starts. The load-complete callback hides it, the error
 * callback logs the failure and reports it, and the first render fits the page to the view width.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.zenvinix.mohd.galiakotapp.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.File;

/**
 * Activity to view PDF files
 */
public class PDFViewerActivity extends BaseActivity {

    private static final String TAG = PDFViewerActivity.class.getSimpleName();

    /**
     * The path is sent as a plain string extra and turned into a File only in onCreate, so any
     * path string is accepted here.
     */
    public static void startPDFViewer(@NonNull Context context, @NonNull String pdfPath){
        Intent intent = new Intent(context, PDFViewerActivity.class);
        intent.putExtra("prefPdfUrl", pdfPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is inflated into a
        // window that already hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.actvity_view_pdf);

        //intent data
        String pdfPath = getIntent().getExtras().getString("prefPdfUrl");

        //views
        final PDFView pdfView = findViewById(R.id.pdfView);

        //show progress dialog
        showProgressDialog(null);

        //render PDF file
        pdfView.fromFile(new File(pdfPath))
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        hideProgressDialog();
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // Only the throwable's message is logged, and the user sees the fixed text
                        // through the base activity's error display.
                        Log.e(TAG, "onError: " + t.getMessage());
                        onDisplayError("PDF Rendering Failed");
                    }
                })
                .onRender(new OnRenderListener() {
                    @Override
                    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
                        // Runs after the first render, once page sizes are known, so the width fit
                        // uses the real page dimensions.
                        pdfView.fitToWidth();
                    }
                })
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .enableAntialiasing(true)
                .load();
    }
}

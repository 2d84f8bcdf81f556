// Stand-in for the barcodescanner library's ZXingScannerView (the camera is a device). Once
// started, it looks on a thread of its own, once a frame (every 100 ms), at the image file named
// by the system property "camera.image", as if the camera saw it, and decodes it with the real
// zxing core. It hands the first code it finds to the ResultHandler on the main thread, then looks
// no more until it is started again; stopCamera stops it. With no such property, no readable
// image or no code in it, it goes on looking.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ZXingScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private static final String TAG = "ZXingScannerView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResultHandler resultHandler;
    private Thread camera;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        stopCamera();
        camera = new Thread(new Runnable() {
            @Override
            public void run() {
                final Thread self = Thread.currentThread();
                Result found = null;
                try {
                    while (found == null) {
                        Thread.sleep(100);
                        found = look();
                    }
                } catch (InterruptedException e) {
                    return;
                }
                final Result result = found;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (camera == self && resultHandler != null) {
                            resultHandler.handleResult(result);
                        }
                    }
                });
            }
        }, TAG);
        camera.setDaemon(true);
        camera.start();
    }

    /** One frame: the code in camera.image, or null. */
    private Result look() {
        String path = System.getProperty("camera.image");
        if (path == null) {
            return null;
        }
        // decodeStream on a stream opened here, not decodeFile: under Robolectric's native
        // graphics, decodeFile's close needs java.io opened to reflection.
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w(TAG, "camera.image can't be read: " + path, e);
            return null;
        }
        if (bitmap == null) {
            Log.w(TAG, "camera.image is not a readable image: " + path);
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return null;
        }
    }

    public void stopCamera() {
        if (camera != null) {
            camera.interrupt();
            camera = null;
        }
    }
}

// Stand-in for the barcodescanner library's ZXingScannerView (the camera is a device). When
// started, it decodes with the real zxing core the image file named by the system property
// "camera.image", as if the camera saw it, and hands the result to the ResultHandler on the
// main thread. With no such property, no readable image or no code in it, nothing is handed.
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

    public ZXingScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        String path = System.getProperty("camera.image");
        if (path == null) {
            return;
        }
        // decodeStream on a stream opened here, not decodeFile: under Robolectric's native
        // graphics, decodeFile's close needs java.io opened to reflection.
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w(TAG, "camera.image can't be read: " + path, e);
            return;
        }
        if (bitmap == null) {
            Log.w(TAG, "camera.image is not a readable image: " + path);
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        final Result result;
        try {
            result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            Log.i(TAG, "no code found in " + path);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resultHandler != null) {
                    resultHandler.handleResult(result);
                }
            }
        });
    }

    public void stopCamera() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}

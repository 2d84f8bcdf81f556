package com.zenvinix.mohd.galiakotapp.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Loads an image while a donut progress view is shown over it. The donut is hidden once the load
 * ends, whether it succeeded or failed.
 */
public class ImageLoader {

    public static void image(String url, ImageView imageView, final DonutProgress donutProgress, Activity activity) {
        donutProgress.setVisibility(View.VISIBLE);
        Picasso.with(activity)
                .load(url)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        donutProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        donutProgress.setVisibility(View.GONE);
                    }
                });
    }
}

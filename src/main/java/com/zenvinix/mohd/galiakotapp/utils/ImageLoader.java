/*
 * Shows a remote image in an ImageView with Picasso, trying the local cache first and only then
 * the network, with a placeholder drawable while loading and after a final failure.
 */
package com.zenvinix.mohd.galiakotapp.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.zenvinix.mohd.galiakotapp.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class ImageLoader {

    public static void load(final String imageUrl, final ImageView imageView) {

        final Context context = imageView.getContext();

        Picasso.with(context)
                .load(imageUrl)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_recent)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        // Second attempt without the offline policy, so the image may be
                        // downloaded; if this also fails, the placeholder stays as the error image
                        // and the failure is only logged.
                        Picasso.with(context)
                                .load(imageUrl)
                                .error(R.drawable.placeholder_recent)
                                .into(imageView, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError() {
                                        Log.v("Picasso", "Could not fetch image");
                                    }
                                });
                    }
                });
    }
}

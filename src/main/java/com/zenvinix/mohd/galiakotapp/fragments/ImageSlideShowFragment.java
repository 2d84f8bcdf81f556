/*
 * Displays the images and videos of one stored recent update in a swipeable pager, with an
 * "n/total" counter and a close button. onCreateView loads the update from Realm by the id in the
 * arguments, merges its media into a gallery list, builds the pager and restores the current page.
 * Because the instance is retained, currentPosition and imageSliderPager outlive view recreation.
 * Between onResume and onPause a receiver for DownloadManager completions is registered, and it
 * rebinds the pager at the current page. The Realm instance opened for each view is closed in
 * onDestroyView.
 */
package com.zenvinix.mohd.galiakotapp.fragments;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.adapters.ImageSlidePager;
import com.zenvinix.mohd.galiakotapp.models.recentFeedModel.RecentUpdates;
import com.zenvinix.mohd.galiakotapp.utils.Global;

import io.realm.Realm;

import java.util.List;

public class ImageSlideShowFragment extends BaseFragment {

    private ImageButton btnClose;
    private ViewPager viewPager;
    private int mPosition;
    private Realm realm;
    public TextView txtCount;
    private DownloadManager mgr;
    private BroadcastReceiver onDownloadCompleteReciver;

    private ImageSlidePager imageSliderPager;
    /**
     * The page index in view; onPageSelected updates it, and onResume and the download receiver
     * restore it.
     */
    private int currentPosition;
    private static final String TAG = ImageSlideShowFragment.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps fields across configuration changes; the imageSliderPager null check in
        // onCreateView relies on this to tell a first creation from a recreated view.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenNameGoogleAnalytics(AppController.getInstance().getDefaultTracker(), "Image Slide Show Fragment");
        // Registered here and unregistered in onPause so the two calls pair up; the receiver
        // already exists because onCreateView runs before onResume.
        getActivity().registerReceiver(onDownloadCompleteReciver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        if (imageSliderPager != null && viewPager != null) {
            viewPager.setAdapter(imageSliderPager);
            viewPager.setCurrentItem(currentPosition);

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(onDownloadCompleteReciver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_slider, container, false);
        mgr = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        btnClose = view.findViewById(R.id.btnClose);
        viewPager = view.findViewById(R.id.viewPager);
        txtCount = view.findViewById(R.id.txtImageCount);

        Bundle bundle = getArguments();
        // Defaults to the first page if the caller gave no position.
        mPosition = bundle.getInt("extraImagePos", 0);
        int recentID = bundle.getInt("extraRecentID");
        realm = Realm.getDefaultInstance();
        // Precondition: "extraRecentID" must name a stored RecentUpdates row, because the next
        // line dereferences the result.
        RecentUpdates recentUpdates = realm.where(RecentUpdates.class).equalTo("id", recentID).findFirst();
        final List<com.zenvinix.mohd.galiakotapp.models.GalleryModel> galleryList = Global.getGalleryList(recentUpdates.getImages(), recentUpdates.getVideos());
        // A view made again for the retained fragment, e.g. after a rotation, stays on the page the
        // user was on.
        if (imageSliderPager == null) {
            // Only the first creation takes the page from the arguments; later views keep the page
            // the user had reached.
            currentPosition = mPosition;
        }
        // A fresh pager is built for each view, because the previous one was bound to the old
        // view's ViewPager.
        imageSliderPager = new ImageSlidePager(getActivity(), galleryList);
        viewPager.setAdapter(imageSliderPager);
        viewPager.setCurrentItem(currentPosition);
        // The counter is one-based: page index 2 of 5 items shows "3/5".
        txtCount.setText((currentPosition + 1) + "/" + galleryList.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                txtCount.setText((position + 1) + "/" + galleryList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through the activity's normal back handling instead of removing the
                // fragment directly.
                getActivity().onBackPressed();
            }
        });

        // Rebind the pager once a download finishes so the page reflects it
        onDownloadCompleteReciver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(TAG, "onReceive: " + intent);
                // Setting the adapter again rebuilds the pages and resets the pager to its first
                // page, so setCurrentItem is needed to go back to where the user was.
                viewPager.setAdapter(imageSliderPager);
                viewPager.setCurrentItem(currentPosition);

            }
        };
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Closes the Realm opened in onCreateView, pairing one open with one close per view.
        if (realm != null) {
            realm.close();
        }

    }
}

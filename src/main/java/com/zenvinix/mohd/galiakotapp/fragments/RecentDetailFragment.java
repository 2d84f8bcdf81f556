/*
 * Shows one recent update, looked up in Realm by the int argument "extraRecentID", as a titled
 * screen with a three-column media grid and a description that appears after a short delay. The
 * grid is built from the update's images and videos. Tapping a cell opens ImageSliderActivity with
 * the same id and the tapped position. The Realm instance is opened in onCreateView and closed in
 * onDestroyView, so the record can only be read between those two calls.
 */
package com.zenvinix.mohd.galiakotapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.activities.ImageSliderActivity;
import com.zenvinix.mohd.galiakotapp.activities.RecentActivity;
import com.zenvinix.mohd.galiakotapp.adapters.GalleryAdapter;
import com.zenvinix.mohd.galiakotapp.models.GalleryModel;
import com.zenvinix.mohd.galiakotapp.models.recentFeedModel.RecentUpdates;
import com.zenvinix.mohd.galiakotapp.utils.Global;
import com.zenvinix.mohd.galiakotapp.widgets.ReadMoreTextView;

import io.realm.Realm;

import java.util.List;

public class RecentDetailFragment extends BaseFragment implements GalleryAdapter.OnItemClick {

    /**
     * Id read from the arguments in onCreateView and sent again in onItemClick, so the slider
     * opens the same update.
     */
    private int mID;
    ReadMoreTextView txtDescription;
    /**
     * Opened in onCreateView and closed in onDestroyView; the RecentUpdates object read through it
     * is only readable while it is open.
     */
    private Realm mRealm;

    public RecentDetailFragment() {
        // Required empty public constructor
    }


    @Override
    public void onResume() {
        super.onResume();
        setScreenNameGoogleAnalytics(AppController.getInstance().getDefaultTracker(),"Recent Details Fragment");
    }

    RecyclerView rvGallery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recent_detail, container, false);

        txtDescription = view.findViewById(R.id.txtRecentDescription);

        // Requires arguments to be set; getInt gives 0 when the key is absent, and the query then
        // looks up id 0.
        mID = getArguments().getInt("extraRecentID");

        mRealm = Realm.getDefaultInstance();
        // findFirst gives null when no row has this id; the following lines need a stored row to
        // exist.
        final RecentUpdates recentUpdates = mRealm.where(RecentUpdates.class).equalTo("id", mID).findFirst();

        ((RecentActivity) getActivity()).getSupportActionBar().setTitle(recentUpdates.getTitle());
        // The list built here backs the grid, and its positions are the ones onItemClick receives.
        List<GalleryModel> galleryModels = Global.getGalleryList(recentUpdates.getImages(), recentUpdates.getVideos());

        rvGallery = view.findViewById(R.id.rvGallery);

        rvGallery.setHasFixedSize(true);
        // Three cells per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        rvGallery.setLayoutManager(mLayoutManager);
        GalleryAdapter adapter = new GalleryAdapter(getActivity(), this, galleryModels);

        rvGallery.setAdapter(adapter);
        // The grid does no nested scrolling of its own, so it scrolls along with its parent.
        rvGallery.setNestedScrollingEnabled(false);

        // The description is revealed with a short delay so its animation runs after layout
        // The text is read now: the Realm may be closed by the time the delay ends.
        txtDescription.setVisibility(View.GONE);
        final String description = recentUpdates.getDescription();
        // A Handler made this way posts to the looper of the current thread, which here is the
        // main thread, so the view can be updated in run().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                txtDescription.setAnimatedText(description);
                txtDescription.setVisibility(View.VISIBLE);
            }
        }, 500);
        return view;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), ImageSliderActivity.class);
        intent.putExtra("extraRecentID", mID);
        // Position is the index of the tapped cell in the gallery list, counting images and videos
        // together.
        intent.putExtra("extraImagePos", position);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRealm.close();
    }
}

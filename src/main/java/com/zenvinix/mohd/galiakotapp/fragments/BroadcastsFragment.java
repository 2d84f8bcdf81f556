/*
 * Lists broadcasts stored in the default Realm, newest id first. It refreshes the list when an
 * UpdateAnnouncement event arrives on the bus that BaseFragment registers while the fragment is
 * resumed. The Realm instance opened in onCreateView backs the adapter's results and is closed in
 * onDestroyView.
 */
package com.zenvinix.mohd.galiakotapp.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.adapters.BroadcastsAdapter;
import com.zenvinix.mohd.galiakotapp.models.BroadcastsModel;
import com.zenvinix.mohd.galiakotapp.models.emptyEvents.UpdateAnnouncement;
import com.zenvinix.mohd.galiakotapp.widgets.CustomRecycleView;
import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class BroadcastsFragment extends BaseFragment {

    private static final String TAG = BroadcastsFragment.class.getSimpleName();
    CustomRecycleView rvAnnouncement;
    private Realm mRealm;
    private BroadcastsAdapter broadcastsAdapter;

    public BroadcastsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_accounment, container, false);
        rvAnnouncement = (CustomRecycleView) view.findViewById(R.id.rvAnnoucment);
        rvAnnouncement.setHasFixedSize(true);
        rvAnnouncement.setEmptyView(view.findViewById(R.id.emptyView));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        rvAnnouncement.setLayoutManager(layoutManager);

        //Realm stuff
        mRealm = Realm.getDefaultInstance();

        // Sorting by id descending puts the highest id at the top, so ids 3, 9 and 5 show as 9, 5,
        // 3.
        RealmResults<BroadcastsModel> broadcastsModels = mRealm.where(BroadcastsModel.class).findAllSorted("id", Sort.DESCENDING);

        broadcastsAdapter = new BroadcastsAdapter(getActivity(), broadcastsModels);
        rvAnnouncement.setAdapter(broadcastsAdapter);

        return view;
    }

    /**
     * Otto calls this only between onResume and onPause, which is after onCreateView has built the
     * adapter.
     */
    @Subscribe
    public void updateAnnouncementAdapter(UpdateAnnouncement updateAnnouncement) {

        Log.e(TAG, "updateAnnouncementAdapter: " + updateAnnouncement.isAnnouncement());
        // Reopens the default instance when the field is null, so the query below always has a
        // Realm to run on.
        if (mRealm == null)
            mRealm = Realm.getDefaultInstance();

        RealmResults<BroadcastsModel> broadcastsModels = mRealm.where(BroadcastsModel.class).findAllSorted("id", Sort.DESCENDING);

        // The adapter gets a fresh query with the same sort, not the results it was built with.
        broadcastsAdapter.setUpdateList(broadcastsModels);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRealm.close();
    }
}

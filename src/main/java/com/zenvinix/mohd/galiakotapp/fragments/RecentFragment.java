/*
 * Shows the main feed of recent updates, a collapsible live strip driven by the stored AppConfig,
 * and an app-update banner. onCreateView wires the views, has the presenter check for updates,
 * then calls loadData(false), which shows cached rows first and then requests page 1. The
 * presenter answers through showRecentFeedData, showLoading, hideLoadingStatus, showUpdateDialog
 * and showErrorMessage. mIndex and mShownCount are shared between requests and results: page 1
 * redraws the whole list, and any later page is inserted after the rows already shown.
 * Swipe-to-refresh and the RecentUpdateNotify event both reset mIndex to 1 before reloading.
 */
package com.zenvinix.mohd.galiakotapp.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.activities.YoutubeActivity;
import com.zenvinix.mohd.galiakotapp.adapters.RecentAdapter;
import com.zenvinix.mohd.galiakotapp.models.AppConfig;
import com.zenvinix.mohd.galiakotapp.models.emptyEvents.RecentUpdateNotify;
import com.zenvinix.mohd.galiakotapp.models.recentFeedModel.RecentUpdates;
import com.zenvinix.mohd.galiakotapp.mvp.RecentFeedPresenter;
import com.zenvinix.mohd.galiakotapp.mvp.RecentFeedPresenterImpl;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;
import com.zenvinix.mohd.galiakotapp.widgets.CustomRecycleView;
import com.zenvinix.mohd.galiakotapp.widgets.EndlessRecyclerViewScrollListener;
import com.squareup.otto.Subscribe;

import io.realm.RealmResults;

public class RecentFragment extends BaseFragment implements RecentFeedPresenter, SwipeRefreshLayout.OnRefreshListener ,View.OnClickListener {

    private static final String TAG = RecentFragment.class.getSimpleName();

    /**
     * Update banner: showUpdateDialog shows it, and the close button or the store link hides it
     * again.
     */
    private RelativeLayout llUpdate;
    private TextView txtPlayStore;
    private ImageView btnClose;


    private RecentFeedPresenterImpl recentFeedPresenterImpl;

    private CustomRecycleView mRvRecent;
    private RecentAdapter mRecentAdapter;
    /**
     * Page most recently requested; showRecentFeedData reads it to choose between a full redraw
     * and a range insert.
     */
    private int mIndex = 1;
    /**
     * Number of feed rows the list showed before the last change, where a later page is inserted.
     */
    private int mShownCount;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout llYoutube, llYoutubeDetails;
    private Button  btnArrowDown,btnArrowUp;
    AppConfig appConfig;
    /**
     * Defaults that onCreateView overwrites from AppConfig; both are compared case-insensitively
     * against "YES" and "NO".
     */
    String isShowYoutubeView = "NO", youtubeTittle = "NO";
    TextView tvYouTubeTittle;

    public RecentFragment() {
        // Required empty public constructor
    }


    @Override
    public void onResume() {
        super.onResume();
        setScreenNameGoogleAnalytics(AppController.getInstance().getDefaultTracker(),"Recent Fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragmnent_recent_view, container, false);

        setView(view.findViewById(R.id.rlRecent));

        appConfig = MySharedpreference.getAppConfig(getContext());
        isShowYoutubeView = appConfig.getShowLiveScore();
        youtubeTittle = appConfig.getShowMatchStatus();
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        llUpdate = view.findViewById(R.id.llUpdate);
        txtPlayStore = view.findViewById(R.id.txtPlayStore);
        btnClose = view.findViewById(R.id.btnClose);
        llYoutube = view.findViewById(R.id.ll_youtube);
        llYoutubeDetails = view.findViewById(R.id.ll_youtube_details);
        tvYouTubeTittle = view.findViewById(R.id.tv_matchStatus);
        // Only "YES", in any case, shows the strip; every other value hides it.
        if (isShowYoutubeView.equalsIgnoreCase("YES")){
            llYoutube.setVisibility(View.VISIBLE);
        }else {
            llYoutube.setVisibility(View.GONE);
        }
        // "NO" keeps the layout's own text in the status view; any other value is shown as that
        // text.
        if (!youtubeTittle.equalsIgnoreCase("NO")){
            tvYouTubeTittle.setText(youtubeTittle);
        }

        mSwipeRefreshLayout.setOnRefreshListener(this);

        btnArrowDown = view.findViewById(R.id.btn_arrow_down);
        btnArrowUp = view.findViewById(R.id.btn_arrow_up);
        // The strip starts expanded, showing the up arrow; onClick swaps the two arrows each time.
        btnArrowDown.setVisibility(View.GONE);
        btnArrowUp.setVisibility(View.VISIBLE);

        btnArrowDown.setOnClickListener(this);
        btnArrowUp.setOnClickListener(this);
        view.findViewById(R.id.layout_main_score).setOnClickListener(this);

        recentFeedPresenterImpl = new RecentFeedPresenterImpl(this);
        // Runs after llUpdate is bound, because a found update calls showUpdateDialog, which shows
        // that banner.
        recentFeedPresenterImpl.checkAnyUpdates();



        mRvRecent = view.findViewById(R.id.rvRecent);
        mRvRecent.setHasFixedSize(true);
        mRvRecent.setEmptyView(view.findViewById(R.id.emptyView));

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRvRecent.setLayoutManager(mLayoutManager);
        mRecentAdapter = new RecentAdapter(getActivity());
        mRvRecent.setAdapter(mRecentAdapter);

        mRvRecent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is only allowed while the list is scrolled to the top
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                // With the first visible row's top at -40 px the list is scrolled down, so refresh
                // is disabled; at 0, or with no rows, it is enabled again.
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mRvRecent.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                Log.e(TAG, "onLoadMore : page: " + page + " Total Item :" + totalItemsCount);
                // The request is one past the page value the listener reports, for example page 1
                // requests page 2; showRecentFeedData then treats the result as appended rows.
                mIndex = page + 1;
                recentFeedPresenterImpl.getRecentData(mIndex);
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the time of dismissal under "reminderTime" before hiding the banner.
                PrefUtil.putLong("reminderTime", System.currentTimeMillis());
                llUpdate.setVisibility(View.GONE);
            }
        });

        txtPlayStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getActivity().getPackageName();
                // Opens this app's store listing, built from its own package name; the new-task
                // flag starts the viewer as its own task.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                llUpdate.setVisibility(View.GONE);

            }
        });


        // The spinner is shown by hand here because no swipe gesture started this load;
        // hideLoadingStatus turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(false);
        return view;
    }

    @Override
    public void hideLoadingStatus() {
        // Clears both indicators, since a load may have been started by showLoading or by the
        // swipe spinner.
        hideProgressDialog();
        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void showErrorMessage(String errorMessage) {
        onDisplayError(errorMessage);
    }

    @Override
    public void showRecentFeedData(RealmResults<RecentUpdates> mRecentFeed) {
        mRecentAdapter.setShowRecentData(mRecentFeed);
        // Page 1 can replace any rows, so the whole list is redrawn; later pages only add rows at
        // the end.
        if (mIndex == 1) {
            mRecentAdapter.notifyDataSetChanged();
        } else {
            // Example: with 20 rows shown and 30 now in the results, 10 rows are inserted starting
            // at position 20.
            mRecentAdapter.notifyItemRangeInserted(mShownCount, mRecentFeed.size() - mShownCount);
        }
        // Recorded after notifying, so the next page is inserted after every row shown now.
        mShownCount = mRecentFeed.size();
    }

    @Override
    public void showLoading() {
        showProgressDialog(null);
    }

    @Override
    public void showUpdateDialog(String message) {
        llUpdate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Resetting first makes the coming page-1 result redraw the list instead of inserting a
        // range.
        mIndex = 1;
        loadData(true);
    }

    /**
     * A refresh skips the local database because its rows are already on screen; every call
     * requests page 1 from the presenter.
     */
    private void loadData(boolean isRefresh) {
        if (!isRefresh) {
            recentFeedPresenterImpl.loadFromLocalDatabase();
        }
        recentFeedPresenterImpl.getRecentData(1);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recentFeedPresenterImpl.detachPresenter();
        // Both are released with the view; onCreateView creates a new presenter and adapter when
        // the view is rebuilt.
        mRecentAdapter.release();
    }

    /**
     * Otto event handler: reloads the feed from the local database, with mIndex reset so the
     * result redraws the whole list.
     */
    @Subscribe
    public void updateRecentList(RecentUpdateNotify updatesNotify) {
        mIndex = 1;
        recentFeedPresenterImpl.loadFromLocalDatabase();
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy: ");
        super.onDestroy();
        Log.e(TAG, "onDestroy: After");
    }

    @Override
    public void onClick(View view) {
        // The up arrow collapses the details and the down arrow expands them, each swapping which
        // arrow is visible; the score layout opens YoutubeActivity.
        switch (view.getId()) {

            case R.id.btn_arrow_up:
                llYoutubeDetails.setVisibility(View.GONE);
                btnArrowDown.setVisibility(View.VISIBLE);
                btnArrowUp.setVisibility(View.GONE);
                break;
            case R.id.btn_arrow_down:
                llYoutubeDetails.setVisibility(View.VISIBLE);
                btnArrowDown.setVisibility(View.GONE);
                btnArrowUp.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_main_score:
                startActivity(new Intent(view.getContext(), YoutubeActivity.class));
                // Called right after startActivity so that the custom animations apply to this
                // transition.
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
            default:
                break;
        }

    }
}

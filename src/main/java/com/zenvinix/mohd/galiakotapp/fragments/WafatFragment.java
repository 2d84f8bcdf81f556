/*
 * Shows a paged, searchable list of WafaatRecords, filled by WafatPresenterImpl through the
 * WafatPresenter callbacks. On creation the presenter shows cached records and then fetches page 1
 * with no search text. Scrolling near the end requests the next page after 500 ms, and typing in
 * the search view sends a page-1 query 500 ms after the last keystroke. mIndex and mSearchText are
 * shared by both paths, so every page request carries the current search. Full-list results come
 * back through showWafatData and search results through showWafatSearchResults, which keeps its
 * own growing list; collapsing the search view clears the text and reloads the cached records.
 */
package com.zenvinix.mohd.galiakotapp.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.adapters.WafatDetailAdapter;
import com.zenvinix.mohd.galiakotapp.models.emptyEvents.UpdateWafat;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatRecords;
import com.zenvinix.mohd.galiakotapp.mvp.WafatPresenter;
import com.zenvinix.mohd.galiakotapp.mvp.WafatPresenterImpl;
import com.zenvinix.mohd.galiakotapp.widgets.EndlessRecyclerViewScrollListener;
import com.squareup.otto.Subscribe;

import io.realm.RealmList;
import io.realm.RealmResults;

public class WafatFragment extends BaseFragment implements SearchView.OnQueryTextListener, WafatPresenter, View.OnClickListener {


    private static final String TAG = WafatFragment.class.getSimpleName();

    private RecyclerView mRvWafat;
    private SearchView mSearchView;
    private RelativeLayout mRvLoader;
    private RealmResults<WafaatRecords> wafaatRecords;
    private WafatDetailAdapter wafatDetailAdapter;
    WafatPresenterImpl wafatPresenterImpl;
    private int wrTotalCount;
    /**
     * Search results gathered across pages: replaced when mIndex is 1 and appended to on later
     * pages.
     */
    private RealmList<WafaatRecords> searchWafatRecords = new RealmList<>();
    /**
     * The pending delayed search and the handler it was posted to, kept so the next keystroke can
     * cancel it.
     */
    private Runnable runnable;
    private android.os.Handler handler;
    /**
     * Empty means the full list; it goes with every page request, so scroll paging continues the
     * active search.
     */
    private String mSearchText = "";
    private int mIndex = 1;
    /**
     * Number of records the full list showed before the last change, where a later page is
     * inserted.
     */
    private int mShownCount;
    private View emptyView;

    public WafatFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the fragment's own onCreateOptionsMenu to be called and the search item
        // added.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wafat, container, false);
        mRvLoader = view.findViewById(R.id.rvLoader);
        mRvWafat = view.findViewById(R.id.rvWafat);
        emptyView = view.findViewById(R.id.emptyView);

        setView(mRvWafat);

        wafatPresenterImpl = new WafatPresenterImpl(this);
        mRvWafat.setHasFixedSize(true);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvWafat.setLayoutManager(mLayoutManager);
        wafatDetailAdapter = new WafatDetailAdapter(getActivity());
        mRvWafat.setAdapter(wafatDetailAdapter);


        mRvWafat.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                Log.e(TAG, "onLoadMore : page: " + page + " Total Item :" + totalItemsCount);
                // The runnable reads mIndex and mSearchText when it runs, 500 ms later, so a
                // change made in between is what gets sent.
                mIndex = page + 1;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wafatPresenterImpl.getWafatData(mIndex, mSearchText);
                    }
                }, 500);
            }
        });
        // Cached rows are shown first, then page 1 of the unfiltered list is fetched.
        wafatPresenterImpl.loadFromLocalDatabase();
        wafatPresenterImpl.getWafatData(1, "");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenNameGoogleAnalytics(AppController.getInstance().getDefaultTracker(),"Wafat Fragment");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_wafat, menu);
        // The menu's action view must be the androidx SearchView for this cast to hold.
        mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        mSearchView.setQueryHint("Search...");
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        mSearchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_search) {
            // The listener is attached the first time the search item is selected; returning true
            // from both methods lets the view expand and collapse.
            item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {

                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Collapsing ends the search: the loader is hidden and the text and page are
                    // reset, then the cached full list is reloaded.
                    mRvLoader.setVisibility(View.GONE);
                    mSearchText = "";
                    mIndex = 1;
                    wafatPresenterImpl.loadFromLocalDatabase();
                    return true;
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; searching already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The inline loader is shown only for non-empty text and stays up until hideLoadingStatus
        // or showErrorMessage.
        if (mRvLoader.getVisibility() == View.GONE && !TextUtils.isEmpty(newText)) {
            mRvLoader.setVisibility(View.VISIBLE);
        }
        mSearchText = newText;
        // Any change in the text starts again from the first page.
        mIndex = 1;
        // Debounce: cancel the pending search and schedule a new one
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }

        runnable = new Runnable() {
            @Override
            public void run() {

                wafatPresenterImpl.getWafatData(mIndex, mSearchText);

            }
        };

        handler = new android.os.Handler();
        // Example: typing "a" schedules a search; typing "b" 200 ms later cancels it, and only
        // "ab" is searched, 500 ms after the last key.
        handler.postDelayed(runnable, 500);
        return false;
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        mRvLoader.setVisibility(View.GONE);
        onDisplayError(errorMessage);
    }

    @Override
    public void showWafatData(RealmResults<WafaatRecords> records, int totalCount) {
        wafaatRecords = records;
        wrTotalCount = totalCount;

        mRvWafat.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        wafatDetailAdapter.setWafaatRecord(records, totalCount);
        // Re-setting the adapter makes the list rebind everything for page 1; later pages insert
        // only the new range.
        if (mIndex == 1) {
            mRvWafat.setAdapter(wafatDetailAdapter);
        } else {
            // Example: 20 records shown and 35 now in the results inserts 15 rows starting at
            // position 20.
            wafatDetailAdapter.notifyItemRangeInserted(mShownCount, records.size() - mShownCount);
        }
        mShownCount = records.size();


        // An item count of exactly one is treated as no records: the list is hidden and the empty
        // view is shown.
        if (wafatDetailAdapter.getItemCount() == 1) {
            mRvWafat.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog(null);
    }

    @Override
    public void showWafatSearchResults(RealmList<WafaatRecords> records, int totalCount) {

        if (mIndex == 1) {
            mRvWafat.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Page 1 starts a fresh list, so results from an earlier query are dropped.
            searchWafatRecords = new RealmList<>();
            searchWafatRecords.addAll(records);

            wafatDetailAdapter.setWafaatRecord(searchWafatRecords, totalCount);
            mRvWafat.setAdapter(wafatDetailAdapter);

        } else {
            searchWafatRecords.addAll(records);

            wafatDetailAdapter.setWafaatRecord(searchWafatRecords, totalCount);
            // Example: 15 results already shown plus 10 new gives a size of 25 and an insert of 10
            // rows starting at 15.
            int startIndex = searchWafatRecords.size() - records.size();
            wafatDetailAdapter.notifyItemRangeInserted(startIndex, records.size());
        }

        if (wafatDetailAdapter.getItemCount() == 1) {
            mRvWafat.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadingStatus() {
        mRvLoader.setVisibility(View.GONE);
        hideProgressDialog();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached in onDestroy, not onDestroyView, so it stays attached as long
        // as the fragment lives.
        wafatPresenterImpl.detachPresenter();
    }

    /**
     * Otto event handler: reloads the list from the local database whenever an UpdateWafat event
     * is posted.
     */
    @Subscribe
    public void updateWafatData(UpdateWafat updateWafat) {
        Log.e(TAG, "updateWafatData: " + updateWafat.isWafat());
        wafatPresenterImpl.loadFromLocalDatabase();
    }
}

/*
 * Loads wafat records from the API and either caches them in the default Realm or, for a keyword
 * search, passes them straight to the view. Cached data reaches the view only through the Realm
 * change listener registered in the constructor. Each commit calls loadFromLocalDatabase, which
 * shows the stored records newest first with the stored total count. Network results are handled
 * on the main thread, the thread that opened the Realm, and detachPresenter closes the Realm for
 * good.
 */
package com.zenvinix.mohd.galiakotapp.mvp;

import android.content.Context;
import android.util.Log;

import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatRecords;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafatModel;
import com.zenvinix.mohd.galiakotapp.networks.ApiServicesClient;
import com.zenvinix.mohd.galiakotapp.utils.Global;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class WafatPresenterImpl implements RealmChangeListener {
    private static final String TAG = WafatPresenterImpl.class.getSimpleName();
    private Realm mRealm;
    private final Context context;
    private WafatPresenter wafatPresenter;

    public WafatPresenterImpl(WafatPresenter wafatPresenter) {
        // The field is always null in a new instance, so a Realm is always opened here.
        if (mRealm == null)
            mRealm = Realm.getDefaultInstance();

        context = AppController.getInstance().getContext();
        // Fires on any commit to this Realm and reloads the list; notifications need a Looper
        // thread, such as the main thread.
        mRealm.addChangeListener(this);
        this.wafatPresenter = wafatPresenter;

    }

    /**
     * An empty keyWord means a plain page load into the cache; any other keyword is a server-side
     * search whose results bypass Realm.
     */
    public void getWafatData(final int pageIndex, final String keyWord) {
            ApiServicesClient.getApiServices()
                .getWafatRecords(pageIndex, keyWord)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "call: " + throwable.getMessage());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WafatModel>() {
                    @Override
                    public void onCompleted() {
                        wafatPresenter.hideLoadingStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        wafatPresenter.hideLoadingStatus();
                        String errorMessage;
                        // HTTP errors, and other errors while the network is up, both give the
                        // generic message; only a failure with no network gives the network
                        // message.
                        if (e instanceof HttpException) {
                            //We had non-2XX HTTP error
                            errorMessage = context.getResources().getString(R.string.text_generic_error);
                        } else {
                            if (Global.isNetworkAvailable(context)) {
                                errorMessage = context.getResources().getString(R.string.text_generic_error);
                            } else {
                                errorMessage = context.getResources().getString(R.string.text_network_error);
                            }
                        }

                        wafatPresenter.showErrorMessage(errorMessage);
                    }

                    @Override
                    public void onNext(WafatModel wafatModel) {

                        // mRealm is null after detachPresenter, so a late response is ignored.
                        if (wafatModel != null && mRealm != null) {
                            // An empty page leaves the cache unchanged; for a search it still
                            // reaches the view, so the view can show that nothing matched.
                            if (wafatModel.getWafaatRecords().size() > 0) {

                                if (keyWord.equalsIgnoreCase("")) {
                                    mRealm.beginTransaction();
                                    RealmResults<WafaatRecords> results =
                                            mRealm.where(WafaatRecords.class).findAll();
                                    // On the first page, while at most ten records are stored,
                                    // records missing from the new page are deleted; e.g. stored
                                    // ids 1..10 and a page of 6..15 delete 1..5.
                                    if (results.size() <= 10 && pageIndex == 1) {
                                        RealmList<WafaatRecords> wafaatArrayList =
                                                wafatModel.getWafaatRecords();
                                        RealmQuery<WafaatRecords> query = mRealm.where(WafaatRecords.class);
                                        for (int i = 0; i < wafaatArrayList.size(); i++) {
                                            // One notEqualTo per id, joined with AND, matches
                                            // records whose id is in none of the page.
                                            query = query.notEqualTo("id", wafaatArrayList.get(i).getId());
                                        }
                                        //Execute the query to find all objects and delete them from Realm.
                                        query.findAll().deleteAllFromRealm();
                                    }
                                    // Upserts the model with its records and total count by
                                    // primary key; loadFromLocalDatabase later reads the count
                                    // from the first stored WafatModel.
                                    mRealm.copyToRealmOrUpdate(wafatModel);
                                    // The commit fires onChange, which redraws the view from
                                    // Realm.
                                    mRealm.commitTransaction();
                                } else {
                                    // Search results go to the view directly and are never written
                                    // to Realm.
                                    wafatPresenter.showWafatSearchResults(wafatModel.getWafaatRecords(), wafatModel.getWrTotalCount());
                                }
                            } else {
                                if (!keyWord.equalsIgnoreCase("")) {
                                    wafatPresenter.showWafatSearchResults(wafatModel.getWafaatRecords(), wafatModel.getWrTotalCount());
                                }
                            }
                            wafatPresenter.hideLoadingStatus();
                        }
                    }
                });
    }

    @Override
    public void onChange(Object o) {
        loadFromLocalDatabase();
    }

    public void loadFromLocalDatabase() {
        RealmResults<WafaatRecords> wafaatArrayList = mRealm.where(WafaatRecords.class).findAll()
                .sort("wafaatEnglishDate", Sort.DESCENDING);

        //Getting Total available counts
        WafatModel wafatModel = mRealm.where(WafatModel.class).findFirst();
        // Stays 0 until a WafatModel has been stored.
        int totalCount = 0;
        if (wafatModel != null)
            totalCount = wafatModel.getWrTotalCount();

        // An empty store shows the loading state until the first page is cached.
        if (wafaatArrayList.size() > 0) {
            wafatPresenter.showWafatData(wafaatArrayList, totalCount);
        } else {
            wafatPresenter.showLoading();
        }
    }

    /**
     * Stops reloads and closes the Realm. Call it last: network callbacks that arrive afterwards
     * see mRealm as null and drop their data.
     */
    public void detachPresenter() {
        mRealm.removeChangeListener(this);
        mRealm.close();
        mRealm = null;
    }
}

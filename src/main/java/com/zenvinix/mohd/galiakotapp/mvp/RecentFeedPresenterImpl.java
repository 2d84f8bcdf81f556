/*
 * Fetches recent feed pages from the API, writes them into the default Realm, and redraws the view
 * from Realm whenever it changes. The constructor registers this object as a Realm change
 * listener, so each commit, including the one in getRecentData, ends in loadFromLocalDatabase.
 * That method sorts the stored items newest first and either shows them or shows a loading state.
 * checkAnyUpdates separately compares the installed version code with the server's and may ask the
 * view to show an update dialog. detachPresenter closes the Realm the other methods use, so it
 * comes last.
 */
package com.zenvinix.mohd.galiakotapp.mvp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.appVersionModel.AppVersionModel;
import com.zenvinix.mohd.galiakotapp.models.recentFeedModel.RecentFeedModel;
import com.zenvinix.mohd.galiakotapp.models.recentFeedModel.RecentUpdates;
import com.zenvinix.mohd.galiakotapp.networks.ApiServicesClient;
import com.zenvinix.mohd.galiakotapp.utils.Global;
import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;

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
import rx.subscriptions.CompositeSubscription;

public class RecentFeedPresenterImpl implements RealmChangeListener {
    private static final String TAG = RecentFeedPresenterImpl.class.getSimpleName();
    RecentFeedPresenter recentFeedPresenter;
    /**
     * Opened in the constructor and closed in detachPresenter, which leaves it null.
     */
    Realm mRealm;
    /**
     * Keeps its last value between checks; it is reassigned only when the package lookup succeeds.
     */
    private boolean isUpdateAvailable = false;
    private final Context context;
    /**
     * Holds the feed fetches so that detachPresenter can cancel them.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public RecentFeedPresenterImpl(RecentFeedPresenter feedPresenter) {
        recentFeedPresenter = feedPresenter;

        // The field is always null in a new instance, so a Realm is always opened here.
        if (mRealm == null)
            mRealm = Realm.getDefaultInstance();

        context = AppController.getInstance().getContext();
        // Realm delivers change notifications on the thread that owns the instance, which must
        // have a Looper, such as the main thread.
        mRealm.addChangeListener(this);
    }

    /**
     * Requests the page on an io thread and handles the result on the main thread, the thread that
     * opened mRealm, since a Realm instance can only be used on its own thread.
     */
    public void getRecentData(int pageIndex) {
        subscriptions.add(ApiServicesClient.getApiServices()
                .getRecentFeedData(pageIndex)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "call: " + throwable.getMessage());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<RecentFeedModel>() {
                    @Override
                    public void onCompleted() {
                        recentFeedPresenter.hideLoadingStatus();
                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        recentFeedPresenter.hideLoadingStatus();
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

                        recentFeedPresenter.showErrorMessage(errorMessage);
                    }

                    @Override
                    public void onNext(RecentFeedModel recentFeedModel) {

                        // mRealm is null after detachPresenter, so a late page is dropped.
                        if (recentFeedModel != null && mRealm != null) {
                            mRealm.beginTransaction();
                            RealmResults<RecentUpdates> results = mRealm.where(RecentUpdates.class).findAll();
                            // On a first-page load, while at most five items are stored, items
                            // missing from the new page are deleted; e.g. stored ids 1..5 and a
                            // page of 3..7 delete 1 and 2. With six or more items stored, nothing
                            // is deleted.
                            if (results.size() <= 5 && pageIndex == 1) {
                                RealmList<RecentUpdates> updatesArrayList = recentFeedModel.getRecentUpdates();
                                RealmQuery<RecentUpdates> query = mRealm.where(RecentUpdates.class);
                                for (int i = 0; i < updatesArrayList.size(); i++) {
                                    // Chains one notEqualTo per id, which Realm joins with AND, so
                                    // the query matches items whose id is in none of the page.
                                    query = query.notEqualTo("id", updatesArrayList.get(i).getId());
                                }
                                //Execute the query to find all objects and delete them from Realm.
                                query.findAll().deleteAllFromRealm();
                            }
                            // Upserts by primary key, so items already stored are updated rather
                            // than duplicated.
                            mRealm.copyToRealmOrUpdate(recentFeedModel);
                            // The commit fires onChange, which redraws the view from Realm.
                            mRealm.commitTransaction();
                        }
                        recentFeedPresenter.hideLoadingStatus();
                    }
                }));
    }

    @Override
    public void onChange(Object o) {
        loadFromLocalDatabase();
    }

    public void loadFromLocalDatabase() {

        RealmResults<RecentUpdates> updatesArrayList = mRealm.where(RecentUpdates.class).findAll()
                .sort("postedTimeOnApp", Sort.DESCENDING);

        // An empty store shows the loading state, e.g. on first launch before the first page
        // arrives.
        if (updatesArrayList.size() > 0) {
            recentFeedPresenter.showRecentFeedData(updatesArrayList);
        } else {
            recentFeedPresenter.showLoading();
        }
    }

    /**
     * Call this when the view goes away. It stops reloads and closes the Realm, and drops the
     * network results still to come.
     */
    public void detachPresenter() {
        subscriptions.unsubscribe();
        mRealm.removeChangeListener(this);
        mRealm.close();
        mRealm = null;
    }

    public void checkAnyUpdates() {

        ApiServicesClient.getApiServices()
                .getAppVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AppVersionModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are ignored, and no dialog appears.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AppVersionModel appVersionModel) {
                        // Only the first entry of the server's version list is used.
                        int serverVersionCode = appVersionModel.getLatestAppVersion().get(0).getVersionCode();

                        String verionName = appVersionModel.getLatestAppVersion().get(0).getVersionName();

                        try {
                            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

                            // An update is available only when the installed versionCode is lower;
                            // e.g. installed 12 and server 14 gives true, and equal codes give
                            // false.
                            isUpdateAvailable = packageInfo.versionCode < serverVersionCode;
                        } catch (PackageManager.NameNotFoundException e) {

                        }

                        Log.e(TAG, "New Version Available: " + isUpdateAvailable + "\n Server Version Name :" + verionName + "\nServer Code :" + serverVersionCode);


                        if (isUpdateAvailable) {
                            long reminderTime = PrefUtil.getLong("reminderTime", 0);
                            // Prompts at most once per 24 h after the stored reminderTime. The
                            // default of 0 prompts at once.
                            if ((System.currentTimeMillis() - reminderTime) >= DateUtils.DAY_IN_MILLIS) {
                                recentFeedPresenter.showUpdateDialog(verionName);
                            }
                        } else {
                            // Clearing the reminder once the app is current means a later new
                            // version prompts at once, since the default of 0 applies again.
                            PrefUtil.remove("reminderTime");
                        }
                    }
                });
    }

}

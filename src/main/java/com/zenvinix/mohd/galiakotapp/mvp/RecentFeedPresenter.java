/*
 * Callbacks the recent-feed view gives its presenter: showing stored feed items and offering an
 * app update.
 */
package com.zenvinix.mohd.galiakotapp.mvp;

import com.zenvinix.mohd.galiakotapp.models.recentFeedModel.RecentUpdates;

import io.realm.RealmResults;

public interface RecentFeedPresenter extends BasePresenter  {

    public void showRecentFeedData(RealmResults<RecentUpdates> recentFeedModelArrayList);

    void showUpdateDialog(String versionName);
}

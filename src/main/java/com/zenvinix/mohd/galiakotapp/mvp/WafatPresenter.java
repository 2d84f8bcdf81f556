/*
 * Callbacks the wafat view gives its presenter: one for the stored list with its total count, one
 * for server search results.
 */
package com.zenvinix.mohd.galiakotapp.mvp;

import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatRecords;

import io.realm.RealmList;
import io.realm.RealmResults;

public interface WafatPresenter extends BasePresenter {

    void showWafatData(RealmResults<WafaatRecords> wafaatRecords, int totalCount);

    void showWafatSearchResults(RealmList<WafaatRecords> mWafaatRecords, int wrTotalCount);

}

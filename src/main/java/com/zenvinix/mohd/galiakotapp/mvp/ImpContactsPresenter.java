/*
 * View callback receiving live contact results, plus BasePresenter's loading and error hooks.
 */
package com.zenvinix.mohd.galiakotapp.mvp;

import com.zenvinix.mohd.galiakotapp.models.importantContactsModel.ImportantContacts;

import io.realm.RealmResults;

public interface ImpContactsPresenter extends BasePresenter {
    void showContactsDetails(RealmResults<ImportantContacts> importantContacts);

}

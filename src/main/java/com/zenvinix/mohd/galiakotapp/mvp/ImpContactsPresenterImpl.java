/*
 * Caches important contacts per category in Realm and shows them through an ImpContactsPresenter
 * view. getImpContacts fetches one category on a new thread and, on the main thread, replaces that
 * category's stored contacts with the response in one transaction. The commit fires the Realm
 * listener registered in the constructor, which reloads the category last fetched and passes
 * name-sorted live results to the view. loadFromLocalDatabaseFilter serves name searches within a
 * category from the same Realm, and detachPresenter must come last.
 */
package com.zenvinix.mohd.galiakotapp.mvp;

import android.content.Context;
import android.util.Log;

import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.importantContactsModel.ImportantContactData;
import com.zenvinix.mohd.galiakotapp.models.importantContactsModel.ImportantContacts;
import com.zenvinix.mohd.galiakotapp.networks.ApiServicesClient;
import com.zenvinix.mohd.galiakotapp.utils.Global;

import io.realm.Case;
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

public class ImpContactsPresenterImpl implements RealmChangeListener {
    private static final String TAG = ImpContactsPresenterImpl.class.getSimpleName();
    private ImpContactsPresenter impContactsPresenter;
    private Realm mRealm;
    /**
     * Category of the latest fetch, which onChange reloads; it stays 0 until getImpContacts runs.
     */
    private int mCategoryID;
    private final Context context;

    public ImpContactsPresenterImpl(ImpContactsPresenter impContactsPresenter) {
        this.impContactsPresenter =  impContactsPresenter;
        if (mRealm == null) {
            mRealm = Realm.getDefaultInstance();
        }
        context = AppController.getInstance().getContext();

        // Listens on the whole Realm, so any commit on this thread's instance triggers onChange.
        mRealm.addChangeListener(this);
    }
    
    public void getImpContacts(final int categoryID) {
        // Stored before the request starts so the change listener reloads the category being
        // fetched.
        this.mCategoryID = categoryID;
        ApiServicesClient.getApiServices().getContactsDetails(categoryID)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "call: " + throwable.getMessage());

                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ImportantContactData>() {
                    @Override
                    public void onCompleted() {
                        impContactsPresenter.hideLoadingStatus();
                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e(TAG, "onError: " + e.getMessage());
                        impContactsPresenter.hideLoadingStatus();
                        String errorMessage;
                        // HTTP status errors map to the generic message; otherwise a missing
                        // connection gives the network message and any other failure the generic
                        // one.
                        if (e instanceof HttpException) {
                            ((HttpException) e).response().code();
                            errorMessage = context.getResources()
                                    .getString(R.string.text_generic_error);
                        } else if (!Global.isNetworkAvailable(context)) {
                            errorMessage = context.getResources()
                                    .getString(R.string.text_network_error);

                        } else {
                            errorMessage = context.getResources()
                                    .getString(R.string.text_generic_error);
                        }
                       impContactsPresenter.showErrorMessage(errorMessage);
                    }

                    @Override
                    public void onNext(ImportantContactData importantContactData) {
                        if (importantContactData != null && mRealm != null) {
                            RealmList<ImportantContacts> importantContacts = importantContactData.getImportantContacts();
                            // An empty response list skips the transaction, so the contacts
                            // already stored for the category stay as they are.
                            if (importantContacts.size() > 0) {
                                mRealm.beginTransaction();
                                // Limits deletion to this category, then the chained notEqualTo
                                // conditions (joined by AND) exclude each returned id: with stored
                                // ids 4, 5, 6 and response ids 4, 6, only contact 5 is deleted.
                                RealmQuery<ImportantContacts> query = mRealm
                                        .where(ImportantContacts.class)
                                        .equalTo("categoryID", categoryID);

                                for (int i = 0; i < importantContacts.size(); i++) {
                                    query = query.notEqualTo("id", importantContacts.get(i).getId());
                                }
                                // delete local contacts of this category that are no longer in the response
                                query.findAll().deleteAllFromRealm();
                                // Upserts the whole response by primary key in the same
                                // transaction, so the listener sees one change after commit.
                                mRealm.copyToRealmOrUpdate(importantContactData);
                                mRealm.commitTransaction();
                            }
                            impContactsPresenter.hideLoadingStatus();
                        }
                    }
                });
    }
    
    
    @Override
    public void onChange(Object o) {
        loadFromDBFilter(mCategoryID);
    }

        
    /**
     * Unregisters the listener, closes the Realm and nulls it; no other method may be called
     * afterwards.
     */
    public void detachPresenter() {
        mRealm.removeChangeListener(this);
        mRealm.close();
        mRealm = null;
    }

    /**
     * Shows the category's contacts sorted by name when any are stored; otherwise the view shows
     * loading until a fetch writes some.
     */
    public void loadFromDBFilter(int category) {
        RealmQuery<ImportantContacts> query = mRealm.where(ImportantContacts.class)
                .equalTo("categoryID", category);
        if (query.findAll().size() > 0) {
           impContactsPresenter.showContactsDetails(query.findAll().sort("name", Sort.ASCENDING));
        } else {
            impContactsPresenter.showLoading();
        }
    }

    /**
     * Narrows the category's contacts to names containing s in any case; "ali" matches both "Ali"
     * and "Khalil". The results are live and tied to mRealm.
     */
    public RealmResults<ImportantContacts> loadFromLocalDatabaseFilter(String s, int categoryId) {
        return mRealm.where(ImportantContacts.class)
                .equalTo("categoryID", categoryId)
                .findAll()
                .where()
                .contains("name", s, Case.INSENSITIVE)
                .findAll();
    }


}

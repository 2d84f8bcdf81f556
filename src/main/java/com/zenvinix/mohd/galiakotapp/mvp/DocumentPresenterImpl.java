/*
 * Keeps the local Realm copy of document categories, months and files in step with the remote
 * service and hands the month list to a DocumentPresenter view. getDocuments fetches the
 * DocumentModel off the main thread. On the main thread, onNext deletes stored rows whose ids are
 * missing from the response and upserts the rest in one transaction. That commit fires the Realm
 * change listener registered in the constructor, which runs loadFromLocalDatabase and pushes
 * sorted months to the view. The query helpers read DocFiles and Months from the same Realm
 * instance, and detachPresenter must be the last call.
 */
package com.zenvinix.mohd.galiakotapp.mvp;

import android.content.Context;
import android.util.Log;

import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.docModels.Categories;
import com.zenvinix.mohd.galiakotapp.models.docModels.DocFiles;
import com.zenvinix.mohd.galiakotapp.models.docModels.DocumentModel;
import com.zenvinix.mohd.galiakotapp.models.docModels.Months;
import com.zenvinix.mohd.galiakotapp.networks.ApiServicesClient;
import com.zenvinix.mohd.galiakotapp.utils.AppConstants;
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

public class DocumentPresenterImpl implements RealmChangeListener {
    private static final String TAG = DocumentPresenterImpl.class.getSimpleName();
    private DocumentPresenter documentPresenter;
    /**
     * Shared by every query and write in this class; it is null after detachPresenter, so no other
     * method may run after that.
     */
    private Realm mRealm;
    private Object allDocuments;
    private final Context context;

    /**
     * Realm instances are confined to the thread that opened them, so the main-thread writes in
     * onNext rely on this presenter being built on the main thread.
     */
    public DocumentPresenterImpl(DocumentPresenter documentPresenter) {
        if (mRealm == null)
            mRealm = Realm.getDefaultInstance();
        context = AppController.getInstance().getContext();

        // Listens on the whole Realm, so any commit in this Realm, not only document writes,
        // triggers onChange and a reload.
        mRealm.addChangeListener(this);

        this.documentPresenter = documentPresenter;
    }

    /* Fetch remote data*/
    public void getDocuments() {
        // Network work runs on the io scheduler and results arrive on the main thread; onNext,
        // onCompleted and onError each hide the loading indicator.
        ApiServicesClient.getApiServices().getDocuments()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "call: " + throwable.getMessage());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DocumentModel>() {
                    @Override
                    public void onCompleted() {
                        documentPresenter.hideLoadingStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        documentPresenter.hideLoadingStatus();

                        String errorMessage;
                        // An HTTP status error maps to the generic message; otherwise a missing
                        // connection gives the network message and any other failure the generic
                        // one.
                        if (e instanceof HttpException) {
                            errorMessage = context.getResources().getString(R.string.text_generic_error);
                        } else if (!Global.isNetworkAvailable(context)) {
                            errorMessage = context.getResources().getString(R.string.text_network_error);

                        } else {
                            errorMessage = context.getResources().getString(R.string.text_generic_error);
                        }


                        documentPresenter.showErrorMessage(errorMessage);
                    }

                    @Override
                    public void onNext(DocumentModel documentModel) {

                        // Chained notEqualTo conditions are joined with AND, so each query matches
                        // rows whose id equals none in the response; with local ids 1, 2, 3 and
                        // response ids 1, 3, only row 2 matches and is deleted.
                        if (documentModel != null && mRealm != null) {
                            RealmQuery<Categories> categoryQuery = mRealm.where(Categories.class);
                            RealmQuery<Months> monthQuery = mRealm.where(Months.class);
                            RealmQuery<DocFiles> docFilesQuery = mRealm.where(DocFiles.class);
                            RealmList<Categories> categories = documentModel.getCategories();
                            RealmList<Months> months = documentModel.getMonths();
                            RealmList<DocFiles> docFiles = documentModel.getDocFiles();

                            // A null or empty list adds no conditions, so its query matches every
                            // stored row and all rows of that type are deleted.
                            if (categories != null) {
                                for (int i = 0; i < categories.size(); i++) {
                                    categoryQuery = categoryQuery.notEqualTo("id", categories.get(i).getId());
                                }
                            }
                            if (months != null) {
                                for (int i = 0; i < months.size(); i++) {
                                    monthQuery = monthQuery.notEqualTo("id", months.get(i).getId());
                                }
                            }
                            if (docFiles != null) {
                                for (int i = 0; i < docFiles.size(); i++) {
                                    docFilesQuery = docFilesQuery.notEqualTo("id", docFiles.get(i).getId());
                                }
                            }
                            // delete local items that are no longer in the response
                            mRealm.beginTransaction();
                            // Deletes and upserts share one transaction, so the listener sees a
                            // single consistent change after commit.
                            categoryQuery.findAll().deleteAllFromRealm();
                            monthQuery.findAll().deleteAllFromRealm();
                            docFilesQuery.findAll().deleteAllFromRealm();

                            // Upserts by primary key: rows present in the response are inserted or
                            // overwritten, together with the nested lists.
                            mRealm.copyToRealmOrUpdate(documentModel);
                            mRealm.commitTransaction();

                        }
                        documentPresenter.hideLoadingStatus();
                    }
                });
    }


    @Override
    public void onChange(Object element) {
        // Reloads from Realm after any committed change, including the one written in onNext.
        loadFromLocalDatabase();
    }

    /*Fetch local from Realm*/
    public void loadFromLocalDatabase() {
        // Uses the first stored DocumentModel; if there is none yet, the view is told to show
        // loading while the remote fetch is awaited.
        DocumentModel documentModel = mRealm.where(DocumentModel.class)
                .findFirst();
        if (documentModel != null) {
            RealmList<Categories> realmListCategory = documentModel.getCategories();
            RealmResults<Categories> results = realmListCategory
                    .sort("id", Sort.ASCENDING);
            RealmList<Months> realmListMonth = documentModel.getMonths();
            RealmResults<Months> realmResultsMonth = realmListMonth
                    .sort("id", Sort.ASCENDING);

            RealmList<DocFiles> realmListDoc = documentModel.getDocFiles();
            // Months reach the view only when at least one category and one file are stored;
            // otherwise nothing is sent.
            if (results.size() > 0 && realmListDoc.size() > 0) {
                // copyFromRealm gives unmanaged copies, so the view can keep them without holding
                // live Realm objects.
                documentPresenter.setDocuments(mRealm.copyFromRealm(realmResultsMonth));
            }
        } else {
            documentPresenter.showLoading();
        }
    }

    /**
     * Unregisters the listener before closing, then nulls the field; call this once, as the last
     * call on this object.
     */
    public void detachPresenter() {
        mRealm.removeChangeListener(this);
        mRealm.close();
        mRealm = null;
    }

    /**
     * Returns DAYS-category files for the month, sorted by day and reduced to one row per day
     * number: files on days 3, 3 and 7 give two results, days 3 and 7. The results are live and
     * tied to mRealm.
     */
    public RealmResults<DocFiles> getDocForMonth(String s) {

        return mRealm.where(DocFiles.class)
                .equalTo("monthNameInEnglish", s)
                .equalTo("categoryId", AppConstants.DOC_CATEGORY.DAYS)
                .findAllSorted("dayNumInEnglish", Sort.ASCENDING)
                .distinct("dayNumInEnglish");

    }


    /**
     * Picks the filter from the category id; every branch sorts by fileName ascending.
     */
    public RealmResults<DocFiles> getFileDayDetails(int mDay, String month, int mCategoryId) {
        RealmResults<DocFiles> docFiles = null;
        switch (mCategoryId) {
            // MONTH case ignores mDay and keeps MONTH-category files of the given month.
            case AppConstants.DOC_CATEGORY.MONTH:
                docFiles = mRealm.where(DocFiles.class)
                        .equalTo("categoryId", AppConstants.DOC_CATEGORY.MONTH)
                        .equalTo("monthNameInEnglish", month)
                        .findAllSorted("fileName", Sort.ASCENDING);
                break;

            // DAYS case filters by day and month only, so files of any category on that day are
            // returned.
            case AppConstants.DOC_CATEGORY.DAYS:
                docFiles = mRealm.where(DocFiles.class)
                        .equalTo("dayNumInEnglish", mDay)
                        .equalTo("monthNameInEnglish", month)
                        .findAllSorted("fileName", Sort.ASCENDING);
                break;

            // Any other id returns all WHOLE_YEAR files and ignores both day and month.
            default:
                docFiles = mRealm.where(DocFiles.class)
                        .equalTo("categoryId", AppConstants.DOC_CATEGORY.WHOLE_YEAR)
                        .findAllSorted("fileName", Sort.ASCENDING);
                break;

        }
        return docFiles;
    }

    /**
     * True when any file of any category exists for that day number and month.
     */
    public boolean checkIfDayExists(int dayNum, String monthName) {
        RealmResults<DocFiles> docFiles = mRealm.where(DocFiles.class)
                .equalTo("dayNumInEnglish", dayNum)
                .equalTo("monthNameInEnglish", monthName)
                .findAll();
        return docFiles.size() > 0;
    }

    /**
     * Matches on the Months field monthName, not on the monthNameInEnglish field used for
     * DocFiles.
     */
    public String getMonthColor(String monthName) {
        Months month = mRealm.where(Months.class)
                .equalTo("monthName", monthName)
                .findFirst();

        return month.getMonthColorCode();
    }
}

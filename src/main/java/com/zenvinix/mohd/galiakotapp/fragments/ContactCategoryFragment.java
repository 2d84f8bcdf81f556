/*
 * Shows contact categories from the default Realm sorted by name, and at the same time fetches
 * them from the server to replace the local copy. onCreateView opens the Realm and registers the
 * fragment as its change listener. It then shows cached rows, or a progress dialog if there are
 * none, and starts the request on an io thread with results delivered on the main thread. A
 * successful response is written in one transaction that also drops categories missing from it;
 * that write fires onChange, which reloads the list. onDestroyView removes the listener, then
 * closes and nulls the Realm, and later callbacks check for that null.
 */
package com.zenvinix.mohd.galiakotapp.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.adapters.ContactsCategoryAdapter;
import com.zenvinix.mohd.galiakotapp.models.contactCategoryModel.ContactCategoryModel;
import com.zenvinix.mohd.galiakotapp.models.contactCategoryModel.ContactsCategory;
import com.zenvinix.mohd.galiakotapp.networks.ApiServicesClient;
import com.zenvinix.mohd.galiakotapp.utils.Global;
import com.zenvinix.mohd.galiakotapp.widgets.CustomRecycleView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import retrofit2.HttpException;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ContactCategoryFragment extends BaseFragment implements RealmChangeListener<Realm> {

    private static final String TAG = ContactCategoryFragment.class.getSimpleName();
    Realm mRealm;
    CustomRecycleView mRvContactsCategory;
    private ContactsCategoryAdapter contactsCategoryAdapter;

    public ContactCategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts_category, container, false);
        // The llCategory layout is the anchor for error snackbars from onDisplayError.
        setView(view.findViewById(R.id.llCategory));
        mRealm = Realm.getDefaultInstance();
        // Every committed change to this Realm, including the server write below, calls onChange
        // and rereads the list.
        mRealm.addChangeListener(this);

        mRvContactsCategory = (CustomRecycleView) view.findViewById(R.id.rvContactsCategory);
        mRvContactsCategory.setHasFixedSize(true);
        mRvContactsCategory.setEmptyView(view.findViewById(R.id.emptyView));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvContactsCategory.setLayoutManager(layoutManager);

        contactsCategoryAdapter = new ContactsCategoryAdapter(getActivity());

        mRvContactsCategory.setAdapter(contactsCategoryAdapter);

        loadFromLocalDatabase();

        // doOnError only logs; the subscriber's onError still handles the failure.
        ApiServicesClient.getApiServices().getContactCategory()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "call: " + throwable.getMessage());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContactCategoryModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        hideProgressDialog();
                        // Once the view is gone (and the activity with it, when the fragment is
                        // detached) there is no screen to tell.
                        if (getView() == null)
                            return;

                        String message = "";

                        // HTTP errors report the status code, so a 404 reply gives "Error code
                        // :404". Other failures show the network text when no connection is
                        // available and the generic text otherwise.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            Response response = httpException.response();
                            message = "Error code :" + response.code();
                        } else if (!Global.isNetworkAvailable(getActivity()))
                            message = getActivity().getResources().getString(R.string.text_network_error);
                        else
                            message = getActivity().getResources().getString(R.string.text_generic_error);

                        onDisplayError(message);
                    }

                    @Override
                    public void onNext(ContactCategoryModel contactCategoryModel) {

                        // mRealm is null after onDestroyView, so a response arriving later is
                        // dropped instead of written.
                        if (contactCategoryModel != null && mRealm != null) {
                            RealmList<ContactsCategory> contactsCategories = contactCategoryModel.getContactsCategory();

                            mRealm.beginTransaction();

                            // Remove local categories that are no longer in the server response
                            RealmQuery<ContactsCategory> realmQueries = mRealm.where(ContactsCategory.class);
                            // Each pass adds an id != x condition, and Realm joins them with AND,
                            // so the query matches only local rows absent from the response. With
                            // response ids 2 and 5, a local category 7 is deleted while 2 and 5
                            // stay. An empty response adds no condition, so every local category
                            // is deleted.
                            for (int i = 0; i < contactsCategories.size(); i++) {
                                realmQueries = realmQueries.notEqualTo("id", contactsCategories.get(i).getId());
                            }

                            realmQueries.findAll().deleteAllFromRealm();
                            // Inserts or overwrites the response by primary key in the same
                            // transaction as the delete, so both changes land in one commit.
                            mRealm.copyToRealmOrUpdate(contactCategoryModel);
                            mRealm.commitTransaction();
                        }

                        hideProgressDialog();
                    }
                });

        return view;
    }

    /**
     * Also runs from onChange, so while the table is empty it shows the progress dialog again
     * after any Realm change.
     */
    private void loadFromLocalDatabase() {

        RealmResults<ContactsCategory> contactCategories = mRealm.where(ContactsCategory.class).findAll();

        if (contactCategories.size() > 0) {
            // sort returns new results rather than reordering in place, so the reassignment is
            // what hands the name-ordered list to the adapter.
            contactCategories = contactCategories.sort("name", Sort.ASCENDING);
            contactsCategoryAdapter.setContactCategories(contactCategories);
        } else
            showProgressDialog(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRealm.removeChangeListener(this);
        mRealm.close();
        mRealm = null;
    }

    @Override
    public void onChange(Realm realm) {
        loadFromLocalDatabase();
    }
}

/*
 * Lists the important contacts of one category, given by the "categoryID" argument, and filters
 * them as the user types in a search field in the options menu. Loading and network work sit in
 * ImpContactsPresenterImpl. The presenter holds this fragment as its view and can answer through
 * showContactsDetails, showLoading, hideLoadingStatus and showErrorMessage. The presenter is
 * created in onCreateView and detached in onDestroy.
 */
package com.zenvinix.mohd.galiakotapp.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.adapters.ContactsAdapter;
import com.zenvinix.mohd.galiakotapp.models.importantContactsModel.ImportantContacts;
import com.zenvinix.mohd.galiakotapp.mvp.ImpContactsPresenter;
import com.zenvinix.mohd.galiakotapp.mvp.ImpContactsPresenterImpl;
import com.zenvinix.mohd.galiakotapp.widgets.CustomRecycleView;

import io.realm.RealmResults;

public class ContactsFragment extends BaseFragment implements ImpContactsPresenter,
        SearchView.OnQueryTextListener {

    ImpContactsPresenterImpl impContactsPresenterImpl;
    CustomRecycleView rvContacts;
    private ContactsAdapter contactsAdapter;
    private int mCategoryID;
    private RealmResults<ImportantContacts> importantContacts;
    private SearchView mSearchView;

    public ContactsFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a screen view every time the fragment resumes, not only on first display.
        setScreenNameGoogleAnalytics(AppController.getInstance().getDefaultTracker(), "Important Contact Fragment");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu is never called and the search field is not
        // added.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        setView(view.findViewById(R.id.rlContacts));
        rvContacts = (CustomRecycleView) view.findViewById(R.id.rvContacts);
        impContactsPresenterImpl = new ImpContactsPresenterImpl(this);

        Bundle bundle = getArguments();


        // Reads 0 when the key is absent. The same id is passed to both presenter calls below and
        // to every search.
        mCategoryID = bundle.getInt("categoryID");
        rvContacts.setHasFixedSize(true);
        rvContacts.setEmptyView(view.findViewById(R.id.emptyView));
        // With nested scrolling off, the list does not pass nested scroll events to a scrolling
        // parent.
        rvContacts.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvContacts.setLayoutManager(layoutManager);

        contactsAdapter = new ContactsAdapter(getActivity(), this);
        rvContacts.setAdapter(contactsAdapter);

        impContactsPresenterImpl.loadFromDBFilter(mCategoryID);
        impContactsPresenterImpl.getImpContacts(mCategoryID);

        return view;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_contact, menu);
        mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        mSearchView.setQueryHint("Search...");

        // Assumes current activity is the searchable activity
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        mSearchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Each change to the text replaces the adapter contents with a new query filtered by that
        // text and the category. Returning false keeps the SearchView's own handling.
        contactsAdapter.setContacts(impContactsPresenterImpl.loadFromLocalDatabaseFilter(query, mCategoryID));
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView run its default submit, which uses the searchable
        // info set in onCreateOptionsMenu.
        return false;
    }

    @Override
    public void showErrorMessage(String message) {
        // Routes errors to the snackbar on rlContacts, set in onCreateView, instead of
        // BaseFragment's version that anchors on the root view.
        onDisplayError(message);
    }

    @Override
    public void hideLoadingStatus() {
        hideProgressDialog();
    }

    @Override
    public void showContactsDetails(RealmResults<ImportantContacts> importantContacts) {
        this.importantContacts = importantContacts;
        contactsAdapter.setContacts(importantContacts);
    }

    @Override
    public void showLoading() {
        showProgressDialog(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        impContactsPresenterImpl.detachPresenter();
    }
}

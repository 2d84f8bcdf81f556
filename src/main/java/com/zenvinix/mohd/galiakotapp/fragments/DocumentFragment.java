/*
 * Shows the document collection either as a list of months or, when created with a month name, as
 * that month's files, in a single-column list. onCreate reads the optional "extraMonth" argument
 * and creates the presenter with this fragment as its callback. onCreateView inflates and binds
 * the views, and onActivityCreated attaches the adapter before asking the presenter to load.
 * Results come back through setDocuments, and tapping a document or month opens a detail fragment
 * in R.id.fragmentContainer. The "whole year" button opens DocumentDialogFragment.
 */
package com.zenvinix.mohd.galiakotapp.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.adapters.DocMonthAdapter;
import com.zenvinix.mohd.galiakotapp.models.docModels.DocFiles;
import com.zenvinix.mohd.galiakotapp.models.docModels.Months;
import com.zenvinix.mohd.galiakotapp.mvp.DocumentPresenter;
import com.zenvinix.mohd.galiakotapp.mvp.DocumentPresenterImpl;
import com.zenvinix.mohd.galiakotapp.utils.AppConstants;
import com.zenvinix.mohd.galiakotapp.utils.Global;
import com.zenvinix.mohd.galiakotapp.widgets.CustomRecycleView;

import io.realm.RealmResults;

import java.util.List;

/**
 * Implements DocumentPresenter so the presenter can hand loaded months back through setDocuments.
 */
public class DocumentFragment extends BaseFragment implements DocumentPresenter {

    public static final String TAG = DocumentFragment.class.getSimpleName();

    /**
     * Kept as a field because init looks up child views from it, so it must be assigned in
     * onCreateView before init runs.
     */
    View view;
    private DocMonthAdapter docMonthAdapter;
    CustomRecycleView rvDaysOfMonths;
    TextView txtEmpty;
    RelativeLayout emptyView;
    Button btnWholeYear;
    /**
     * Null or empty selects month-list mode; otherwise it names the month whose files are listed
     * and also becomes the action bar title.
     */
    private String monthNameInEnglish;
    private DocumentPresenterImpl documentPresenterImpl;

    /**
     * Must run after the layout is inflated, since every lookup goes through view.
     */
    void init() {
        rvDaysOfMonths = view.findViewById(R.id.rvDaysOfMonths);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        emptyView = view.findViewById(R.id.emptyView);
        // The whole-year button uses the id R.id.btnCategory, the same id
        // DocumentMonthDetailFragment binds from the same layout.
        btnWholeYear = view.findViewById(R.id.btnCategory);
    }

    public DocumentFragment() {
        // Required empty public constructor
    }

    /**
     * Stores an empty bundle so getArguments() in onCreate is non-null; getString then returns
     * null, which selects month-list mode.
     */
    public static DocumentFragment newInstance() {
        DocumentFragment documentFragment = new DocumentFragment();
        Bundle bundle = new Bundle();
        documentFragment.setArguments(bundle);
        return documentFragment;
    }

    /**
     * The month name is stored under "extraMonth", the key onCreate reads back.
     */
    public static DocumentFragment newInstance(String mDocMonth) {
        DocumentFragment documentFragment = new DocumentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extraMonth", mDocMonth);
        documentFragment.setArguments(bundle);
        return documentFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no month argument the title comes from R.string.title_duas; with a month such as
        // "May", the title is "May".
        String actionTitle = TextUtils.isEmpty(monthNameInEnglish) ? getString(R.string.title_duas) : monthNameInEnglish;
        getParent().getSupportActionBar().setTitle(actionTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        monthNameInEnglish = getArguments().getString("extraMonth");
        // Created in onCreate rather than per view, so it survives view recreation; onDestroy
        // detaches it.
        documentPresenterImpl = new DocumentPresenterImpl(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_document, container, false);
        init();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rvDaysOfMonths.setHasFixedSize(true);
        txtEmpty.setText(R.string.txt_no_books);
        rvDaysOfMonths.setEmptyView(emptyView);
        // A span count of 1 makes the grid lay out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rvDaysOfMonths.setLayoutManager(gridLayoutManager);
        docMonthAdapter = new DocMonthAdapter(this);
        rvDaysOfMonths.setAdapter(docMonthAdapter);
        // The adapter must already be attached before loading, because setDocuments writes
        // straight into docMonthAdapter.
        documentPresenterImpl.loadFromLocalDatabase();
        documentPresenterImpl.getDocuments();
        btnWholeYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Day 0 and an empty month name, together with WHOLE_YEAR, ask the dialog for
                // documents not tied to a day or month.
                DocumentDialogFragment.newInstance(0, "", AppConstants.DOC_CATEGORY.WHOLE_YEAR).show(getActivity().getSupportFragmentManager(), DocumentDialogFragment.TAG);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running without onCreate having built the presenter.
        if (documentPresenterImpl != null) {
            documentPresenterImpl.detachPresenter();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    @Override
    public void setDocuments(List<Months> docMonths) {
        // In month mode the passed list is ignored and the presenter is asked directly for that
        // month's DocFiles.
        if (TextUtils.isEmpty(monthNameInEnglish)) {
            docMonthAdapter.setMonthList(docMonths);
        } else {
            RealmResults<DocFiles> arrDocFiles = documentPresenterImpl.getDocForMonth(monthNameInEnglish);
            docMonthAdapter.setDocList(arrDocFiles);
        }

    }

    public void replaceDocDetails(DocFiles document) {
        // Passes the tapped document's day and month so the detail screen can show that single
        // day.
        DocumentDayDetailsFragment documentDayDetailsFragment = DocumentDayDetailsFragment.newInstance(document.getDayNumInEnglish(), document.getMonthNameInEnglish());
        Global.replaceFragmentAnimation(getParent(), documentDayDetailsFragment, true, R.id.fragmentContainer);
    }


    public void replaceMonthDetails(Months month, int position) {
        // The month's position is passed on because DocumentMonthDetailFragment uses its parity to
        // decide how many day cells to draw.
        DocumentMonthDetailFragment documentFragment = DocumentMonthDetailFragment.newInstance(month.getMonthName(), position);
        Global.replaceFragmentAnimation(getParent(), documentFragment, true, R.id.fragmentContainer);
    }
}

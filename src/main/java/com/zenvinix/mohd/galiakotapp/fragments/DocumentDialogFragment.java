/*
 * Shows, in a dialog, the documents of one category (day, month or whole year) for a given day and
 * month. newInstance stores the day, month and category as arguments. onCreateView inflates the
 * same section layout the day details list uses and strips the dialog's title bar.
 * onActivityCreated reads the arguments, sets the header and fills the list from one
 * DocumentPresenterImpl query. The DocumentPresenter callbacks are empty, so the dialog shows only
 * what that query returns.
 */
package com.zenvinix.mohd.galiakotapp.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.adapters.FileDetailAdapter;
import com.zenvinix.mohd.galiakotapp.models.docModels.DocFiles;
import com.zenvinix.mohd.galiakotapp.models.docModels.Months;
import com.zenvinix.mohd.galiakotapp.mvp.DocumentPresenter;
import com.zenvinix.mohd.galiakotapp.mvp.DocumentPresenterImpl;
import com.zenvinix.mohd.galiakotapp.utils.AppConstants;
import com.zenvinix.mohd.galiakotapp.widgets.CustomRecycleView;

import io.realm.RealmResults;

import java.util.List;

public class DocumentDialogFragment extends DialogFragment implements DocumentPresenter {


    public static final String TAG = DocumentDialogFragment.class.getSimpleName();
    CustomRecycleView rvFileDetails;
    CardView parentPanel;
    TextView txtHeader;
    View view;
    private int dayNumInEnglish;
    private String monthNameInEnglish;
    private int categoryType;

    public DocumentDialogFragment() {
    }

    void init() {
        txtHeader = (TextView) view.findViewById(R.id.txtHeader);
        rvFileDetails = (CustomRecycleView) view.findViewById(R.id.rvFileDetails);
        parentPanel = (CardView) view.findViewById(R.id.parentPanel);
    }

    /**
     * Stores the category under "extraDocCategory", alongside the day and month keys that
     * DocumentDayDetailsFragment also uses.
     */
    public static DocumentDialogFragment newInstance(int day, String month, int categoryType) {
        Bundle bundle = new Bundle();
        DocumentDialogFragment fragment = new DocumentDialogFragment();
        bundle.putInt("extraDay", day);
        bundle.putString("extraMonth", month);
        bundle.putInt("extraDocCategory", categoryType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View mView = inflater.inflate(R.layout.view_doc_details, container, false);
        this.view = mView;
        init();
        // requestFeature must run before the window gets its content, which DialogFragment sets
        // only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Replaces the default dialog background with a solid color drawable parsed from an ARGB
        // hex string.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#65000000")));
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle b = getArguments();
        dayNumInEnglish = b.getInt("extraDay");
        monthNameInEnglish = b.getString("extraMonth");
        // A missing category reads as 0, and a value that matches none of the cases leaves the
        // header with its text from the layout.
        categoryType = b.getInt("extraDocCategory", 0);

        // The headers match the day details sections, so day 7 with DAYS gives "7 Taarikh".
        switch (categoryType) {
            case AppConstants.DOC_CATEGORY.WHOLE_YEAR:
                txtHeader.setText("Whole Year");
                break;
            case AppConstants.DOC_CATEGORY.MONTH:
                txtHeader.setText(monthNameInEnglish);
                break;
            case AppConstants.DOC_CATEGORY.DAYS:
                txtHeader.setText(dayNumInEnglish + " Taarikh");
                break;
        }

        // The presenter serves only this one query and is not kept in a field.
        DocumentPresenterImpl documentPresenterImpl = new DocumentPresenterImpl(this);

        RealmResults<DocFiles> docFiles = documentPresenterImpl.getFileDayDetails(dayNumInEnglish, monthNameInEnglish, categoryType);

        rvFileDetails.setHasFixedSize(true);
        rvFileDetails.setLayoutManager(new LinearLayoutManager(getActivity()));

        FileDetailAdapter fileDetailAdapter = new FileDetailAdapter(getActivity(), docFiles);
        rvFileDetails.setAdapter(fileDetailAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoadingStatus() {
    }

    @Override
    public void showErrorMessage(String message) {
    }

    @Override
    public void setDocuments(List<Months> monthsList) {
    }
}

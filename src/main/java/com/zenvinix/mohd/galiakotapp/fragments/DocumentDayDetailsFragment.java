/*
 * Shows the documents for a given day of a month in three stacked sections: those for that day,
 * for the whole month and for the whole year. newInstance stores the day and month as arguments,
 * and onCreateView inflates the layout and looks up its views. onActivityCreated reads the
 * arguments, creates the DocumentPresenterImpl and sets the outer adapter, and onResume titles the
 * action bar. Each section runs its own presenter query when bound and collapses itself when that
 * query is empty.
 */
package com.zenvinix.mohd.galiakotapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class DocumentDayDetailsFragment extends BaseFragment implements DocumentPresenter {

    CustomRecycleView rvDayParent;
    int dayNumInEnglish;
    String monthNameInEnglish;
    TextView txtEmpty;
    RelativeLayout emptyView;
    private DocumentPresenterImpl documentPresenterImpl;
    View view;

    public DocumentDayDetailsFragment() {
    }

    /**
     * The view field must be set before this runs, since every lookup goes through it.
     */
    void init() {
        rvDayParent = (CustomRecycleView) view.findViewById(R.id.rvDayParent);
        txtEmpty = (TextView) view.findViewById(R.id.txtEmpty);
        emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
    }

    /**
     * Keeping the values in arguments lets them survive the system recreating the fragment;
     * onActivityCreated reads them back under the same keys.
     */
    public static DocumentDayDetailsFragment newInstance(int day, String month) {
        Bundle bundle = new Bundle();
        DocumentDayDetailsFragment fragment = new DocumentDayDetailsFragment();
        bundle.putInt("extraDay", day);
        bundle.putString("extraMonth", month);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View mView = inflater.inflate(R.layout.fragment_day_doc_details, container, false);
        this.view = mView;
        init();

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter is created here rather than in onCreateView, so both the adapter's bind
        // queries and the detach in onDestroyView depend on onActivityCreated having run.
        documentPresenterImpl = new DocumentPresenterImpl(this);

        Bundle b = getArguments();
        dayNumInEnglish = b.getInt("extraDay");
        monthNameInEnglish = b.getString("extraMonth");

        DocDetailsAdapter docDetailsAdapter = new DocDetailsAdapter();

        // This finds the same emptyView that init stores in its field.
        rvDayParent.setEmptyView(getView().findViewById(R.id.emptyView));
        rvDayParent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDayParent.setAdapter(docDetailsAdapter);
    }

    @Override
    public void setDocuments(List<Months> monthsList) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        documentPresenterImpl.detachPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onActivityCreated, so the day and month are already read; a day of
        // 12 gives a title of "12 " followed by the month name.
        getParent().getSupportActionBar().setTitle(dayNumInEnglish + " " + monthNameInEnglish);
    }

    public class DocDetailsAdapter extends RecyclerView.Adapter<DocDetailsAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // create a new view
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.view_doc_details, viewGroup, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

            // The 0 default stays only if a position outside 0 to 2 is bound, which getItemCount's
            // fixed count of 3 rules out.
            int catType = 0;
            // The position sets both the category and the header: 0 is the day (day 7 gives "7
            // Taarikh"), 1 is the month name and 2 is "Whole Year".
            switch (i) {
                case 2:
                    catType = AppConstants.DOC_CATEGORY.WHOLE_YEAR;
                    viewHolder.txtHeader.setText("Whole Year");
                    break;
                case 1:
                    catType = AppConstants.DOC_CATEGORY.MONTH;
                    viewHolder.txtHeader.setText(monthNameInEnglish);
                    break;
                case 0:
                    catType = AppConstants.DOC_CATEGORY.DAYS;
                    viewHolder.txtHeader.setText(dayNumInEnglish + " Taarikh");
                    break;
            }

            // The query runs on every bind, so a section shows current data each time it is
            // rebound.
            RealmResults<DocFiles> docFiles = documentPresenterImpl.getFileDayDetails(dayNumInEnglish, monthNameInEnglish, catType);

            FileDetailAdapter fileDetailAdapter = new FileDetailAdapter(getActivity(), docFiles);
            viewHolder.rvFileDetails.setAdapter(fileDetailAdapter);
            // An empty section collapses instead of leaving a blank card.
            viewHolder.setVisibility(docFiles.size() != 0);
        }

        @Override
        public int getItemCount() {
            // There are always three rows, one per category; empty ones are collapsed rather than
            // removed.
            return 3;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {


            TextView txtHeader;
            CustomRecycleView rvFileDetails;
            CardView cardView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                txtHeader = (TextView) itemView.findViewById(R.id.txtHeader);
                rvFileDetails = (CustomRecycleView) itemView.findViewById(R.id.rvFileDetails);
                cardView = (CardView) itemView.findViewById(R.id.parentPanel);

                rvFileDetails.setHasFixedSize(true);
                // Each section gets its own vertical layout manager for its nested list of files.
                rvFileDetails.setLayoutManager(new LinearLayoutManager(getActivity()));
            }

            /**
             * Hiding alone would still leave the row's space in the list, so an empty section is
             * also shrunk to 0 by 0, and showing it restores wrap-content height and full width.
             * The params are set back on the view so the change takes effect.
             */
            public void setVisibility(boolean isVisible) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                if (isVisible) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.GONE);
                    params.height = 0;
                    params.width = 0;
                }
                itemView.setLayoutParams(params);
            }
        }
    }
}

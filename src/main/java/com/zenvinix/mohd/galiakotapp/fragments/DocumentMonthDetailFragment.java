/*
 * Shows one month as a five-column grid of day buttons, read from R.array.dates. Each button is
 * enabled only when the presenter reports documents for that day. Tapping an enabled day opens
 * DocumentDialogFragment for that day. The category button, labelled with the month name, opens
 * the dialog for the whole month if the month has any files, and otherwise shows an error.
 * onCreateView builds the presenter and the button listener, and onActivityCreated reads the
 * arguments and then attaches CalendarAdapter. That adapter reads monthNameInEnglish and position
 * from this fragment while binding.
 */
package com.zenvinix.mohd.galiakotapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.docModels.Months;
import com.zenvinix.mohd.galiakotapp.mvp.DocumentPresenter;
import com.zenvinix.mohd.galiakotapp.mvp.DocumentPresenterImpl;
import com.zenvinix.mohd.galiakotapp.utils.AppConstants;
import com.zenvinix.mohd.galiakotapp.widgets.CustomRecycleView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class DocumentMonthDetailFragment extends BaseFragment implements DocumentPresenter {

    View view;
    CustomRecycleView rvDaysOfMonths;
    TextView txtEmpty;
    RelativeLayout emptyView;
    Button btnCategoryMonth;
    LinearLayout llCategory;
    private DocumentPresenterImpl documentPresenter;

    /**
     * Set in onActivityCreated; the button listener built earlier in onCreateView only reads it at
     * click time, after it has been assigned.
     */
    private String monthNameInEnglish;

    /**
     * The month's index from the month list; CalendarAdapter uses its parity to choose the number
     * of day cells.
     */
    private int position;

    void init() {

        btnCategoryMonth = view.findViewById(R.id.btnCategory);
        rvDaysOfMonths = view.findViewById(R.id.rvDaysOfMonths);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        emptyView = view.findViewById(R.id.emptyView);
        llCategory = view.findViewById(R.id.llCategory);
    }


    public DocumentMonthDetailFragment() {
        // Required empty public constructor
    }


    /**
     * Packs the month name under "extraMonth" and its list index under "extraPosition"; both are
     * read in onActivityCreated.
     */
    public static DocumentMonthDetailFragment newInstance(String month, int pos) {
        Bundle args = new Bundle();
        DocumentMonthDetailFragment fragment = new DocumentMonthDetailFragment();
        args.putString("extraMonth", month);
        args.putInt("extraPosition", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_document, container, false);
        init();
        // A new presenter is built with each view; the adapter and the category button both query
        // it.
        documentPresenter = new DocumentPresenterImpl(this);
        btnCategoryMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Day 0 with the MONTH category asks for month-wide files; a non-empty result is
                // required before the dialog is opened.
                if (documentPresenter.getFileDayDetails(0, monthNameInEnglish, AppConstants.DOC_CATEGORY.MONTH).size() > 0) {
                    DocumentDialogFragment.newInstance(0, monthNameInEnglish, AppConstants.DOC_CATEGORY.MONTH).show(getActivity().getSupportFragmentManager(), DocumentDialogFragment.TAG);
                } else {
                    showErrorMessage(getString(R.string.txt_msg_no_doc));
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        monthNameInEnglish = bundle.getString("extraMonth");
        // A missing "extraPosition" yields 0, which is even and so shows every date.
        position = bundle.getInt("extraPosition");
        btnCategoryMonth.setText(monthNameInEnglish);
        rvDaysOfMonths.setHasFixedSize(true);
        txtEmpty.setText(R.string.txt_no_books);
        rvDaysOfMonths.setEmptyView(emptyView);
        // Five columns, so for example 30 day cells form 6 rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        rvDaysOfMonths.setLayoutManager(gridLayoutManager);

        // Created only after monthNameInEnglish and position are assigned, so the first bind
        // already sees them.
        CalendarAdapter calendarAdapter = new CalendarAdapter();
        rvDaysOfMonths.setAdapter(calendarAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setDocuments(List<Months> months) {

    }

    /**
     * An inner class rather than a static one, so it can read the enclosing fragment's presenter,
     * month name and position.
     */
    public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {

        /**
         * Loaded when the adapter is constructed, which needs the fragment attached for
         * getResources().
         */
        private final String[] arr = getResources().getStringArray(R.array.dates);

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_doc_month_details, parent, false);
            return new ViewHolder(view1);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            holder.txtDayNumber.setText(arr[position]);
            // Cells are zero-based and days one-based, so cell 0 checks day 1 of this month.
            boolean isEnabled = documentPresenter.checkIfDayExists(position + 1, monthNameInEnglish);
            // Days without documents are dimmed to 40% opacity and disabled so their click
            // listener never fires.
            holder.fabDate.setAlpha(isEnabled ? 1f : 0.4f);
            holder.fabDate.setEnabled(isEnabled);


        }

        // Even-positioned months show every date, odd-positioned months one fewer
        @Override
        public int getItemCount() {
            // Here position is the fragment's field, not the bind parameter; if arr has N entries,
            // a month at index 3 shows N−1 cells and one at index 4 shows N.
            return position % 2 == 0 ? arr.length : arr.length - 1;

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtDayNumber;
            FloatingActionButton fabDate;

            public ViewHolder(View itemView) {
                super(itemView);
                txtDayNumber = itemView.findViewById(R.id.txtDayNumber);
                fabDate = itemView.findViewById(R.id.fabDate);
                fabDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getLayoutPosition()+1 gives the same one-based day number that
                        // onBindViewHolder checked with checkIfDayExists.
                        DocumentDialogFragment.newInstance(getLayoutPosition() + 1, monthNameInEnglish, AppConstants.DOC_CATEGORY.DAYS).show(getActivity().getSupportFragmentManager(), DocumentDialogFragment.TAG);
                    }
                });

            }
        }

    }
}

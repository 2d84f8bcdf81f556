/*
 * Drives one RecyclerView of buttons in two modes: month names or days of documents. Calling
 * setMonthList or setDocList sets one list and nulls the other, so at most one is active, and the
 * month list is checked first. A tap passes the chosen month or day to the owning
 * DocumentFragment, which fills in the details.
 */
package com.zenvinix.mohd.galiakotapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.fragments.DocumentFragment;
import com.zenvinix.mohd.galiakotapp.models.docModels.DocFiles;
import com.zenvinix.mohd.galiakotapp.models.docModels.Months;
import com.zenvinix.mohd.galiakotapp.utils.Global;

import java.util.List;

public class DocMonthAdapter extends RecyclerView.Adapter<DocMonthAdapter.ViewHolder> {

    /**
     * Clicks cast this to DocumentFragment, so any fragment passed in must be one or the cast
     * throws ClassCastException.
     */
    private Fragment fragment;
    private List<DocFiles> docList;
    private List<Months> monthList;

    public DocMonthAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_doc_month, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Month mode shows the month name; day mode shows the day number taken from
        // getDayNumInArabic.
        if (monthList != null) {
            Months month = monthList.get(position);
            holder.txtDay.setText(month.getMonthName());
        } else if (docList != null) {
            // Day buttons use a larger text size computed from 42 dp via Global.dpToPx.
            holder.txtDay.setTextSize(Global.dpToPx(42));
            // Concatenating with "" turns the value into a string.
            holder.txtDay.setText("" + docList.get(position).getDayNumInArabic());
        }
    }


    @Override
    public int getItemCount() {
        // The count follows whichever list is active, and is 0 when neither has been set.
        if (monthList != null)
            return monthList.size();
        else if (docList != null)
            return docList.size();
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public Button txtDay;

        public ViewHolder(View itemView) {
            super(itemView);
            txtDay = itemView.findViewById(R.id.txtHeader);
            txtDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Month taps also pass the row position; day taps pass only the DocFiles
                    // entry.
                    if (monthList != null) {
                        Months month = monthList.get(getLayoutPosition());
                        ((DocumentFragment) fragment).replaceMonthDetails(month, getLayoutPosition());
                    } else if (docList != null) {
                        DocFiles day = docList.get(getLayoutPosition());
                        ((DocumentFragment) fragment).replaceDocDetails(day);
                    }
                    if (fragment instanceof DocumentFragment) {

                    }

                }
            });
        }
    }

    /**
     * Nulls the month list first so onBindViewHolder and getItemCount switch to day mode, then
     * redraws every row.
     */
    public void setDocList(List<DocFiles> docList) {
        this.monthList = null;
        this.docList = docList;
        notifyDataSetChanged();
    }

    /**
     * Nulls the day list so month mode takes over, then redraws every row.
     */
    public void setMonthList(List<Months> monthList) {
        this.docList = null;
        this.monthList = monthList;
        notifyDataSetChanged();
    }
}

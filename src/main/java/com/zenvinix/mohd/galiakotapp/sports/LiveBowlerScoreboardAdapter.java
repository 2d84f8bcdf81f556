/*
 * Shows each bowler's name and runs as one list row from a shared list of BowlerScoreboardModel,
 * and copies any text change in a row's two fields back into the model at that row's position. The
 * constructor assigns the static list, so every instance of this adapter reads whichever list was
 * passed in last. getView binds each row through a ViewHolder kept in the row view's tag.
 */
package com.zenvinix.mohd.galiakotapp.sports;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.sports.BowlerScoreboardModel;

import java.util.List;

public class LiveBowlerScoreboardAdapter extends BaseAdapter {
    private Context context; //context
    /**
     * Static, so each constructor call replaces it for all instances; getCount, getItem and
     * getView all index into it, and the activity passes an empty list when no data exists.
     */
    public static List<BowlerScoreboardModel> editModelArrayList; //data source of the ListView

    //public constructor
    public LiveBowlerScoreboardAdapter(Context context, List<BowlerScoreboardModel> results) {
        this.context = context;
        editModelArrayList = results;
    }

    /**
     * Paired with getItemViewType returning the position, every row is its own view type, so a
     * recycled convertView only ever comes from the same position. An empty list still counts one
     * type, as ListView needs at least one.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(1, getCount());
    }

    @Override
    public int getCount() {
        return editModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return editModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public int getItemViewType(int position) {

        // Using the row index as its type, together with getViewTypeCount, keeps each recycled
        // view tied to one row. Positions stay below the type count only while the list size does
        // not change under an existing adapter.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // reference to the edit text in the cell
        final ViewHolder holder;
        // Only a fresh view is inflated and given a holder; a recycled one already carries its
        // holder in the tag.
        if(convertView == null) {

            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.live_bowler_scoreboard, null, true);

            //cache the views
            holder.et_Name =  (TextView) convertView.findViewById(R.id.tv_name);
            holder.et_Run =  (TextView) convertView.findViewById(R.id.tv_run);

            //link the cached views to the convertview
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();

        holder.et_Name.setText(editModelArrayList.get(position).getName());
        holder.et_Run.setText(editModelArrayList.get(position).getRuns());

        //track edittext changes

        holder.et_Name.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the field again rather than s, and writes into the model at the position
                // captured when this row was bound.
                editModelArrayList.get(position).setName(holder.et_Name.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        holder.et_Run.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                editModelArrayList.get(position).setRuns(holder.et_Run.getText().toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });




        return convertView;
    }


    /**
     * Holds the two row views looked up once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    private class ViewHolder {
        protected TextView et_Name;
        protected TextView et_Run;

    }
}

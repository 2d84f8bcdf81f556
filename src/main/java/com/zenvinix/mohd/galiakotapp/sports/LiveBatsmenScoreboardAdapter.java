/*
 * Shows batsman models as rows of three text views, for name, status and runs. Like the editable
 * batsmen adapter, it keeps the list in a static field that each constructor call overwrites, so
 * the newest adapter decides what every instance reads. getView fills the text views from the
 * model at that position and attaches watchers that copy text back into the same model.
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
import com.zenvinix.mohd.galiakotapp.models.sports.BatsmenScoreboardModel;

import java.util.List;

public class LiveBatsmenScoreboardAdapter extends BaseAdapter {
    /**
     * Shared by every instance of this class; constructing another adapter replaces it for all of
     * them.
     */
    public static List<BatsmenScoreboardModel> editModelArrayList;

    private Context context;

    public LiveBatsmenScoreboardAdapter(Context context, List<BatsmenScoreboardModel> editModelArrayList){
        this.context = context;
        LiveBatsmenScoreboardAdapter.editModelArrayList = editModelArrayList;
    }

    /**
     * Each position is its own view type, so a recycled view is only reused for the same row.
     * ListView needs a count of at least 1, so an empty list still counts one.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Because each position has its own view type, a recycled view here always comes from this
        // same row.
        if(convertView==null){
            holder  = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.live_batsmen_scoreboard, null, true);


            holder.et_Name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.et_Status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.et_Run = (TextView) convertView.findViewById(R.id.tv_run);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // On a reused view these calls fire the watchers attached earlier, which write the same
        // text back into the same row.
        holder.et_Name.setText(editModelArrayList.get(position).getName());
        holder.et_Status.setText(editModelArrayList.get(position).getStatus());
        holder.et_Run.setText(editModelArrayList.get(position).getRuns());



        // On a text view these watchers fire when code sets the text, as the calls above do, and
        // store that same text in the model.
        holder.et_Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editModelArrayList.get(position).setName(holder.et_Name.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        holder.et_Status.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editModelArrayList.get(position).setStatus(holder.et_Status.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A watcher is added on every call, so reused views collect several; all of them write the
        // same position.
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

    private class ViewHolder {
        protected TextView et_Name, et_Status,et_Run;
    }
}

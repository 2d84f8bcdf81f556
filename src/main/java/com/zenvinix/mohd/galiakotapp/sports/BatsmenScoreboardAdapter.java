/*
 * Binds a list of batsman models to rows of three edit fields, for name, status and runs, and
 * copies each change back into the model at that row. The list sits in a static field that the
 * constructor overwrites, so the most recently built adapter decides what every instance reads.
 * getView fills the fields from the model, then attaches watchers that write the field text into
 * the same position.
 */
package com.zenvinix.mohd.galiakotapp.sports;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.sports.BatsmenScoreboardModel;

import java.util.List;

public class BatsmenScoreboardAdapter extends BaseAdapter {
    /**
     * Shared by every instance of this class; constructing a new adapter replaces it for all of
     * them.
     */
    public static List<BatsmenScoreboardModel> editModelArrayList;

    private Context context;

    public BatsmenScoreboardAdapter(Context context, List<BatsmenScoreboardModel> editModelArrayList){
        this.context = context;
        BatsmenScoreboardAdapter.editModelArrayList = editModelArrayList;
    }

    /**
     * Each position is its own view type, so ListView only hands back a view built for the same
     * row; eleven rows give eleven types.
     */
    @Override
    public int getViewTypeCount() {
        return getCount();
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
        final BatsmenScoreboardAdapter.ViewHolder holder;
        // Because of the per-position view types, a recycled view here always belongs to this same
        // position.
        if(convertView==null){
            holder  = new BatsmenScoreboardAdapter.ViewHolder();
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.batsmen_scoreboard_layout, null, true);

            holder.et_Name = (EditText) convertView.findViewById(R.id.et_name);
            holder.et_Status = (EditText) convertView.findViewById(R.id.et_status);
            holder.et_Run = (EditText) convertView.findViewById(R.id.et_run);

            convertView.setTag(holder);
        } else {
            holder = (BatsmenScoreboardAdapter.ViewHolder) convertView.getTag();
        }

        // On a reused view these calls fire the watchers already attached; they write the same
        // text back into the same row, so the model does not change.
        holder.et_Name.setText(editModelArrayList.get(position).getName());
        holder.et_Status.setText(editModelArrayList.get(position).getStatus());
        holder.et_Run.setText(editModelArrayList.get(position).getRuns());



        // A watcher is added on every call, so a reused view carries several; all of them write
        // the same position, so the extra ones only repeat the same write.
        holder.et_Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s; at this point both hold the new text.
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
        protected EditText et_Name, et_Status,et_Run;
    }
}

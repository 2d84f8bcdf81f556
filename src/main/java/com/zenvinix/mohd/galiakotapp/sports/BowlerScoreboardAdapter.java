/*
 * Binds a list of bowler models to rows of two edit fields, for name and runs, and copies each
 * change back into the model at that row. The list is a static field that each constructor call
 * overwrites, so the newest adapter decides what every instance reads. getView fills the fields,
 * then attaches watchers that write the text into the same position.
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
import com.zenvinix.mohd.galiakotapp.models.sports.BowlerScoreboardModel;

import java.util.List;

public class BowlerScoreboardAdapter extends BaseAdapter {
    /**
     * Shared by every instance of this class; a new adapter replaces it for all of them.
     */
    public static List<BowlerScoreboardModel> editModelArrayList;

    private Context context;

    public BowlerScoreboardAdapter(Context context, List<BowlerScoreboardModel> editModelArrayList){
        this.context = context;
        BowlerScoreboardAdapter.editModelArrayList = editModelArrayList;
    }

    /**
     * One view type per position, so a recycled view is only reused for its own row; six rows give
     * six types.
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
        final BowlerScoreboardAdapter.ViewHolder holder;
        if(convertView==null){
            holder  = new BowlerScoreboardAdapter.ViewHolder();
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.bowler_scoreboard_layout, null, true);

            holder.et_Name = (EditText) convertView.findViewById(R.id.et_name);

            holder.et_Run = (EditText) convertView.findViewById(R.id.et_run);

            convertView.setTag(holder);
        } else {
            holder = (BowlerScoreboardAdapter.ViewHolder) convertView.getTag();
        }

        // On a reused view these calls fire the watchers already attached, which write the same
        // text back into the same row.
        holder.et_Name.setText(editModelArrayList.get(position).getName());

        holder.et_Run.setText(editModelArrayList.get(position).getRuns());



        // A watcher is added on every call, so a reused view collects several; each writes the
        // same position, so extra ones only repeat the write.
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

        holder.et_Run.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs are stored as the field's text, not parsed into a number.
                editModelArrayList.get(position).setRuns(holder.et_Run.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return convertView;
    }

    private class ViewHolder {
        protected EditText et_Name,et_Run;
    }
}

/*
 * Shows a list of broadcast announcements in a RecyclerView. Each row shows a relative timestamp,
 * an HTML-rendered message with tappable links, and a heading. The list comes from the constructor
 * and can be swapped later through setUpdateList, which redraws every row.
 */
package com.zenvinix.mohd.galiakotapp.adapters;

import android.app.Activity;
import android.text.Html;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.BroadcastsModel;

import java.util.List;

public class BroadcastsAdapter extends RecyclerView.Adapter<BroadcastsAdapter.ViewHolder> {

    private List<BroadcastsModel> broadcastsList;
    private Activity activity;

    public BroadcastsAdapter(Activity activity, List<BroadcastsModel> annoucementsList) {
        this.activity = activity;
        this.broadcastsList = annoucementsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_annoucment, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BroadcastsModel model = broadcastsList.get(position);
        // getTime is treated as epoch milliseconds and shown relative to now, so a time one hour
        // ago reads as "1 hour ago".
        holder.txtInfoTime.setText(DateUtils.getRelativeTimeSpanString(activity, model.getTime()));
        // Html.fromHtml ignores raw newlines, so each one becomes a break tag; "Hi\nAll" renders
        // on two lines. Note that the model's title fills the message view, while its description
        // fills the title view below.
        String s = model.getTitle().replace("\n", "<br />");
        holder.txtInfoMessage.setClickable(true);
        holder.txtInfoMessage.setText(Html.fromHtml(s));
        // LinkMovementMethod makes links in the parsed HTML respond to taps; without it they would
        // render but do nothing.
        holder.txtInfoMessage.setMovementMethod(LinkMovementMethod.getInstance());
        holder.txtInfoTitle.setText(model.getDescription());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        if (broadcastsList != null)
            return broadcastsList.size();
        else
            return 0;
    }

    /**
     * Replaces the list reference rather than merging it, then redraws every row because no finer
     * change is reported.
     */
    public void setUpdateList(List<BroadcastsModel> model) {
        broadcastsList = model;
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtInfoMessage, txtInfoTime, txtInfoTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            txtInfoMessage = (TextView) itemView.findViewById(R.id.txtInfoMessage);
            txtInfoTime = (TextView) itemView.findViewById(R.id.txtInfoTime);
            txtInfoTitle = (TextView) itemView.findViewById(R.id.txtInfoTitle);
        }

    }
}

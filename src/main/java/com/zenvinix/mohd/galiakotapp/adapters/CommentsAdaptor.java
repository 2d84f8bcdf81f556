/*
 * Renders a list of comments, each as one line with the commenter's name in bold followed by the
 * comment text. The rows come from a CommentsCollection given at construction and do not change
 * afterwards.
 */
package com.zenvinix.mohd.galiakotapp.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.commentsModel.CommentModel;
import com.zenvinix.mohd.galiakotapp.models.commentsModel.CommentsCollection;

import java.util.ArrayList;

public class CommentsAdaptor
        extends RecyclerView.Adapter<CommentsAdaptor.ViewHolder> {

    private ArrayList<CommentModel> mData;
    private LayoutInflater mInflater;

    /**
     * Keeps the collection's own list, and getItemCount reads its size directly, so getArrayList
     * must not return null.
     */
    public CommentsAdaptor(Context context, CommentsCollection collection) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = collection.getArrayList();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.view_comment, parent, false);

        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommentModel model = mData.get(position);

        // Rows missing a name or comment show no text.
        if (model.getComment() != null && model.getUserName() != null) {

            // The separator is part of userName so the bold span covers it too; for "Sam" the
            // prefix "Sam : " is 6 characters long. Trimming removes stray whitespace around the
            // comment.
            String userName = model.getUserName() + " : ", comment = model.getComment().trim();
            SpannableString text = new SpannableString(userName + comment);

            // Bold runs from index 0 up to the prefix length, e.g. characters 0 to 5 for "Sam : ".
            // EXCLUSIVE_EXCLUSIVE stops the span from growing if text is inserted at its edges.
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.comment.setText(text);
        } else {
            // Clears text left over from the row this recycled holder last showed.
            holder.comment.setText("");
        }
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView userName, comment;

        ViewHolder(View itemView) {
            super(itemView);
            // Only the comment view is taken from the layout; the name is written into that same
            // view as its bold prefix.
            comment = itemView.findViewById(R.id.tv_comment);
        }
    }

}

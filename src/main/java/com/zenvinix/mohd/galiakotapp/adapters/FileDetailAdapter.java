/*
 * Lists document files, each with its name and a DownloadButton that downloads that file's PDF.
 * Tapping anywhere on a row acts as a tap on its button. Rows are separated by dividers, except
 * after the last one.
 */
package com.zenvinix.mohd.galiakotapp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.docModels.DocFiles;
import com.zenvinix.mohd.galiakotapp.widgets.DownloadButton;

import io.realm.RealmResults;

public class FileDetailAdapter extends RecyclerView.Adapter<FileDetailAdapter.ViewHolder> {

    private Activity activity;
    private RealmResults<DocFiles> fileDayDetails;

    /**
     * The Realm results are kept as given, and the row count follows their current size.
     */
    public FileDetailAdapter(Activity activity, RealmResults<DocFiles> fileDayDetails) {
        this.activity = activity;
        this.fileDayDetails = fileDayDetails;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_doc_file, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception while binding is printed and the row keeps whatever it showed before.
        try {
            DocFiles docFile = fileDayDetails.get(position);
            holder.txtFileName.setText(docFile.getFileName());
            // The local file name comes from the id, so id 42 saves as "doc_42.pdf" and rows for
            // different files do not overwrite each other.
            holder.mDownloadButton.setFileNameWithUrl(docFile.getFilePath(), "doc_" + docFile.getId() + ".pdf");
            holder.mDownloadButton.setDocFileName(docFile.getFileName());
            // The divider is hidden only on the last row; with 3 files, position 2 equals 3 - 1,
            // so it is GONE there.
            holder.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        if (fileDayDetails != null)
            return fileDayDetails.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtFileName;
        public View divider;
        public DownloadButton mDownloadButton;

        public ViewHolder(View itemView) {
            super(itemView);
            txtFileName = itemView.findViewById(R.id.txtFileName);
            mDownloadButton = itemView.findViewById(R.id.btnDownloadPdf);
            divider = itemView.findViewById(R.id.divider);
            // The whole row forwards its clicks to the button, so tapping the file name also
            // starts the download.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDownloadButton.onClick();
                }
            });
        }
    }
}

/*
 * Shows a gallery grid of images and videos from a list of GalleryModel items. Each item's media
 * type selects the row layout: 1 for images, 3 for videos. Images load their full media URL, while
 * videos load their thumbnail. Taps report the row position to the OnItemClick callback given at
 * construction.
 */
package com.zenvinix.mohd.galiakotapp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.GalleryModel;
import com.zenvinix.mohd.galiakotapp.utils.ImageLoader;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private final Activity context;
    private List<GalleryModel> galleryModels;
    private boolean isShowScore = false;
    OnItemClick onItemClick;

    public GalleryAdapter(Activity activity, OnItemClick onItemClick, List<GalleryModel> galleryModels) {
        this.context = activity;
        this.onItemClick = onItemClick;
        this.galleryModels = galleryModels;
    }

    /**
     * Using the media type as the view type keeps image and video holders in separate recycle
     * pools, so a holder is only rebound with the layout it was built for.
     */
    @Override
    public int getItemViewType(int position) {
        return galleryModels.get(position).getMediaType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_image_gallery, parent, false);
                break;
            case 2:
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_video_gallery, parent, false);
                break;
        }
        // The view type chooses the layout: 1 inflates the image layout and 3 the video layout.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GalleryModel data = galleryModels.get(position);
        // Non-image rows show getMediaThumb, a still preview, instead of the media URL.
        boolean isImage = getItemViewType(position) == 1;
        if (isImage) {
            ImageLoader.load(data.getMediaURL(), holder.imgGallery);
        } else {
            ImageLoader.load(data.getMediaThumb(), holder.imgGallery);
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (galleryModels != null)
            return galleryModels.size();
        return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgGallery;
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            imgGallery = itemView.findViewById(R.id.imgGallery);
            progressBar = itemView.findViewById(R.id.progressBarLoading);

            int thumbnailWidth = imgGallery.getWidth();
            // getLayoutPosition is read at tap time, so the callback receives the row the holder
            // currently shows.
            imgGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.onItemClick(getLayoutPosition());
                }
            });

        }

    }


    /**
     * Implemented by the screen that owns this adapter; it receives the position in galleryModels
     * of the tapped item.
     */
    public interface OnItemClick {
        void onItemClick(int pos);
    }
}

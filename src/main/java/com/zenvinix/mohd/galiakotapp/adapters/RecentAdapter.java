/*
 * Feeds a RecyclerView with recent updates held in RealmResults, picking an image, video or text
 * card for each row from its content type id and adding one footer row that shows either a
 * progress bar or a no-more-data message. onCreateViewHolder stores the chosen view type in a
 * field, and the ViewHolder constructor reads that field to decide which views to look up and
 * which click listeners to attach. Bound rows pass their id to RecentAdapterPresenter to fill
 * view, like and comment counts. Taps open CommentsActivity or RecentActivity, and a like press or
 * double tap records the like and flashes a heart overlay. Until setShowRecentData supplies data,
 * the adapter reports no rows.
 */
package com.zenvinix.mohd.galiakotapp.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.activities.CommentsActivity;
import com.zenvinix.mohd.galiakotapp.activities.RecentActivity;
import com.zenvinix.mohd.galiakotapp.models.recentFeedModel.RecentFeedModel;
import com.zenvinix.mohd.galiakotapp.models.recentFeedModel.RecentUpdates;
import com.zenvinix.mohd.galiakotapp.mvp.RecentAdapterPresenter;
import com.zenvinix.mohd.galiakotapp.utils.AppConstants;
import com.zenvinix.mohd.galiakotapp.utils.ImageLoader;
import com.zenvinix.mohd.galiakotapp.utils.MyBounceInterpolator;
import com.zenvinix.mohd.galiakotapp.utils.TimeAgo;
import com.pedromassango.doubleclick.DoubleClick;
import com.pedromassango.doubleclick.DoubleClickListener;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import io.realm.Realm;
import io.realm.RealmResults;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.ViewHolder> {

    private static final String TAG = RecentAdapter.class.getSimpleName();
    /**
     * The hosting Activity serves as the Context for inflating drawables, starting activities and
     * overriding transitions, and it gives runOnUiThread to the holders' timers.
     */
    private final Activity context;
    /**
     * The screen width in pixels, read once from the default display in the constructor.
     */
    private final int width;
    /**
     * Set to two fifths of the width: a width of 1080 gives 1080 * 100 / 250 = 432.
     */
    private final int height;
    private RealmResults<RecentUpdates> showRecentData;
    /**
     * Written by onCreateViewHolder just before it builds a ViewHolder, so the constructor sees
     * the type of the holder being created.
     */
    private int viewType;
    /**
     * One bounce animation shared by every holder's like icons, loaded once with the custom
     * interpolator.
     */
    Animation myAnim;

    /**
     * Looks up and displays the per-row counts and records likes. Created once per adapter and
     * released through release().
     */
    RecentAdapterPresenter recentAdapterPresenter;

    public RecentAdapter(Activity context) {
        this.context = context;
        recentAdapterPresenter = new RecentAdapterPresenter(this.context);
        // getSize fills the Point with the display's width and height in pixels; only the width is
        // used here.
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = width * 100 / 250;
        myAnim = AnimationUtils.loadAnimation(this.context, R.anim.bounce);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 15);
        myAnim.setInterpolator(interpolator);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the data size map to the loading footer. With 10 updates, position
        // 10 is the footer.
        if (position >= showRecentData.size()) {
            return AppConstants.VIEW_LOADING;
        }
        // The stored content type id is a numeric string that must equal one of the VIEW_RECENT_*
        // constants; a non-numeric id throws NumberFormatException.
        return Integer.parseInt(showRecentData.get(position).getContentTypeID());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Saved so the ViewHolder constructor, which runs next, can switch on it.
        this.viewType = viewType;
        // An unmatched type leaves view null, and the ViewHolder then gets null as its item view.
        switch (viewType) {
            case AppConstants.VIEW_RECENT_IMAGE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recent_details_images, parent, false);
                break;
            case AppConstants.VIEW_RECENT_VIDEOS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recent_details_videos, parent, false);
                break;
            case AppConstants.VIEW_RECENT_TEXT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recent_details_text, parent, false);
                break;
            case AppConstants.VIEW_LOADING:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recent_progress, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (getItemViewType(position) == AppConstants.VIEW_LOADING) {
            // Opens its own Realm instance and closes it at the end of the block, so each footer
            // bind keeps its getDefaultInstance and close paired.
            Realm realm = Realm.getDefaultInstance();
            // Expects at least one RecentFeedModel to be stored, because the total is read from
            // the first one.
            int totalCount = realm.where(RecentFeedModel.class).findFirst().getRuTotalCount();
            // The footer sits at a position equal to the number of loaded rows, so it equals the
            // server total once everything is loaded. With a total of 25 and 25 rows loaded, the
            // footer is at 25 and shows the no-more text; at 20 it shows the spinner.
            if (totalCount == position) {
                holder.txtNoMore.setVisibility(View.VISIBLE);
                holder.mProgressBar.setVisibility(View.GONE);
            } else {
                holder.txtNoMore.setVisibility(View.GONE);
                holder.mProgressBar.setVisibility(View.VISIBLE);
            }
            realm.close();
        } else if (getItemViewType(position) == AppConstants.VIEW_RECENT_IMAGE || getItemViewType(position) == AppConstants.VIEW_RECENT_VIDEOS) {
            RecentUpdates recent = showRecentData.get(position);
            ImageLoader.load(recent.getThumbnailImageURL(), holder.imgRecent);
            // The id is turned into a string for the presenter, which fills the TextView and, for
            // likes, the heart icon.
            recentAdapterPresenter.setViewsCount("" + recent.getId(), holder.txtViews);
            recentAdapterPresenter.setLikesCount("" + recent.getId(), holder.txtLikesCount, holder.imgLike);
            recentAdapterPresenter.setCommentsCount("" + recent.getId(), holder.txtCommentsCount);
            holder.txtRecentTitle.setText(recent.getTitle());
            holder.txtRecentDesc.setText(recent.getDescription());
            // The stored posting time is in seconds, and TimeAgo takes milliseconds, so 1000
            // seconds becomes 1,000,000 ms. The 1000L literal keeps the product in long
            // arithmetic.
            holder.txtRecentTime.setText(TimeAgo.getTimeAgo(recent.getPostedTimeOnApp() * 1000L));
        } else if (getItemViewType(position) == AppConstants.VIEW_RECENT_TEXT) {
            final RecentUpdates recent = showRecentData.get(position);
            recentAdapterPresenter.setViewsCount("" + recent.getId(), holder.txtViews);
            recentAdapterPresenter.setLikesCount("" + recent.getId(), holder.txtLikesCount, holder.imgLike);
            recentAdapterPresenter.setCommentsCount("" + recent.getId(), holder.txtCommentsCount);
            holder.txtRecentDetailTitle.setText(recent.getTitle());
            holder.txtRecentDesc.setText(recent.getDescription());
            holder.txtRecentTime.setText(TimeAgo.getTimeAgo(recent.getPostedTimeOnApp() * 1000L));
            // Rows whose description or title contain these exact phrases get a top-left aligned,
            // padded, accent-colored title over a Quran icon instead of the centered blurred-text
            // card.
            if (recent.getDescription().contains("List of Huffaz Kiraam") || recent.getTitle().contains("Huffaz Kiram")) {
                holder.txtRecentDetailTitle.setGravity(Gravity.TOP | Gravity.LEFT);
                holder.txtRecentDetailTitle.setPadding(10, 10, 10, 10);
                holder.txtRecentDetailTitle.setTextColor(ContextCompat.getColor(context, R.color.colorAccentWafat));
                holder.imgRecent.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_quran));
            } else {
                // Every style the special branch changes is reset here, because holders are
                // recycled and would otherwise keep the look of an earlier special row.
                holder.txtRecentDetailTitle.setGravity(Gravity.CENTER);
                holder.txtRecentDetailTitle.setPadding(0, 0, 0, 0);
                holder.txtRecentDetailTitle.setTextColor(Color.parseColor("#ff000000"));
                holder.imgRecent.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.blur_text));

            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is reported for the footer, so 10 updates give 11 rows. Null data gives 0
        // rows, so the footer isn't shown before data arrives.
        if (showRecentData != null) {
            return showRecentData.size() + 1;
        }
        return 0;
    }

    /** Removes the rows' database listeners, when the list goes away. */
    public void release() {
        recentAdapterPresenter.release();
    }

    /**
     * Only swaps the reference; the caller is left to notify the adapter of the change.
     */
    public void setShowRecentData(
            RealmResults<RecentUpdates> showRecentData) {
        this.showRecentData = showRecentData;
    }

    /**
     * Holds the views of any row type. Fields whose ids aren't in the inflated layout stay null,
     * and listeners are attached once here, not in onBindViewHolder. The click handlers read
     * getLayoutPosition at click time, so a recycled holder acts on the row it currently shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle;
        CardView cvRecent;
        ImageView imgRecent;
        ImageView imgLike;
        ImageView imgLikeCentre;
        ImageView imgComment;
        /**
         * Used only by image and video rows, where the title id is a ShimmerTextView. Text rows
         * read the same id into txtRecentDetailTitle instead.
         */
        ShimmerTextView txtRecentTitle;
        TextView txtRecentDetailTitle;
        TextView txtRecentDesc;
        TextView txtRecentTime;
        TextView txtNoMore;
        TextView txtViews;
        TextView txtLikesCount;
        TextView txtCommentsCount;
        ProgressBar mProgressBar;
        RelativeLayout rvLike;
        /**
         * Each holder has its own Shimmer, which navigateToGallery starts on the title.
         */
        Shimmer shimmer;

        // Hides the like overlay after a short delay
        private void hide(final RelativeLayout rvLike) {
            // The CountDownTimer is created inside runOnUiThread, so its callbacks run on the main
            // thread's Looper. The 1000 ms timer ticks every 500 ms without acting and hides the
            // overlay in onFinish.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new CountDownTimer(1000, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            rvLike.setVisibility(View.GONE);
                        }
                    }.start();
                }
            });
        }

        public ViewHolder(View v) {
            super(v);
            // Every id is looked up for all row types; ids that a layout lacks leave the field
            // null, which is why only the type-specific branches below touch those views.
            cvRecent = v.findViewById(R.id.cvRecent);
            txtTitle = v.findViewById(R.id.txtTitle);
            shimmer = new Shimmer();

            imgRecent = v.findViewById(R.id.imgRecent);
            imgLike = v.findViewById(R.id.img_like);
            imgLikeCentre = v.findViewById(R.id.img_like_centre);
            imgComment = v.findViewById(R.id.imgComment);
            txtRecentDesc = v.findViewById(R.id.txtRecentDescription);
            txtRecentTime = v.findViewById(R.id.txtRecentTime);
            txtNoMore = v.findViewById(R.id.txtNoMoreData);
            txtViews = v.findViewById(R.id.txtViews);
            txtLikesCount = v.findViewById(R.id.txtLikesCount);
            txtCommentsCount = v.findViewById(R.id.txtCommentsCount);
            mProgressBar = v.findViewById(R.id.progressBar);
            rvLike = v.findViewById(R.id.rl_like);

            // Reads the adapter's viewType field, which onCreateViewHolder has just set for this
            // holder. The loading footer matches no case and gets no listeners.
            switch (viewType) {
                case AppConstants.VIEW_RECENT_IMAGE:
                    navigateToGallery(v);
                    break;
                case AppConstants.VIEW_RECENT_VIDEOS:
                    navigateToGallery(v);
                    break;
                case AppConstants.VIEW_RECENT_TEXT:
                    // Text rows look up the title id here as a plain TextView, which
                    // onBindViewHolder styles per row.
                    txtRecentDetailTitle = v.findViewById(R.id.txtRecentTitle);
                    imgLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Records the like for the row under the holder at click time, then
                            // turns the heart red, bounces both hearts and shows the overlay until
                            // hide removes it.
                            recentAdapterPresenter.setLike(showRecentData.get(getLayoutPosition()).getId());
                            imgLike.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_heart_red));
                            imgLike.startAnimation(myAnim);
                            rvLike.setVisibility(View.VISIBLE);
                            imgLikeCentre.startAnimation(myAnim);
                            hide(rvLike);
                        }
                    });
                    imgComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent mIntent = new Intent(context, CommentsActivity.class);
                            // CommentsActivity receives the feed id and title under the keys
                            // "feed_id" and "feed_tittle", spelled exactly as written.
                            mIntent.putExtra("feed_id", showRecentData.get(getLayoutPosition()).getId());
                            mIntent.putExtra("feed_tittle", showRecentData.get(getLayoutPosition()).getTitle());
                            context.startActivity(mIntent);
                            context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        }
                    });
                    // DoubleClick splits taps on the title: a single tap opens the text detail
                    // screen, and a double tap likes the row the same way the heart button does.
                    txtRecentDetailTitle.setOnClickListener(new DoubleClick(new DoubleClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            Intent mIntent = new Intent(context, RecentActivity.class);
                            mIntent.putExtra("extraRecentID", showRecentData.get(getLayoutPosition()).getId());
                            mIntent.putExtra("categoryActivity", AppConstants.CATEGORY.RECENT_DETAILS_TEXT_SCREEN);
                            context.startActivity(mIntent);
                            context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                        }

                        @Override
                        public void onDoubleClick(View view) {
                            recentAdapterPresenter.setLike(showRecentData.get(getLayoutPosition()).getId());
                            imgLike.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_heart_red));
                            imgLike.startAnimation(myAnim);
                            rvLike.setVisibility(View.VISIBLE);
                            imgLikeCentre.startAnimation(myAnim);
                            hide(rvLike);
                        }
                    }));
                    break;
            }
        }

        /**
         * Sets up image and video rows: it starts the title shimmer (3500 ms duration, 150 ms
         * delay) and wires the like, comment and image taps. cvRecent and imgRecent are looked up
         * again although the constructor already found them.
         */
        private void navigateToGallery(View v) {
            cvRecent = v.findViewById(R.id.cvRecent);
            imgRecent = v.findViewById(R.id.imgRecent);
            txtRecentTitle = v.findViewById(R.id.txtRecentTitle);
            shimmer.setDuration(3500).setStartDelay(150).start(txtRecentTitle);
            // A press on the heart here bounces only imgLike, while a double tap on the image
            // below bounces imgLikeCentre as well.
            imgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recentAdapterPresenter.setLike(showRecentData.get(getLayoutPosition()).getId());
                    imgLike.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_heart_red));
                    imgLike.startAnimation(myAnim);
                    rvLike.setVisibility(View.VISIBLE);
                    hide(rvLike);
                }
            });
            imgComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(context, CommentsActivity.class);
                    mIntent.putExtra("feed_id", showRecentData.get(getLayoutPosition()).getId());
                    mIntent.putExtra("feed_tittle", showRecentData.get(getLayoutPosition()).getTitle());
                    context.startActivity(mIntent);
                    context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }
            });
            // A single tap opens the image detail screen with the row id and thumbnail URL, and a
            // double tap likes the row.
            imgRecent.setOnClickListener(new DoubleClick(new DoubleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    Intent mIntent = new Intent(context, RecentActivity.class);
                    mIntent.putExtra("categoryActivity", AppConstants.CATEGORY.RECENT_DETAIL_IMAGE_SCREEN);
                    mIntent.putExtra("extraRecentID", showRecentData.get(getLayoutPosition()).getId());
                    mIntent.putExtra("extraImageURL", showRecentData.get(getLayoutPosition()).getThumbnailImageURL());
                    // Scene transitions exist from Lollipop on; there the image is shared with the
                    // next screen under the transition name in R.string.toolbarImage. Older
                    // versions start the activity plainly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(context,
                                imgRecent, context.getResources().getString(R.string.toolbarImage));
                        context.startActivity(mIntent, options.toBundle());
                    } else {
                        context.startActivity(mIntent);
                    }
                    // Runs in both branches and sets the slide animations for the activity that
                    // was just started.
                    context.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                }

                @Override
                public void onDoubleClick(View view) {
                    recentAdapterPresenter.setLike(showRecentData.get(getLayoutPosition()).getId());
                    imgLike.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_heart_red));
                    imgLike.startAnimation(myAnim);
                    rvLike.setVisibility(View.VISIBLE);
                    imgLikeCentre.startAnimation(myAnim);
                    hide(rvLike);
                }
            }));

        }

    }
}

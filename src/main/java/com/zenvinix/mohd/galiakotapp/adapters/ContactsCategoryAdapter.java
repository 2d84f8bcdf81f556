/*
 * Shows contact categories as rows with an image, a name and a scrolling description. Tapping a
 * row opens RecentActivity for that category, passing its id, name and image URL. On Lollipop and
 * later the category image is shared into the new screen with a scene transition. Data arrives as
 * Realm results through setContactCategories.
 */
package com.zenvinix.mohd.galiakotapp.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.activities.RecentActivity;
import com.zenvinix.mohd.galiakotapp.models.contactCategoryModel.ContactsCategory;
import com.zenvinix.mohd.galiakotapp.utils.AppConstants;
import com.zenvinix.mohd.galiakotapp.utils.ImageLoader;

import io.realm.RealmResults;

public class ContactsCategoryAdapter extends RecyclerView.Adapter<ContactsCategoryAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Stays null until setContactCategories runs; getItemCount treats null as zero rows.
     */
    private RealmResults<ContactsCategory> contactCategories;

    public ContactsCategoryAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_contact_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContactsCategory model = contactCategories.get(position);
        holder.txtCategoryName.setText(model.getName());
        // ImageLoader fetches the category image straight into the row's view.
        ImageLoader.load(model.getImageURL(), holder.imgCategory);
        holder.txtCategoryDesc.setText(model.getDescription());
    }


    @Override
    public int getItemCount() {
        if (contactCategories != null)
            return contactCategories.size();
        else
            return 0;
    }

    public void setContactCategories(RealmResults<ContactsCategory> contactCategories) {
        this.contactCategories = contactCategories;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCategoryName, txtCategoryDesc;
        ImageView imgCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            imgCategory = (ImageView) itemView.findViewById(R.id.imgCategory);
            txtCategoryName = (TextView) itemView.findViewById(R.id.txtCategoryName);
            txtCategoryDesc = (TextView) itemView.findViewById(R.id.txtCategoryDetails);
            // Selecting the view lets a marquee-ellipsized TextView scroll long descriptions.
            txtCategoryDesc.setSelected(true);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so a recycled holder opens the
                    // category it currently shows.
                    Intent intent = new Intent(activity, RecentActivity.class);

                    // RecentActivity receives the CONTACTS_SCREEN constant under
                    // "categoryActivity", together with the category's id, name and image URL
                    // under the keys below.
                    intent.putExtra("categoryActivity", AppConstants.CATEGORY.CONTACTS_SCREEN);
                    intent.putExtra("categoryID", contactCategories.get(getLayoutPosition()).getId());
                    intent.putExtra("categoryName", contactCategories.get(getLayoutPosition()).getName());
                    intent.putExtra("extraImageURL", contactCategories.get(getLayoutPosition()).getImageURL());

                    // Scene transitions exist only from Lollipop on; the image is paired with the
                    // string resource toolbarImage as its transition name, so the target screen's
                    // view must use the same name for the animation to match.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, imgCategory, activity.getResources().getString(R.string.toolbarImage));
                        activity.startActivity(intent, options.toBundle());
                    } else
                        activity.startActivity(intent);
                    // Runs right after startActivity so these slide animations replace the default
                    // enter transition.
                    activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);

                }
            });

        }
    }
}

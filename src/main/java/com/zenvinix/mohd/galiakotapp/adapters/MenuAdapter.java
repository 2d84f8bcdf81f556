/*
 * Builds the navigation-drawer menu for a RecyclerView from string and drawable resource arrays
 * plus an activity class table. It picks the set with or without an offers entry according to the
 * stored app config. Each row shows a circular icon and a name. Tapping a row closes the drawer
 * and, for every row except the first, opens that row's activity 250 ms later with a slide
 * transition.
 */
package com.zenvinix.mohd.galiakotapp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.AppConfig;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.utils.AppConstants;
import com.zenvinix.mohd.galiakotapp.utils.CircleTransform;
import com.zenvinix.mohd.galiakotapp.widgets.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    /**
     * Filled once in the constructor and not changed afterwards by this adapter.
     */
    List<MenuItems> mMenuItemList = new ArrayList<>();
    private Activity activity;
    AppConfig appConfig;

    public MenuAdapter(Activity activity) {
        this.activity = activity;
        appConfig = MySharedpreference.getAppConfig(activity);

        // showOffers is compared case-insensitively with "YES"; any other value selects the
        // without-offer arrays.
        if (appConfig.getShowOffers().equalsIgnoreCase("YES")){
            String[] menuNames = activity.getResources().getStringArray(R.array.menuNames);
            TypedArray menuDrawbles = activity.getResources().obtainTypedArray(R.array.menuDrawbles);
            // Names, drawables and activity classes are parallel arrays indexed by the same
            // position. The names array sets the row count, so the other two must have at least as
            // many entries; a missing drawable yields resource ID 0.
            for (int positionCount = 0; positionCount < menuNames.length; positionCount++) {
                mMenuItemList.add(new MenuItems(menuNames[positionCount], menuDrawbles.getResourceId(positionCount, 0), AppConstants.openActivity[positionCount]));
            }
            // The TypedArray is released back to the framework once its resource IDs have been
            // copied into the rows.
            menuDrawbles.recycle();
        }
        else {
            String[] menuNames = activity.getResources().getStringArray(R.array.menuNamesWithOutOffer);
            TypedArray menuDrawbles = activity.getResources().obtainTypedArray(R.array.menuDrawblesWithOutOffer);
            for (int positionCount = 0; positionCount < menuNames.length; positionCount++) {
                mMenuItemList.add(new MenuItems(menuNames[positionCount], menuDrawbles.getResourceId(positionCount, 0), AppConstants.openActivityWithOutOffer[positionCount]));
            }
            menuDrawbles.recycle();
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_menu_filter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuItems menuItems = mMenuItemList.get(position);
        // Picasso loads the drawable by resource ID, and CircleTransform crops it to a circle
        // before it is shown.
        Picasso.with(activity).load(menuItems.getMenuDrawable()).transform(new CircleTransform()).into(holder.imgMenu);
        holder.txtMenuName.setText(menuItems.getMenuName());
    }

    @Override
    public int getItemCount() {
        return mMenuItemList.size();
    }


    /**
     * Caches the row's name and icon views and attaches the click handler once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtMenuName;
        CircleImageView imgMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            txtMenuName = (TextView) itemView.findViewById(R.id.txtMenuName);
            imgMenu = (CircleImageView) itemView.findViewById(R.id.imgMenu);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The drawer is looked up from the hosting activity on each tap, so that
                    // activity's layout must contain R.id.drawer_layout.
                    DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.START);
                    // Row 0 only closes the drawer; other rows post the activity launch 250 ms
                    // later on a Handler.
                    if (getLayoutPosition() != 0) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // getLayoutPosition is read again when the Runnable runs, so the
                                // target row is resolved at launch time rather than at tap time.
                                activity.startActivity(new Intent(activity, mMenuItemList.get(getLayoutPosition()).getMenuActivity()));
                                activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                            }
                        }, 250);
                    }
                }
            });
        }
    }

    /**
     * Row data: display name, drawable resource ID and the Activity class started when the row is
     * tapped.
     */
    private class MenuItems {
        private String menuName;
        private int menuDrawable;
        private Class<?> menuActivity;

        public MenuItems(String menuName, int menuDrawable, Class<?> menuActivity) {
            this.menuName = menuName;
            this.menuDrawable = menuDrawable;
            this.menuActivity = menuActivity;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public int getMenuDrawable() {
            return menuDrawable;
        }

        public void setMenuDrawable(int menuDrawable) {
            this.menuDrawable = menuDrawable;
        }

        public Class<?> getMenuActivity() {
            return menuActivity;
        }

        public void setMenuActivity(Class<?> menuActivity) {
            this.menuActivity = menuActivity;
        }
    }
}

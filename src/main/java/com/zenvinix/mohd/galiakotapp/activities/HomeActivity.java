/*
 * Hosts the app's main screen: a drawer with a menu list, the user's name, email and picture read
 * from preferences, and a fragment container that starts with RecentFragment. onCreate must call
 * init first, since every later step uses the views it binds; it then subscribes to push topics,
 * wires the drawer toggle, and syncs alarms. When started with the reminder extra, it also shows a
 * dialog with the current Bohra date and the reminder's name. Back presses close an open drawer
 * first and otherwise need two presses within two seconds to leave.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.adapters.MenuAdapter;
import com.zenvinix.mohd.galiakotapp.calender.BohraCalendar;
import com.zenvinix.mohd.galiakotapp.fragments.RecentFragment;
import com.zenvinix.mohd.galiakotapp.utils.AlarmSync;
import com.zenvinix.mohd.galiakotapp.utils.Global;
import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;
import com.zenvinix.mohd.galiakotapp.widgets.CircleImageView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = HomeActivity.class.getSimpleName();
    CoordinatorLayout root;
    Toolbar toolbar;
    FrameLayout fragmentContainer;
    /**
     * Indexed by month minus one in showPopUp, so it must keep twelve names in calendar order.
     */
    public final String[] MONTH_NAMES = {"Moharram al-Haraam",
            "Safar al-Muzaffar", "Rabi al-Awwal", "Rabi al-Aakhar", "Jumada al-Ula",
            "Jumada al-Ukhra", "Rajab al-Asab", "Shabaan al-Karim", "Ramadaan al-Moazzam",
            "Shawwal al-Mukarram", "Zilqadah al-Haraam", "Zilhaj al-Haraam"};
    boolean isReminder;
    /**
     * Window in milliseconds within which a second back press exits; used with mBackPressed in
     * onBackPressed.
     */
    private static final long
    TIME_INTERVAL = 2000L;
    RecyclerView rvMenu;
    NavigationView navigationView;
    /**
     * Time of the last back press that reached the exit check, in milliseconds since the epoch; it
     * starts at 0, so the first press only shows the toast.
     */
    private long mBackPressed;
    CircleImageView imgProfile;
    TextView txtName, txtEmail;

    public DrawerLayout drawer;

    /**
     * Binds all view fields; it reads the layout set by setContentView, so it has to run after
     * that call.
     */
    public void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
        rvMenu = (RecyclerView) findViewById(R.id.rvMenu);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        txtName = (TextView) findViewById(R.id.txtName);
        txtEmail = (TextView) findViewById(R.id.txtEmail);
        imgProfile = (CircleImageView) findViewById(R.id.imgProfile);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        FirebaseMessaging.getInstance().subscribeToTopic("vibrant-galiakot");
        // A stored location code adds a second topic named after it, e.g. code 7 subscribes to
        // location-7; the default -1 means none is set and skips it.
        int locationCode = PrefUtil.getInt("prefLocationCode", -1);
        if (locationCode != -1) {
            FirebaseMessaging.getInstance().subscribeToTopic("location-" + locationCode);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        String username, email, imagePath;
        username = PrefUtil.getString("prefUsername", "");
        email = PrefUtil.getString("prefEmail", "");
        // No default for the picture path, unlike the name and email, which fall back to empty
        // text.
        imagePath = PrefUtil.getString("prefProfilePic", null);

        txtName.setText(username);
        txtEmail.setText(email);
        Picasso.with(this)
                .load(imagePath)
                .placeholder(R.drawable.contact_placeholder)
                .into(imgProfile);


        // Ties the toolbar's navigation icon to the drawer; syncState then shows the icon matching
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        FirebaseInstanceId.getInstance().getToken();

        rvMenu.setHasFixedSize(true);
        rvMenu.setLayoutManager(new LinearLayoutManager(this));
        MenuAdapter menuAdapter = new MenuAdapter(this);
        rvMenu.setAdapter(menuAdapter);


        // Set when the activity is launched with the reminder extra; the dialog is shown on top of
        // the screen built below.
        isReminder = getIntent().getBooleanExtra("extraIsReminder", false);
        if (isReminder) {
            String reminderName = getIntent().getStringExtra("extraReminderName");
            showPopUp(reminderName);
        }

        Global.replaceFragment(HomeActivity.this, new RecentFragment(), false, R.id.fragmentContainer);

        // Any exception from the alarm sync is printed and swallowed so the screen still finishes
        // loading.
        try {
            AlarmSync am = new AlarmSync(this);
            am.sync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds a titleless, dismissible dialog showing today's day, month name and year from
     * BohraCalendar; a null or empty reminder name shows "..." instead.
     */
    public void showPopUp(String reminderName) {
        BohraCalendar cal = new BohraCalendar();
        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_reminder);
        TextView tvDay, tvMonth, tvYear, tvName;

        tvDay = (TextView) dialog.findViewById(R.id.tv_day);
        tvMonth = (TextView) dialog.findViewById(R.id.tv_month);
        tvYear = (TextView) dialog.findViewById(R.id.tv_year);
        tvName = (TextView) dialog.findViewById(R.id.tv_name);

        tvDay.setText(cal.Current(1) + "");
        tvYear.setText(cal.Current(3) + "");
        // Converts the 1-based month to an array index: month 1 gives index 0, "Moharram
        // al-Haraam".
        int position = cal.Current(2) - 1;
        tvMonth.setText(MONTH_NAMES[position]);
        if (reminderName == null || reminderName.isEmpty())
            tvName.setText("...");
        else tvName.setText(reminderName);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Exits only if the previous press was under TIME_INTERVAL ago: a press at 10000 ms
            // after one at 9000 passes since 9000 + 2000 > 10000, while one at 12000 only toasts.
            // Each press then resets the timer.
            if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                Toast.makeText(getBaseContext(), "Press back again to exit", Toast.LENGTH_SHORT).show();
            }
            mBackPressed = System.currentTimeMillis();

        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        // Any selected item only closes the drawer and is reported as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

}

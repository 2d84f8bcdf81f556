/*
 * Hosts one of three detail screens, chosen by the "categoryActivity" extra: a text feed item, a
 * category's contacts, or an image feed item. On creation it first records a view by writing an
 * empty string under SOCIAL/VIEWS/<recent id>/<user id> in Firebase Realtime Database. It then
 * picks the theme, sets up the collapsing toolbar, and places the chosen fragment in the fragment
 * container with an argument bundle built from intent extras. A type matching no case places no
 * fragment. onResume reports the screen name to Google Analytics.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.fragments.ContactsFragment;
import com.zenvinix.mohd.galiakotapp.fragments.RecentDetailFragment;
import com.zenvinix.mohd.galiakotapp.fragments.RecentTextDetailsFragment;
import com.zenvinix.mohd.galiakotapp.utils.AppConstants;
import com.zenvinix.mohd.galiakotapp.utils.Global;
import com.zenvinix.mohd.galiakotapp.utils.ImageLoader;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class RecentActivity extends BaseActivity{
    /**
     * Each switch branch assigns a fresh bundle here before handing it to its fragment.
     */
    private Bundle bundle;
    public ImageView imgRecentToolbar;
    /**
     * Header image URL, set only by the contacts and image branches and loaded into
     * imgRecentToolbar.
     */
    private String mImageURL;

    FirebaseDatabase database;
    DatabaseReference myRef;

    @Override
    protected void onResume() {
        super.onResume();
        // Google Analytics screen hits using Tracker
        setScreenNameGoogleAnalytics(AppController.getInstance().getDefaultTracker(),"Recent Activity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        database = FirebaseDatabase.getInstance();
        myRef = database.getReference("SOCIAL");
        // The recent id becomes a string key by concatenation, so 42 becomes "42" and a missing
        // extra gives "0". The write runs for every screen type, including contacts.
        myRef.child("VIEWS").child(getIntent().getIntExtra("extraRecentID",0)+"").
                child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue("");

        // This is 0 when the extra is absent, and 0 selects a screen only if one of the category
        // constants equals 0.
        final int intentType = getIntent().getIntExtra("categoryActivity",0);

        //Category activity uses the contacts theme
        if (intentType == AppConstants.CATEGORY.CONTACTS_SCREEN)
            setTheme(R.style.AppTheme_NoActionBar_Contacts);

        // setTheme above must run before setContentView, or the inflated views would not pick up
        // the contacts theme.
        setContentView(R.layout.activity_recent_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Collapsing toolbar typeface
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.toolbar_layout);
        setCollapsingTypeface(collapsingToolbarLayout);

        imgRecentToolbar = (ImageView)findViewById(R.id.imgRecentToolbar);
        // Requires setSupportActionBar above to have installed the toolbar; otherwise
        // getSupportActionBar would return null.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        switch (intentType){
            case AppConstants.CATEGORY.RECENT_DETAILS_TEXT_SCREEN:
                // The WhatsApp share button is made visible only on the text screen.
                ImageView shareWhatspp = (ImageView)findViewById(R.id.shareWhatsapp);
                shareWhatspp.setVisibility(View.VISIBLE);
                // Created before the click listener so the anonymous listener can capture it and
                // call its share method.
                final RecentTextDetailsFragment recentDetailtextFragment = new RecentTextDetailsFragment();

                shareWhatspp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Call to Recent Detail fragment Share Whatsapp function
                        if (recentDetailtextFragment != null)
                            recentDetailtextFragment.shareToWhatsapp();
                    }
                });

                //Passing RecentID from the intent
                int recentID = getIntent().getIntExtra("extraRecentID",0);

                bundle = new Bundle();
                bundle.putInt("extraRecentID",recentID);
                recentDetailtextFragment.setArguments(bundle);

                //Fragment transaction to show the detail view
                Global.replaceFragment(this, recentDetailtextFragment, false,R.id.fragmentContainer);

                //To disable drag of toolbar
                AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
                // Collapses at once, without animation, because the text screen loads no header
                // image.
                appBarLayout.setExpanded(false, false);

                // The cast requires the app bar to sit in a CoordinatorLayout whose layout params
                // carry an AppBarLayout.Behavior.
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();

                // Every offset change, such as a scroll that starts to expand the bar, collapses
                // it again.
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        appBarLayout.setExpanded(false, false);
                    }
                });
                // Refusing drags on the bar itself works with the offset listener to keep the bar
                // collapsed.
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return false;
                    }
                });
                break;

            case AppConstants.CATEGORY.CONTACTS_SCREEN:
                // The contacts screen takes its header image and title from extras, and the
                // category id defaults to 0 when missing.
                mImageURL = getIntent().getStringExtra("extraImageURL");
                int categoryID = getIntent().getIntExtra("categoryID",0);
                String categoryName = getIntent().getStringExtra("categoryName");
                ImageLoader.load(mImageURL,imgRecentToolbar);
                getSupportActionBar().setTitle(categoryName);

                bundle = new Bundle();
                bundle.putInt("categoryID",categoryID);
                ContactsFragment contactsFragment = new ContactsFragment();
                contactsFragment.setArguments(bundle);

                //Fragment transaction to show the contacts view
                Global.replaceFragment(this,contactsFragment,false,R.id.fragmentContainer);
                break;

            case AppConstants.CATEGORY.RECENT_DETAIL_IMAGE_SCREEN:
                //Passing RecentID from the intent
                int recentIDs = getIntent().getIntExtra("extraRecentID",0);
                // The image screen uses a fixed title instead of a name from the intent.
                getSupportActionBar().setTitle("Recent Feeds");
                mImageURL = getIntent().getStringExtra("extraImageURL");
                ImageLoader.load(mImageURL,imgRecentToolbar);

                bundle = new Bundle();
                bundle.putInt("extraRecentID",recentIDs);
                RecentDetailFragment fragment = new RecentDetailFragment();
                fragment.setArguments(bundle);

                //Fragment transaction to show the detail view
                Global.replaceFragment(this,fragment,false,R.id.fragmentContainer);
                break;
        }
    }
}

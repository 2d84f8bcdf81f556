package com.zenvinix.mohd.galiakotapp.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;
import com.google.android.gms.analytics.Tracker;

import java.util.Calendar;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;
    TextView txtVersion, txtGaliakotLink, txtCopyright, txtPrivacyPolicy, tvBuildBy;
    ImageButton btnFacebook, btnInstagram, btnTwitter;
    Button btnFeedback;

    /**
     * Must run after setContentView, because every lookup searches the inflated activity_about_us
     * layout. It registers this activity as the click listener, and onClick tells the views apart
     * by their ids.
     */
    public void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtVersion = (TextView) findViewById(R.id.txtVersion);
        btnFacebook = (ImageButton) findViewById(R.id.btnFacebook);
        btnTwitter = (ImageButton) findViewById(R.id.btnTwitter);
        btnInstagram = (ImageButton) findViewById(R.id.btnInstagram);
        btnFeedback = (Button) findViewById(R.id.btnFeedback);
        txtGaliakotLink = (TextView) findViewById(R.id.txtGaliakotLink);
        txtCopyright = (TextView) findViewById(R.id.txtCopyright);
        tvBuildBy = (TextView) findViewById(R.id.tv_build_by);
        txtPrivacyPolicy = (TextView) findViewById(R.id.txtPrivacyPolicy);

        // OnClick Events
        btnFacebook.setOnClickListener(this);
        btnFeedback.setOnClickListener(this);
        btnInstagram.setOnClickListener(this);
        btnTwitter.setOnClickListener(this);
        tvBuildBy.setOnClickListener(this);
        txtPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tracker may be null here; setScreenNameGoogleAnalytics skips sending in that case.
        Tracker mTracker = AppController.getInstance().getDefaultTracker();
        setScreenNameGoogleAnalytics(mTracker, "Abouts Us");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        init();

        // The dialog comes back on every creation until "Rate now" stores true, because "Remind me
        // later" writes false again.
        if (!PrefUtil.getBoolean("appRated", false)) {
            showRateUsDialog();
        }

        // LinkMovementMethod makes the anchor inside the HTML respond to taps; without it the
        // underlined text shows but opening it does nothing.
        txtGaliakotLink.setClickable(true);
        txtGaliakotLink.setMovementMethod(LinkMovementMethod.getInstance());
        txtGaliakotLink.setText(Html.fromHtml("<u><b><font color='black' >"
                + "<a href='http://www.townportal.example' > Townportal.example "
                + "</a></font></b></u>"
        ));
        tvBuildBy.setClickable(true);
        tvBuildBy.setMovementMethod(LinkMovementMethod.getInstance());
        tvBuildBy.setText(Html.fromHtml("Build by<u><b><font color='black' >"
                + "<a "
                + "/*href='https://www.instagram.com/jordanvale'*/ > Jordan Vale"
                + "</a></font></b></u>"
        ));
        // The getSupportActionBar calls below depend on this toolbar being installed first.
        setSupportActionBar(toolbar);
        // Applies the Roboto-Light asset font to the toolbar title through BaseActivity's
        // reflection helper.
        setToolbarTextFont(toolbar);
        txtVersion.setText("Version : 5.0.1");
        getSupportActionBar().setTitle("About Us");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Uses the year from the device clock at creation time, so the text can change between
        // launches but not while the screen stays open.
        txtCopyright.setText("Copyright " + Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * Both button handlers write the appRated flag, and both labels come from string resources.
     * The positive handler also launches the store listing before it dismisses the dialog.
     */
    private void showRateUsDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.erd_title))
                .setMessage(getResources().getString(R.string.erd_message))
                .setPositiveButton(getResources().getString(R.string.erd_rate_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String appPackageName = getPackageName();

                        // The listing URL ends with this app's own package name, so it points at
                        // whatever package id the build was given.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                        // NEW_TASK opens the store page in its own task instead of on top of this
                        // activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        PrefUtil.putBoolean("appRated", true);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.erd_remind_me_later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writing false keeps the check in onCreate true, so the prompt appears
                        // again on the next visit.
                        PrefUtil.putBoolean("appRated", false);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Hands the link to any app that accepts ACTION_VIEW for it; if no app resolves the intent,
     * startActivity throws ActivityNotFoundException.
     */
    private void openBrowser(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view's id against the listeners registered in init; an id with no
        // case here does nothing.
        switch (v.getId()) {
            case R.id.btnFacebook: {
                openBrowser("http://www.facebook.com/Townportal");
            }
            break;
            case R.id.btnTwitter:
                openBrowser("http://www.twitter.com/Townportal");
                break;
            case R.id.btnInstagram:
                openBrowser("http://www.instagram.com/Townportal");
                break;
            case R.id.btnFeedback:

                // ACTION_SENDTO with a mailto URI narrows the choice to email apps. The address
                // comes from a string resource.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", getString(R.string.text_support_gmail), null));

                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.text_support_subject));
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Hey Townportal Team,\n");
                // The chooser makes the user pick an email app each time instead of using a stored
                // default.
                startActivity(Intent.createChooser(emailIntent, "Send Feedback"));
                break;
            case R.id.txtPrivacyPolicy:
                startActivity(new Intent(AboutUsActivity.this, PolicyActivity.class));
                // Must follow startActivity to animate this transition; BaseActivity.onBackPressed
                // plays the reverse pair when returning.
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }
    }
}

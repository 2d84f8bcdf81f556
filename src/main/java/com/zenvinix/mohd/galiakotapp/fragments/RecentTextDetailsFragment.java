/*
 * Shows the full text of one recent update, looked up in Realm by the "extraRecentID" argument,
 * with its title in the action bar. The description has its newlines turned into HTML line breaks
 * and gains trailing padding; it is rendered as HTML with tappable links. shareToWhatsapp sends
 * the raw description, plus a fixed footer, to a single messaging app through a chooser, or shows
 * a toast when that app is not installed. The Realm instance lives from onCreateView to
 * onDestroyView, and shareToWhatsapp reads the record through it, so it has to be called while the
 * view exists.
 */
package com.zenvinix.mohd.galiakotapp.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.recentFeedModel.RecentUpdates;

import io.realm.Realm;

public class RecentTextDetailsFragment extends BaseFragment {

    /**
     * Realm-backed record kept for shareToWhatsapp; it is only readable while mRealm is open.
     */
    private RecentUpdates recentUpdate;
    private Realm mRealm;

    public RecentTextDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenNameGoogleAnalytics(AppController.getInstance().getDefaultTracker(),"Update Detail Fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_update_details, container, false);

        TextView txtDescription = view.findViewById(R.id.txtDescription);

        final int updateId = getArguments().getInt("extraRecentID");
        mRealm = Realm.getDefaultInstance();

        // findFirst gives null when no row matches; the next lines require the row to exist.
        recentUpdate = mRealm.where(RecentUpdates.class).equalTo("id", updateId).findFirst();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(recentUpdate.getTitle());

        String mTextDescription = recentUpdate.getDescription();
        // Example: "a\nb" becomes "a<br />b" followed by six "<br />" and a space, so the text
        // keeps its line breaks and ends with blank padding.
        mTextDescription = (mTextDescription + "\n\n\n\n\n\n ").replace("\n", "<br />");
        txtDescription.setClickable(true);
        txtDescription.setText(Html.fromHtml(mTextDescription));
        // LinkMovementMethod lets the user tap link spans in the rendered HTML.
        txtDescription.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    public void shareToWhatsapp() {

        PackageManager pm = getActivity().getPackageManager();

        try {

            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            // The raw description is shared, not the HTML-converted text shown on screen.
            String text = recentUpdate.getDescription();

            // Throws NameNotFoundException when WhatsApp is not installed
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

            // The package is checked above and then set on the intent, so the chooser targets only
            // that app.
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, text + "\n\n\n" + "For More Updates Download Vibrant Galiakot From Play Store: https://tinyurl.com/galiakotapp");
            startActivity(Intent.createChooser(waIntent, "Share with"));


        } catch (PackageManager.NameNotFoundException e) {

            Toast.makeText(getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRealm.close();
    }
}

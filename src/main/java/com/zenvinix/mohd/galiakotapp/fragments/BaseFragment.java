/*
 * Shared base for the app's fragments. It keeps a view to anchor error snackbars, shows and hides
 * one blocking progress dialog, and sends analytics screen views. It also ties the fragment to the
 * app's event bus only between onResume and onPause. Subclasses must call setView before
 * onDisplayError can show anything, and they override the loading and error hooks as needed.
 */
package com.zenvinix.mohd.galiakotapp.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvinix.mohd.galiakotapp.AppController;
import com.zenvinix.mohd.galiakotapp.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;

public class BaseFragment extends Fragment {

    private static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * Holds only the latest dialog built by showProgressDialog, and that is the one
     * hideProgressDialog dismisses.
     */
    private MaterialDialog materialDialog;
    private View mView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setView(View view) {
        this.mView = view;
    }

    /**
     * Does nothing until setView has supplied an anchor view.
     */
    public void onDisplayError(String error) {
        if (mView != null)
            Snackbar.make(mView, error, Snackbar.LENGTH_LONG).show();
    }

    public void setScreenNameGoogleAnalytics(Tracker mTracker, String name) {
        if (mTracker != null) {
            mTracker.setScreenName("Screen: " + name);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * The dialog is indeterminate and can neither be cancelled nor auto-dismissed, so it stays up
     * until hideProgressDialog runs.
     */
    public void showProgressDialog(String title) {
        materialDialog = new MaterialDialog.Builder(getActivity())
                .title(title)
                .cancelable(false)
                .content(R.string.please_wait)
                .progress(true, 0)
                .autoDismiss(false)
                .show();
    }

    public void hideProgressDialog() {

        if (materialDialog != null && materialDialog.isShowing())
            materialDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means @Subscribe methods in subclasses get
        // events only while the fragment is resumed.
        AppController.getInstance().getEventBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppController.getInstance().getEventBus().unregister(this);
    }

    public void hideLoadingStatus() {
        hideProgressDialog();
    }

    /**
     * Anchors on the fragment's root view, unlike onDisplayError, which uses the view given to
     * setView.
     */
    public void showErrorMessage(String message) {
        Snackbar.make(getView(), message, Snackbar.LENGTH_SHORT).show();
    }

    public void showLoading() {
        showProgressDialog(null);
    }

    public AppCompatActivity getParent() {
        return ((AppCompatActivity) getActivity());
    }
}

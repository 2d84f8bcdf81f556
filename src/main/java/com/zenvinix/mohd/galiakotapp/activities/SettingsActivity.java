/*
 * Ties two saved preferences to views. onCreate fills the location label from the saved name and
 * the azan switch from its saved flag. Tapping the label fetches the location list off the main
 * thread behind a progress dialog, then opens the chooser with the saved location preselected.
 * Each toggle of the switch is saved the moment it changes.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.fragments.LocationDialogFragment;
import com.zenvinix.mohd.galiakotapp.models.locationModel.AllLocations;
import com.zenvinix.mohd.galiakotapp.models.locationModel.LocationModel;
import com.zenvinix.mohd.galiakotapp.networks.ApiServicesClient;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Settings: the notification location (chosen in LocationDialogFragment, which writes the new name
 * back into txtLocation) and whether the azan plays at prayer times.
 */
public class SettingsActivity extends BaseActivity {

    private static final String TAG = SettingsActivity.class.getSimpleName();
    public TextView txtLocation;
    Switch switchAzan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTextFont(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Settings");
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        txtLocation = (TextView) findViewById(R.id.txtLocation);
        switchAzan = (Switch) findViewById(R.id.switchAzan);

        // Empty until a location has been chosen and saved under prefLocationName.
        txtLocation.setText(PrefUtil.getString("prefLocationName", ""));
        txtLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLocations();
            }
        });

        // The azan flag is kept through MySharedpreference, not PrefUtil like the location keys.
        // There is no save button: each toggle writes straight away.
        switchAzan.setChecked(MySharedpreference.isPlayAzan(this));
        switchAzan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                MySharedpreference.setIsPlayAzan(isChecked, SettingsActivity.this);
            }
        });
    }

    /**
     * Loads the locations and opens the chooser on the saved one.
     */
    private void getLocations() {
        // Hidden again in onError and onNext. onCompleted does nothing, so both of those must keep
        // their hide call.
        showProgressDialog(null);
        // The request runs on the io scheduler and the callbacks come back on the main thread,
        // because they touch the dialog, toasts and fragments.
        ApiServicesClient.getApiServices().getLocations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LocationModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        hideProgressDialog();
                        Toast.makeText(SettingsActivity.this, R.string.text_network_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(LocationModel locationModel) {
                        hideProgressDialog();
                        List<AllLocations> locations = locationModel.getAllLocations();
                        // An empty or missing list ends here: the progress dialog is already
                        // hidden, and no chooser or message is shown.
                        if (locations == null || locations.isEmpty()) return;
                        List<String> names = new ArrayList<>();
                        int selectedPosition = 0;
                        // Is -1 when no code has been saved. The loop keeps the index of the
                        // matching id, or 0 when none matches. With ids 5, 7 and 9 and a saved
                        // code of 7, the chooser opens on position 1. If ids repeat, the last
                        // match wins.
                        int locationCode = PrefUtil.getInt("prefLocationCode", -1);
                        for (int i = 0; i < locations.size(); i++) {
                            names.add(locations.get(i).getName());
                            if (locations.get(i).getId() == locationCode) selectedPosition = i;
                        }
                        LocationDialogFragment locationDialogFragment = new LocationDialogFragment();
                        locationDialogFragment.setLocations(SettingsActivity.this, names, locations);
                        locationDialogFragment.setSelectedPosition(selectedPosition);
                        // Uses the framework fragment manager from getFragmentManager, not a
                        // support one. Here the dialog stays cancellable.
                        locationDialogFragment.show(getFragmentManager(), LocationDialogFragment.class.getSimpleName());
                    }
                });
    }
}

/*
 * Lets the user pick a location from a spinner. On submit, if the network is available, it
 * subscribes the device to that location's Firebase Messaging topic and unsubscribes it from the
 * others. It then stores the location's id and name in preferences and starts
 * RegistrationIntentService. The next step depends on the activity that was passed in: from the
 * splash screen it moves on to HomeActivity, and from settings it updates the location label. The
 * three-argument setLocations must be called before the dialog's view is created, because
 * onCreateView builds the spinner adapter from locationList. setSelectedPosition likewise sets the
 * initial choice.
 */
package com.zenvinix.mohd.galiakotapp.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.zenvinix.mohd.galiakotapp.FCM.RegistrationIntentService;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.activities.HomeActivity;
import com.zenvinix.mohd.galiakotapp.activities.SettingsActivity;
import com.zenvinix.mohd.galiakotapp.models.locationModel.AllLocations;
import com.zenvinix.mohd.galiakotapp.splash.SplashActivity;
import com.zenvinix.mohd.galiakotapp.utils.Global;
import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;
import com.google.firebase.messaging.FirebaseMessaging;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.List;

public class LocationDialogFragment extends DialogFragment {

    /**
     * Display names parallel to allLocations: spinner index i stands for allLocations.get(i), and
     * the submit loop depends on that pairing.
     */
    private List<String> locationList;
    private List<AllLocations> allLocations;
    private static final String TAG = LocationDialogFragment.class.getSimpleName();
    /**
     * The host passed to setLocations; its type decides what happens after a successful submit.
     */
    private Activity activity;
    private MaterialSpinner spLocation;
    /**
     * selectedValue follows the spinner's current choice and is used on submit; selectedPosition
     * is only the initial selection applied to the spinner.
     */
    private int selectedValue, selectedPosition;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loaction_dialog, container, false);
        // Requesting no title works here because the dialog's content has not been set yet; the
        // feature must be requested before that.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Button btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        spLocation = (MaterialSpinner) view.findViewById(R.id.spinner);
        ArrayAdapter<String> locationAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, locationList);
        locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spLocation.setAdapter(locationAdapter);
        spLocation.setSelection(selectedPosition);
        spLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored as an index into allLocations, relying on the two lists sharing order.
                selectedValue = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network nothing is changed: the dialog stays open and a toast is shown.
                if (Global.isNetworkAvailable(getActivity())) {
                    getDialog().dismiss();
                    // Subscribe to the chosen location's topic and drop all others
                    for (int i = 0; i < allLocations.size(); i++) {
                        if (i == selectedValue) {
                            // Topic names are "location-" plus the id, so a location with id 7
                            // maps to "location-7".
                            FirebaseMessaging.getInstance().subscribeToTopic("location-" + allLocations.get(i).getId());
                        } else {
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("location-" + allLocations.get(i).getId());
                        }
                    }

                    PrefUtil.putInt("prefLocationCode", allLocations.get(selectedValue).getId());
                    PrefUtil.putString("prefLocationName", allLocations.get(selectedValue).getName());
                    getActivity().startService(new Intent(getActivity(), RegistrationIntentService.class));
                    // Recorded after the choice is saved, together with the location code and name
                    // above.
                    PrefUtil.putBoolean("prefisFirst", true);
                    // Any other host activity gets neither the navigation nor the label update.
                    if (activity instanceof SplashActivity) {
                        startActivity(new Intent(getActivity(), HomeActivity.class));
                        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                        getActivity().finish();

                    } else if (activity instanceof SettingsActivity) {
                        ((SettingsActivity) getActivity()).txtLocation.setText(allLocations.get(selectedValue).getName());
                    }

                } else {
                    Toast.makeText(getActivity(), R.string.text_network_error, Toast.LENGTH_SHORT).show();
                }

            }
        });
        return view;
    }

    /**
     * Must be called before the dialog is shown, since onCreateView reads locationList and
     * allLocations immediately.
     */
    public void setLocations(Activity activity, List<String> locationList, List<AllLocations> locations) {
        this.activity = activity;
        this.locationList = locationList;
        this.allLocations = locations;
    }

    /**
     * Refreshes an already shown dialog: spLocation must already be bound, so this works only
     * after onCreateView has run.
     */
    public void setLocations(List<String> locationList, List<AllLocations> locations) {
        this.locationList = locationList;
        this.allLocations = locations;
        ArrayAdapter<String> locationAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, locationList);
        spLocation.setAdapter(locationAdapter);
        spLocation.setSelection(selectedPosition);
    }

    /**
     * Takes effect only if called before onCreateView or before the two-argument setLocations, the
     * only places selectedPosition is applied.
     */
    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
    }

}

/*
 * Shows a compass dial and a qibla arrow and rotates both from azimuth readings sent by a Compass
 * listener. It also works out the qibla bearing from the current GPS fix. The bearing is saved in
 * shared preferences under "kiblat_derajat", and so is a flag recording that location permission
 * was granted. On a later launch, the arrow can therefore point using the last saved bearing
 * before a new fix arrives. Sensor updates start in onStart and onResume and stop in onPause and
 * onStop. Tapping the GPS icon computes the bearing again.
 */
package com.zenvinix.mohd.galiakotapp.qibla;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.utils.GPSTracker;

import java.util.List;
import java.util.Locale;

public class CompassActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "CompassActivity";
    private Compass compass;
    private ImageView imgArrow;
    private ImageView imgDial;
    /**
     * Holds the last azimuth used. The next rotation animation starts from this angle, so it makes
     * successive animations continue one from the other. Both adjust methods read and overwrite
     * it.
     */
    private float currentAzimuth;
    private TextView tvLocationStatus;
    Geocoder geocoder;
    GPSTracker gps;
    SharedPreferences prefs;
    private ImageView imgGps, imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_compass);
        geocoder = new Geocoder(this, Locale.getDefault());
        // The permission flag and the saved bearing are both kept in this one preferences object.
        // That is how the Get helpers read back what the Save helpers wrote, across launches too.
        prefs = getSharedPreferences("", Context.MODE_PRIVATE);
        gps = new GPSTracker(this);
        //Tetap nyala pada saat aplikasi dijalankan
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        imgArrow =  findViewById(R.id.main_image_qiblat);
        imgDial =  findViewById(R.id.main_image_dial);
        tvLocationStatus =  findViewById(R.id.teks_bawah);
        imgGps = findViewById(R.id.imgGps);
        imgBack = findViewById(R.id.img_back);
        imgGps.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        // The view ends up GONE, which keeps the arrow hidden until a bearing is known.
        imgArrow.setVisibility(View.INVISIBLE);
        imgArrow.setVisibility(View.GONE);
        imgGps.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gps_off));
        setupCompass();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "start compass");
        if (compass != null) {
            compass.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (compass != null) {
            compass.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (compass != null) {
            compass.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "stop compass");
        if (compass != null) {
            compass.stop();
        }
    }

    /**
     * Whether a bearing is computed now depends only on the saved flag, which defaults to false on
     * first run. Below Android M no request is made, so nothing is fetched until the GPS icon is
     * tapped.
     */
    private void setupCompass() {

        // Memulai memuat kompas dan mendapatkan lokasi GPS
        if (GetBoolean("permission_granted")) {
            getBearing();
        } else {
            tvLocationStatus.setText(getResources().getString(R.string.msg_permission_not_granted_yet));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        }, 1);
            }
        }

        // The compass is created in both branches, so the lifecycle methods find it non-null once
        // onCreate has finished.
        compass = new Compass(this);
        Compass.CompassListener cl = new Compass.CompassListener() {

            @Override
            public void onNewAzimuth(final float azimuth) {

                // UI updates gambar kompas pada dial
                adjustGambarDial(azimuth);
                adjustArrowQiblat(azimuth);
            }
        };
        compass.setListener(cl);
    }

    public void adjustGambarDial(float azimuth) {
        // The rotation is the negative of the heading so the dial counter-rotates. For a heading
        // of 90, the dial turns to -90 degrees around its centre. setFillAfter keeps that final
        // angle after the 500 ms animation ends.
        Animation an = new RotateAnimation(-currentAzimuth, -azimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        currentAzimuth = azimuth;
        an.setDuration(500);
        an.setRepeatCount(0);
        an.setFillAfter(true);
        imgDial.startAnimation(an);
    }

    public void adjustArrowQiblat(float azimuth) {

        // The saved bearing is 0 when none has been stored. The arrow's angle is the bearing minus
        // the heading, so a bearing of 292 with a heading of 90 gives 202 degrees.
        float derajat = GetFloat("kiblat_derajat");
        Animation an = new RotateAnimation(-currentAzimuth + derajat, -azimuth + derajat, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        currentAzimuth = azimuth;
        an.setDuration(500);
        an.setRepeatCount(0);
        an.setFillAfter(true);
        imgArrow.startAnimation(an);

        // A bearing of exactly 0, which is the unsaved default, hides the arrow instead of
        // pointing it north.
        if (derajat > 0) {
            imgArrow.setVisibility(View.VISIBLE);
        } else {
            imgArrow.setVisibility(View.INVISIBLE);
            imgArrow.setVisibility(View.GONE);
        }
    }


    public void getBearing() {
        // The small threshold treats the default 0 as "no saved bearing". When a saved value
        // exists, the last known place is shown first. fetch_GPS runs either way and can replace
        // it.
        if (GetFloat("kiblat_derajat") > 0.0001) {
            tvLocationStatus.setText("Showing qibla direction based on last location : " + MySharedpreference.getLastLocation(this));
            if (imgGps != null)
                imgGps.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gps_off));
            imgArrow.setVisibility(View.VISIBLE);

        }
        fetch_GPS();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches the one passed in setupCompass, and only the first result (fine
        // location) is checked. A denial closes the activity. A grant saves the flag for later
        // launches, but no bearing is fetched here.
        switch (requestCode) {
            case 1:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    SaveBoolean("permission_granted", true);
                    tvLocationStatus.setText(getResources().getString(R.string.msg_permission_granted));
                    imgArrow.setVisibility(View.INVISIBLE);
                    imgArrow.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_permission_required), Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
        }
    }

    public void SaveBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(key, value);
        // apply() writes to disk in the background, but the in-memory value can be read back at
        // once.
        editor.apply();
    }

    public Boolean GetBoolean(String key) {
        return this.prefs.getBoolean(key, false);
    }

    public void SaveFloat(String key, Float value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public Float GetFloat(String key) {
        return this.prefs.getFloat(key, 0);
    }

    public void fetch_GPS() {
        // A new tracker is built on every call so the reading is current. It replaces the one made
        // in onCreate.
        gps = new GPSTracker(this);


        // Cek jika GPS sudah menyala
        if (gps.canGetLocation()) {

            // The geocoder lookup runs before the (0, 0) check, so the status text first shows
            // this address and is then overwritten when the fix is not ready.
            String address = getAddress(gps.getLatitude(), gps.getLongitude());

            tvLocationStatus.setText("Your current Location " + address);

            double lat = gps.getLatitude(), lng = gps.getLongitude();

            // A fix at (0, 0) means no location has been obtained yet
            if (Math.abs(lat) < 0.001 && Math.abs(lng) < 0.001) {
                imgArrow.setVisibility(View.INVISIBLE);
                imgArrow.setVisibility(View.GONE);
                tvLocationStatus.setText(getResources().getString(R.string.location_not_ready));
                if (imgGps != null)
                    imgGps.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gps_off));
            } else {
                if (imgGps != null)
                    imgGps.setBackground(ContextCompat.getDrawable(this, R.drawable.gps_on));
                // These are the Kaaba's latitude and longitude in degrees.
                double kaaba_lng = 39.826206, kaaba_lat = 21.422487;

                //rumus arah kiblat
                double degkiblat = Math.toRadians(kaaba_lat);
                double latsaya = Math.toRadians(lat);
                double pembilang = Math.sin(Math.toRadians(kaaba_lng - lng));
                double penyebut = (Math.cos(latsaya) * Math.tan(degkiblat)) - (Math.sin(latsaya) * Math.cos(Math.toRadians(kaaba_lng - lng)));
                double derajat = (Math.atan2(pembilang, penyebut));
                double derajat2 = Math.toDegrees(derajat);
                // atan2 returns -180 to 180, so adding 360 and taking the remainder maps the
                // result into 0 to 360. For example, -68 becomes 292.
                derajat2 = (derajat2 + 360) % 360;
                // The value saved here is the one adjustArrowQiblat reads on every compass update,
                // and getBearing checks it on the next launch.
                SaveFloat("kiblat_derajat", (float) derajat2);
                MySharedpreference.setLastLocation(address, this);

                imgArrow.setVisibility(View.VISIBLE);
            }
        } else {
            // Menampilkan peringatan jika GPS belum di aktifkan
            gps.showSettingsAlert();
            imgArrow.setVisibility(View.INVISIBLE);
            imgArrow.setVisibility(View.GONE);
            if (imgGps != null)
                imgGps.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gps_off));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after super.onBackPressed so this activity's exit uses the reverse
        // slide animation.
        overridePendingTransition(R.anim.left_to_right_reverse, R.anim.right_to_left_reverse);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgGps:
                fetch_GPS();
                break;
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    private String getAddress(double latitude, double longitude) {
        // Only the first geocoder result is used. The sub-locality is preferred, then the
        // locality, then ", country" is added, giving for example "locality, country". With only a
        // country the result is ", country", and with none of these parts it is an empty string.
        // An empty list, or a geocoder exception, returns "Address Not Found".
        String address = "";
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (null != addresses && addresses.size() > 0) {
                if (addresses.get(0).getSubLocality() != null) {
                    address = address + addresses.get(0).getSubLocality();
                } else if (addresses.get(0).getLocality() != null) {
                    address = address + addresses.get(0).getLocality();
                }
                if (addresses.get(0).getCountryName() != null) {
                    address = address + ", " + addresses.get(0).getCountryName();
                }
                return address;
            }
        } catch (Exception e) {
            // geocoder failure falls through to the default text
        }
        return "Address Not Found";
    }

}

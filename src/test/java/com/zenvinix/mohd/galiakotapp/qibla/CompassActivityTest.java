/*
 * Tests CompassActivity, which asks for location permission, turns a GPS fix into a bearing to the
 * Kaaba and turns the dial and qibla arrow from accelerometer and magnetometer readings. The first
 * test reaches the compass through the splash, the location dialog and Home's drawer; the other
 * two build the activity directly. Each test answers the activity's permission request with grant
 * before anything else, then feeds fixes through fix and reads results back. bearing reads the
 * value the activity stores in its shared preferences, and endAngle reads a view's rotation target
 * by reflection.
 */
package com.zenvinix.mohd.galiakotapp.qibla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.activities.HomeActivity;
import com.zenvinix.mohd.galiakotapp.fragments.LocationDialogFragment;
import com.zenvinix.mohd.galiakotapp.splash.SplashActivity;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Locale;

/** The qibla compass: permission, the fix's bearing to the Kaaba, and the sensors' heading. */
@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    /**
     * Launcher's rule wraps every test in this class.
     */
    @Rule
    public final TestRule standIns = Launcher.rule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void findsTheQiblaFromTheDrawer() {
        // the config turns offers off while the splash listens, so the drawer holds Qibla
        SplashActivity splash = Launcher.launch();
        FirebaseDatabase.getInstance().getReference("CONFIG/showOffers").setValue("NO");
        LocationDialogFragment dialog = Launcher.locationDialog(splash);
        dialog.getDialog().findViewById(R.id.btnSubmit).performClick();
        HomeActivity home = Launcher.follow(splash, HomeActivity.class);

        // Both sensors are added before the compass opens; the events sent later reach the
        // listeners registered for these two sensors.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        CompassActivity compass = Launcher.openFromDrawer(home, "Qibla", CompassActivity.class);

        // Answers the request the activity made when it opened; the status line then confirms the
        // grant.
        grant(compass, true);
        TextView status = compass.findViewById(R.id.teks_bawah);
        assertEquals("Location permission granted", status.getText().toString());

        Address galiakot = new Address(Locale.getDefault());
        galiakot.setLocality("Galiakot");
        galiakot.setCountryName("India");
        // The compass's own geocoder answers the reverse lookup with this single address, which
        // becomes the status text and the saved last location.
        shadowOf(compass.geocoder).setFromLocation(Collections.singletonList(galiakot));
        fix(23.5465, 73.8795, 1000);
        compass.findViewById(R.id.imgGps).performClick();
        assertEquals("Your current Location Galiakot, India", status.getText().toString());
        assertEquals("Galiakot, India", MySharedpreference.getLastLocation(compass));
        // The bearing from this fix to the Kaaba, stored as degrees from north, must match to
        // 0.01.
        assertEquals(272.933, bearing(compass), 0.01);

        // lying flat, facing east: magnetic north on the device's left
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0, 0, 9.81f}).build());
        // With gravity along +z and the horizontal field toward the device's −x, north lies to the
        // left, so the device faces east, a heading of 90°.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[]{-22, 0, -40}).build());
        // The dial turns against the heading: 90° east gives −90.
        assertEquals(-90, endAngle(compass, R.id.main_image_dial), 0.1);
        // The arrow points at the bearing less the heading: 272.933 − 90 = 182.933.
        assertEquals(272.933 - 90, endAngle(compass, R.id.main_image_qiblat), 0.01);
        // The arrow shows once a bearing is known; with no fix it stays GONE, as the last test
        // checks.
        assertEquals(View.VISIBLE, compass.findViewById(R.id.main_image_qiblat).getVisibility());
    }

    @Test
    public void refusalClosesTheCompass() {
        // setup() runs create, start and resume, so the permission request is already made when
        // grant reads it.
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
        grant(compass, false);
        // Refusal finishes the activity and shows the permission-required toast.
        assertTrue(compass.isFinishing());
        assertEquals(app.getString(R.string.toast_permission_required), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bearingToTheKaabaForTwoPlaces() {
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
        grant(compass, true);
        View gps = compass.findViewById(R.id.imgGps);
        TextView status = compass.findViewById(R.id.teks_bawah);

        // no fix yet: the location reads (0, 0)
        gps.performClick();
        // Without a fix the button reports that the location is not ready, and the arrow stays
        // hidden.
        assertEquals(app.getString(R.string.location_not_ready), status.getText().toString());
        assertEquals(View.GONE, compass.findViewById(R.id.main_image_qiblat).getVisibility());

        // by hand, θ = atan2(sin Δλ cos φk, cos φ sin φk − sin φ cos φk cos Δλ), from north
        fix(40.7128, -74.0060, 2000); // New York: 58.48°
        gps.performClick();
        // For New York (40.7128, −74.0060) the formula gives 58.48°, already within 0 to 360.
        assertEquals(58.482, bearing(compass), 0.01);
        // Jakarta's raw result is negative, so 360 is added: −64.848 + 360 = 295.152.
        fix(-6.2088, 106.8456, 3000); // Jakarta: atan2 gives −64.85°, so 295.15°
        gps.performClick();
        assertEquals(295.152, bearing(compass), 0.01);
    }

    /** The user's answer to the location request, delivered as the system does. */
    private void grant(CompassActivity compass, boolean granted) {
        // Takes the request the activity last made; its code and permissions go back unchanged.
        ShadowActivity.PermissionsRequest request = shadowOf(compass).getLastRequestedPermission();
        int result = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Granting at the app level as well keeps later permission checks in line with the
        // callback; a refusal changes nothing there.
        if (granted) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        // The results array holds two entries, both the same answer.
        compass.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
    }

    /** A GPS fix arriving on the device. */
    private void fix(double latitude, double longitude, long time) {
        // The GPS provider is turned on before the fix is sent. Each call in these tests passes a
        // later time (1000, 2000, 3000), so each fix is newer than the one before.
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        shadowOf(locations).simulateLocation(location);
    }

    private float bearing(Context context) {
        // Returns 0 if nothing was stored under kiblat_derajat.
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getFloat("kiblat_derajat", 0);
    }

    /** The angle a view's rotation animation holds when it ends. */
    private float endAngle(CompassActivity compass, int id) {
        // Reads the private mToDegrees field of the view's RotateAnimation, the angle it ends on,
        // so the view must have a running animation.
        return (float) ReflectionHelpers.getField(compass.findViewById(id).getAnimation(), "mToDegrees");
    }
}

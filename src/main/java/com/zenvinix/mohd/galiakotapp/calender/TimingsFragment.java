/*
 * Shows one day's nine prayer timings for a saved or GPS-read location, lets the user step a day
 * back or forward, and switches a reminder on or off for each timing. On view creation it loads
 * the reminder flags, sets the displayed day to local midnight today and resolves the coordinates.
 * It then reads the cached TimingCollection, and when the displayed day is not in it,
 * NammazTimingTask downloads a range from that day to 55 days later. When the download succeeds,
 * initTimingData runs again. Day lists, reminder flags and switches all share one index order, 0
 * to 8, from nisful layl to maghrib.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.fragments.BaseFragment;
import com.zenvinix.mohd.galiakotapp.models.namazTimingsModel.TimingCollection;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.utils.GPSTracker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TimingsFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final int REQUEST_CODE_LOCATION = 1;
    /**
     * Maps a local-midnight epoch value to that day's nine timings. It is assigned only in
     * initTimingData, so it stays null until cached data is found, and until then the prev and
     * forward buttons do nothing.
     */
    HashMap<Long, ArrayList<Long>> dayTimingList;
    /**
     * One flag per timing, in the same index order as the switches; init reads positions 0 to 8,
     * so the stored list must hold at least nine entries.
     */
    ArrayList<Boolean> timingsReminderDetails;
    TimingTransaction timingTransaction;
    TextView tvNisfulLayl, tvNisfulLaylEnd, tvSihori, tvFajr, tvSunrise, tvZawaal,
            tvZuhr, tvAsr, tvMaghrib, tvAddress, tvDate;
    Button btnPrev, btnForward, btnRefresh;
    Geocoder geocoder;
    Switch btnNisfulLayl, btnNisfulLaylEnd, btnSihori, btnFajr, btnSunrise, btnZawaal, btnZuhr, btnAsr, btnMaghrib;
    TimingCollection timingCollection;
    /**
     * Midnight of the day on screen; the prev and forward buttons move it one calendar day at a
     * time.
     */
    long referenceDateInMilliseconds;
    /**
     * A value of 0.0 in either coordinate is treated as "no location known" by the checks below.
     */
    double latitude, longitude;
    /**
     * Fixed at view creation; reminder downloads start from this day, not from the day on screen.
     */
    long currentDateInMilliseconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timmings, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timingsReminderDetails = MySharedpreference.getTimingsReminderDetails(getContext());
        currentDateInMilliseconds = getTodayInMilliseconds();
        referenceDateInMilliseconds = currentDateInMilliseconds;
        geocoder = new Geocoder(getContext(), Locale.getDefault());
        init(view);
        // On API 23 and later without the permission granted, this only starts the asynchronous
        // request, so the preference check below sees whatever location was saved before.
        checkForRunTimePermission();
        if (MySharedpreference.getLatitude(getContext()) != 0.0 && MySharedpreference.getLongitude(getContext()) != 0.0) {
            latitude = MySharedpreference.getLatitude(getContext());
            longitude = MySharedpreference.getLongitude(getContext());
            tvAddress.setText(getAddress(latitude, longitude));
            initTimingData(referenceDateInMilliseconds);
        } else {
            // On success only the fields and preferences get coordinates; no timings are loaded in
            // this branch, and the refresh button is what fetches them.
            Boolean locationFound = showCurrentLocation();
            if (!locationFound)
                Toast.makeText(getContext(), "Turn on GPS", Toast.LENGTH_LONG).show();


        }
    }

    /**
     * The map lookup uses the parameter, while the download range uses the field; every caller
     * passes the field, so both refer to the same day.
     */
    private void initTimingData(long referenceDateInMilliseconds) {
        // Rebuilt on each call so that a later download uses the current coordinates.
        timingTransaction = new TimingTransaction(latitude, longitude, getContext());
        timingCollection = MySharedpreference.getTimingCollection(getContext());
        // A download starts in three cases: no cached collection, a collection without a day map,
        // or a map that lacks the requested day.
        if (timingCollection == null)
            getNewNamaazTimings(getDateStamp(this.referenceDateInMilliseconds, "yyyy-MM-dd"),
                    getDateStamp(millisecondsAddSub(this.referenceDateInMilliseconds, 55), "yyyy-MM-dd"));
        else if (timingCollection.getDayTimingList() == null)
            getNewNamaazTimings(getDateStamp(this.referenceDateInMilliseconds, "yyyy-MM-dd"),
                    getDateStamp(millisecondsAddSub(this.referenceDateInMilliseconds, 55), "yyyy-MM-dd"));
        else {
            dayTimingList = timingCollection.getDayTimingList();
            // The keys must equal the exact midnight values produced by getTodayInMilliseconds and
            // millisecondsAddSub; any other time of day misses and triggers a download.
            if (dayTimingList.containsKey(referenceDateInMilliseconds))
                setTiming(dayTimingList.get(referenceDateInMilliseconds));
            else
                getNewNamaazTimings(getDateStamp(this.referenceDateInMilliseconds, "yyyy-MM-dd"),
                        getDateStamp(millisecondsAddSub(this.referenceDateInMilliseconds, 55), "yyyy-MM-dd"));

        }

    }

    public void init(View view) {
        tvNisfulLayl = view.findViewById(R.id.tv_nisful_layl);
        tvNisfulLaylEnd = view.findViewById(R.id.tv_nisful_layl_end);
        tvSihori = view.findViewById(R.id.tv_sihori);
        tvFajr = view.findViewById(R.id.tv_fajr);
        tvSunrise = view.findViewById(R.id.tv_sunrise);
        tvZawaal = view.findViewById(R.id.tv_zawaal);
        tvZuhr = view.findViewById(R.id.tv_zuhr);
        tvAsr = view.findViewById(R.id.tv_asr);
        tvMaghrib = view.findViewById(R.id.tv_maghrib);
        tvAddress = view.findViewById(R.id.tv_address);
        btnPrev = view.findViewById(R.id.timming_prev_button);
        btnForward = view.findViewById(R.id.timming_forward_button);
        btnRefresh = view.findViewById(R.id.btn_refresh);
        tvDate = view.findViewById(R.id.tv_date);

        btnNisfulLayl = view.findViewById(R.id.btn_nisful_layl);
        btnNisfulLaylEnd = view.findViewById(R.id.btn_nisful_layl_end);
        btnSihori = view.findViewById(R.id.btn_sihori);
        btnFajr = view.findViewById(R.id.btn_fajr);
        btnSunrise = view.findViewById(R.id.btn_sunrise);
        btnZawaal = view.findViewById(R.id.btn_zawaal);
        btnZuhr = view.findViewById(R.id.btn_zuhr);
        btnAsr = view.findViewById(R.id.btn_asr);
        btnMaghrib = view.findViewById(R.id.btn_maghrib);

        // Saved states are applied before the listeners are attached below, so restoring them does
        // not schedule or cancel any reminder.
        btnNisfulLayl.setChecked(timingsReminderDetails.get(0));
        btnNisfulLaylEnd.setChecked(timingsReminderDetails.get(1));
        btnSihori.setChecked(timingsReminderDetails.get(2));
        btnFajr.setChecked(timingsReminderDetails.get(3));
        btnSunrise.setChecked(timingsReminderDetails.get(4));
        btnZawaal.setChecked(timingsReminderDetails.get(5));
        btnZuhr.setChecked(timingsReminderDetails.get(6));
        btnAsr.setChecked(timingsReminderDetails.get(7));
        btnMaghrib.setChecked(timingsReminderDetails.get(8));

        btnPrev.setOnClickListener(this);
        btnForward.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);

        btnNisfulLayl.setOnCheckedChangeListener(this);
        btnNisfulLaylEnd.setOnCheckedChangeListener(this);
        btnSihori.setOnCheckedChangeListener(this);
        btnFajr.setOnCheckedChangeListener(this);
        btnSunrise.setOnCheckedChangeListener(this);
        btnZawaal.setOnCheckedChangeListener(this);
        btnZuhr.setOnCheckedChangeListener(this);
        btnAsr.setOnCheckedChangeListener(this);
        btnMaghrib.setOnCheckedChangeListener(this);

    }

    /**
     * Expects at least nine entries in the fixed index order; the date label comes from the
     * reference date field, not from the list.
     */
    public void setTiming(ArrayList<Long> timingList) {

        tvNisfulLayl.setText(getFormattedTime(timingList.get(0)));
        tvNisfulLaylEnd.setText(getFormattedTime(timingList.get(1)));
        tvSihori.setText(getFormattedTime(timingList.get(2)));
        tvFajr.setText(getFormattedTime(timingList.get(3)));
        tvSunrise.setText(getFormattedTime(timingList.get(4)));
        tvZawaal.setText(getFormattedTime(timingList.get(5)));
        tvZuhr.setText(getFormattedTime(timingList.get(6)));
        tvAsr.setText(getFormattedTime(timingList.get(7)));
        tvMaghrib.setText(getFormattedTime(timingList.get(8)));
        tvDate.setText(getDateStamp(referenceDateInMilliseconds, "dd MMM yyyy"));

    }

    private void checkForRunTimePermission() {
        // Before API 23, location permission is granted at install time, so the location can be
        // read directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestLocationPermission();
        else
            showCurrentLocation();
    }

    private void requestLocationPermission() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_CODE_LOCATION);
            return;
        }
        showCurrentLocation();
    }

    /**
     * Returns true only when the tracker can get a location and both coordinates are nonzero; only
     * then are the fields and the saved location overwritten.
     */
    private Boolean showCurrentLocation() {
        final GPSTracker gpsTracker = new GPSTracker(getContext());
        if (gpsTracker.canGetLocation()) {
            if (gpsTracker.getLatitude() != 0.0 && gpsTracker.getLongitude() != 0.0) {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();
                MySharedpreference.setLocation(latitude, longitude, getContext());
                return true;
            }
        }
        return false;
    }

    /**
     * Uses only the first geocoder result. A locality "A" with country "B" gives "A, B", and a
     * missing locality gives ", B". An empty result or any exception returns "Address Not Found".
     */
    private String getAddress(double latitude, double longitude) {
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                String cityname = "";
                if (addresses.get(0).getLocality() != null)
                    cityname = addresses.get(0).getLocality();
                if (addresses.get(0).getCountryName() != null)
                    cityname += ", " + addresses.get(0).getCountryName();
                return cityname;
            }
        } catch (Exception ignored) {

        }
        return "Address Not Found";
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // Each switch id maps to the same index used in init and setTiming; other ids are ignored.
        switch (compoundButton.getId()) {

            case R.id.btn_nisful_layl:
                onChecked(isChecked, 0);
                break;

            case R.id.btn_nisful_layl_end:
                onChecked(isChecked, 1);
                break;

            case R.id.btn_sihori:
                onChecked(isChecked, 2);
                break;

            case R.id.btn_fajr:
                onChecked(isChecked, 3);
                break;

            case R.id.btn_sunrise:
                onChecked(isChecked, 4);
                break;

            case R.id.btn_zawaal:
                onChecked(isChecked, 5);
                break;

            case R.id.btn_zuhr:
                onChecked(isChecked, 6);
                break;
            case R.id.btn_asr:
                onChecked(isChecked, 7);
                break;
            case R.id.btn_maghrib:
                onChecked(isChecked, 8);
                break;
            default:
                break;
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.timming_prev_button:
                onPrevClicked();
                break;
            case R.id.timming_forward_button:
                onForwardClicked();
                break;
            case R.id.btn_refresh:
                refresh();
                break;
        }
    }

    /**
     * The flag is saved after the schedule or cancel call, whatever that call did.
     */
    void onChecked(boolean isChecked, int timingIndex) {
        if (isChecked)
            setReminder(timingIndex);
        else
            removeReminder(timingIndex);

        timingsReminderDetails.set(timingIndex, isChecked);
        MySharedpreference.setTimingsReminderDetails(timingsReminderDetails, getContext());
    }

    void setReminder(int index) {
        // A return of 0 means the cache has no upcoming time for this index. A download then
        // starts from today, and the user has to toggle the switch again later.
        if (getTime(index) == 0) {
            Toast.makeText(getContext(), "Try again after downloading new timings", Toast.LENGTH_LONG).show();
            getNewNamaazTimings(getDateStamp(currentDateInMilliseconds, "yyyy-MM-dd"),
                    getDateStamp(millisecondsAddSub(currentDateInMilliseconds, 55), "yyyy-MM-dd"));
        } else
            new TimingReminderScheduler(getContext()).setReminder(index, getTime(index));
    }

    void removeReminder(int index) {
        new TimingReminderScheduler(getContext()).cancelReminder(index);
    }

    /**
     * The date is moved before the lookup, so a missing day starts a download beginning at the new
     * day; once it succeeds, initTimingData shows that day.
     */
    private void onForwardClicked() {
        if (dayTimingList == null)
            return;

        referenceDateInMilliseconds = millisecondsAddSub(referenceDateInMilliseconds, 1);
        if (dayTimingList.containsKey(referenceDateInMilliseconds)) {
            setTiming(dayTimingList.get(referenceDateInMilliseconds));
        } else {
            getNewNamaazTimings(getDateStamp(referenceDateInMilliseconds, "yyyy-MM-dd"),
                    getDateStamp(millisecondsAddSub(referenceDateInMilliseconds, 55), "yyyy-MM-dd"));
        }
    }

    /**
     * Going back a day also downloads forward from the new day, so the range then starts at the
     * earlier date.
     */
    private void onPrevClicked() {
        if (dayTimingList == null)
            return;
        referenceDateInMilliseconds = millisecondsAddSub(referenceDateInMilliseconds, -1);
        if (dayTimingList.containsKey(referenceDateInMilliseconds)) {
            setTiming(dayTimingList.get(referenceDateInMilliseconds));
        } else {
            getNewNamaazTimings(getDateStamp(referenceDateInMilliseconds, "yyyy-MM-dd"),
                    getDateStamp(millisecondsAddSub(referenceDateInMilliseconds, 55), "yyyy-MM-dd"));
        }
    }

    /**
     * Reads GPS again and, on success, rebuilds the transaction before downloading for the day on
     * screen, so the new coordinates are used.
     */
    private void refresh() {
        Boolean locationFound = showCurrentLocation();
        if (locationFound) {
            tvAddress.setText(getAddress(latitude, longitude));
            timingTransaction = new TimingTransaction(latitude, longitude, getContext());
            getNewNamaazTimings(getDateStamp(referenceDateInMilliseconds, "yyyy-MM-dd"),
                    getDateStamp(millisecondsAddSub(referenceDateInMilliseconds, 55), "yyyy-MM-dd"));
        } else
            Toast.makeText(getContext(), "Turn on GPS", Toast.LENGTH_LONG).show();
    }

    private void getNewNamaazTimings(String startDate, String endDate) {
        // The thread-pool executor lets this download run alongside other AsyncTasks instead of
        // waiting on the default serial executor.
        if (latitude != 0.0 && longitude != 0.0)
            new NammazTimingTask(timingTransaction).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    startDate, endDate);
        else
            Toast.makeText(getContext(), "Turn on GPS and refresh", Toast.LENGTH_LONG).show();

    }

    /**
     * An inner class, so it can reach the fragment's fields and dialogs. It keeps the transaction
     * it was given, so a later refresh that replaces the field does not change a download already
     * running.
     */
    public class NammazTimingTask extends AsyncTask<String, Void, Boolean> {
        private TimingTransaction timingTransaction;

        public NammazTimingTask(TimingTransaction timingTransaction) {
            this.timingTransaction = timingTransaction;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog("Downloading Timings");
        }

        /**
         * Any exception from the transaction is printed and reported as false, which shows the
         * "Error" toast.
         */
        @Override
        protected Boolean doInBackground(String... strDate) {
            Boolean response = false;

            try {
                response = timingTransaction.getNamazTimingCollection(strDate[0], strDate[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Boolean isDownloaded) {
            // The fragment was left while downloading: the timings are saved, nothing to show.
            if (getContext() == null)
                return;
            if (isDownloaded) {

                // Reads the collection back from preferences; if the new range still lacks the
                // reference day, initTimingData starts another download.
                initTimingData(referenceDateInMilliseconds);

            } else
                Toast.makeText(getContext(), "Error", Toast.LENGTH_LONG).show();
            // Reached after either outcome, but not when the early return above is taken.
            hideProgressDialog();
        }
    }

    /**
     * Uses the default locale and time zone, so the same instant can give a different day string
     * on another device setting.
     */
    public String getDateStamp(long dateInMilliseconds, String format) {
        DateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date();
        date.setTime(dateInMilliseconds);

        return sdf.format(date);
    }

    /**
     * Returns the next occurrence of one timing, read fresh from preferences. If today's value at
     * this index has not passed, it is returned; otherwise tomorrow's value at that index is
     * returned. For example, with fajr at 05:10 and the time now 06:00, index 3 gives tomorrow's
     * fajr. It returns 0 when the cache, today's entry or tomorrow's entry is missing, and
     * tomorrow is only checked when today exists.
     */
    public long getTime(int timingIndex) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long date = cal.getTimeInMillis();

        TimingCollection timingCollection = MySharedpreference.getTimingCollection(getContext());
        if (timingCollection == null)
            return 0;

        HashMap<Long, ArrayList<Long>> dayTimingList = timingCollection.getDayTimingList();

        if (dayTimingList == null)
            return 0;

        if (dayTimingList.containsKey(date)) {
            ArrayList<Long> timingList = dayTimingList.get(date);
            if (System.currentTimeMillis() <= timingList.get(timingIndex))
                return timingList.get(timingIndex);

            cal.add(Calendar.DATE, 1);
            date = cal.getTimeInMillis();
            if (dayTimingList.containsKey(date)) {
                timingList = dayTimingList.get(date);
                return timingList.get(timingIndex);
            }
        }
        return 0;
    }

    /**
     * Adds calendar days rather than multiples of 24 hours, so across a daylight-saving change a
     * midnight value stays midnight and still matches the map keys.
     */
    public long millisecondsAddSub(long dateInMillis, int daysToAdd) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateInMillis);
        calendar.add(Calendar.DATE, daysToAdd);
        return calendar.getTimeInMillis();
    }

    /**
     * Local midnight of the current day, the key format of the day map.
     */
    public long getTodayInMilliseconds() {

        Calendar c = Calendar.getInstance();

        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.HOUR_OF_DAY, 0);

        return c.getTimeInMillis();

    }

    /**
     * Rounds to the nearest minute on a 12-hour clock: 05:09:45 becomes 05:10 and 05:09:29 stays
     * 05:09. The AM/PM text follows the default locale.
     */
    public static String getFormattedTime(long milliSec) {

        DateFormat formatter = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        Calendar gregoriancalendar = new GregorianCalendar();
        gregoriancalendar.setTimeInMillis(milliSec);

        if (gregoriancalendar.get(Calendar.SECOND) >= 30) {
            gregoriancalendar.add(Calendar.MINUTE, 1);
        }
        gregoriancalendar.set(Calendar.SECOND, 0);

        Date date;
        date = gregoriancalendar.getTime();
        if (date != null)
            return formatter.format(date);
        else
            return "00:00";
    }




}

/*
 * Shows one Hijri month of the BohraCalendar as a grid. It also shows the Gregorian dates of the
 * month's first and last day, and a header with the month name and year. The fragment opens on the
 * current Hijri month. The previous and next buttons and two number pickers then move between
 * months. Month, year, the views and the calendar object sit in static fields, so other classes
 * can call the static setCalenderView to redraw the shown month after an event is added or
 * removed. That works only after init has filled those fields.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvinix.mohd.galiakotapp.R;

/**
 * Handles clicks for the previous and next buttons. It is also registered for the select-date
 * button and the close icon, but onClick handles only the first two.
 */
public class CalenderFragment extends Fragment implements View.OnClickListener {
    public static final String MONTH_KEY = "monthValue";
    public static final String YEAR_KEY = "yearValue";
    /**
     * These fields are static so setCalenderView can reach them without an instance. They hold
     * whatever the most recent fragment to run init set.
     */
    static GridView gridview;
    /**
     * Shared Hijri year and month of the shown page. Month runs from 1 to 12, matching the month
     * picker's values and MONTH_NAMES at index month - 1.
     */
    static int year;
    static int month;
    static Context context;
    static TextView tvMonthYear;
    static TextView tvStartMonth, tvEndMonth;
    static BohraCalendar bohraCalendar;

    /**
     * Entry i names month i + 1. The month picker shows these twelve for its values 1 to 12.
     */
    static final String[] MONTH_NAMES = {"Moharram al-Haraam", "Safar al-Muzaffar", "Rabi al-Awwal", "Rabi al-Aakhar",
            "Jumada al-Ula", "Jumada al-Ukhra", "Rajab al-Asab", "Shabaan al-Karim", "Ramadaan al-Moazzam",
            "Shawwal al-Mukarram", "Zilqadah al-Haraam", "Zilhaj al-Haraam"};
    RelativeLayout rlDatePicker;
    Button btnSelectDate, btnBack, btnForward;
    ImageView imgClose;
    int monthVal = -1;
    int yearVal = -1;
    MediaPlayer mp;

    private NumberPicker monthPicker;
    private NumberPicker yearPicker;


    public CalenderFragment() {
        // Every new fragment replaces the shared calendar object that setCalenderView uses.
        bohraCalendar = new BohraCalendar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calender, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        // Scrolling either picker plays the scroll sound, stores the new value in the shared year
        // or month, and redraws. Setting a picker's value from code does not reach these
        // listeners, so onClick's picker updates neither replay the sound nor redraw twice.
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mp.start();
                year = newVal;
                setCalenderView();
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mp.start();
                month = newVal;
                setCalenderView();
            }
        });
    }

    void init(View view) {
        context = getContext();
        btnBack = view.findViewById(R.id.calendar_prev_button);
        btnForward = view.findViewById(R.id.calendar_next_button);

        tvMonthYear = view.findViewById(R.id.calendar_date_display);
        tvStartMonth = view.findViewById(R.id.tv_startMonth);
        tvEndMonth = view.findViewById(R.id.tv_endMonth);
        gridview = view.findViewById(R.id.calendar_grid);
        btnSelectDate = view.findViewById(R.id.btn_select_date);
        imgClose = view.findViewById(R.id.img_close);
        rlDatePicker = view.findViewById(R.id.rl_date_picker);
        monthPicker = view.findViewById(R.id.picker_month);
        yearPicker = view.findViewById(R.id.picker_year);

        btnBack.setOnClickListener(this);
        btnForward.setOnClickListener(this);
        btnSelectDate.setOnClickListener(this);
        imgClose.setOnClickListener(this);

        // Must run before the pickers are set up, because their setValue calls below read the
        // month and year it fills in.
        showTodayCalender();


        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(month);
        monthPicker.setDisplayedValues(MONTH_NAMES);

        // Builds the year picker labels: 120 strings from "1381" to "1500". That is one label per
        // value in the 1381 to 1500 range set below, since the displayed values must cover max -
        // min + 1 entries.
        String[] pickerVals = new String[120];
        int count = 1381;
        for (int i = 0; i < 120; i++) {
            pickerVals[i] = "" + count;
            count++;
        }

        yearPicker.setMinValue(1381);
        yearPicker.setMaxValue(1500);
        yearPicker.setDisplayedValues(pickerVals);
        yearPicker.setValue(year);


        // Created last. Only the picker listeners, which fire on user scrolls after this point,
        // call start on it.
        mp = MediaPlayer.create(getContext(), R.raw.scroll_sound);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view gets its own player in init; create returns null when the sound can't be had.
        if (mp != null)
            mp.release();
    }

    void showTodayCalender() {
        month = bohraCalendar.Current(BohraCalendar.MONTH);
        year = bohraCalendar.Current(BohraCalendar.YEAR);
        setCalenderView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendar_prev_button:

                // Stepping back from month 1 wraps to month 12 of the previous year, so 1/1446
                // becomes 12/1445. The forward branch wraps the other way, so 12/1445 becomes
                // 1/1446.
                month = month - 1;
                if (1 > month) {
                    month = 12;
                    year = year - 1;
                }
                // The pickers are moved to the new month and year before the grid is redrawn, so
                // both stay in step.
                yearPicker.setValue(year);
                monthPicker.setValue(month);
                setCalenderView();
                break;
            case R.id.calendar_next_button:
                month = month + 1;
                if (month > 12) {
                    month = 1;
                    year = year + 1;
                }
                yearPicker.setValue(year);
                monthPicker.setValue(month);
                setCalenderView();
                break;
        }
    }

    /**
     * Converts each ASCII digit of the number to the Arabic-Indic digit at the same offset from
     * '0', and copies other characters such as a minus sign unchanged. For example, 1445 becomes
     * "١٤٤٥".
     */
    public final String getArabicNumbers(int num) {
        String st = num + "";
        char[] stArr = {'٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩'};
        StringBuilder stNew = new StringBuilder();
        for (int i = 0; i < st.length(); i++) {
            if (Character.isDigit(st.charAt(i))) {
                stNew.append(stArr[st.charAt(i) - '0']);
            } else {
                stNew.append(st.charAt(i));
            }
        }
        return stNew.toString();
    }

    public static void setCalenderView() {
        // Labels the Gregorian dates of day 1 and of the last day given by getDaysInMonth, so the
        // Gregorian span of this Hijri month is shown. A fresh CalenderAdapter then refills the
        // grid for the shared month and year. A month outside 1 to 12 would index past
        // MONTH_NAMES.
        tvStartMonth.setText(bohraCalendar.HijriToGregorianWithName(1, month, year));
        tvEndMonth.setText(bohraCalendar.HijriToGregorianWithName(bohraCalendar.getDaysInMonth(month, year), month, year));
        tvMonthYear.setText(MONTH_NAMES[month - 1] + " / " + year);
        gridview.setAdapter(new CalenderAdapter(context, month, year));
    }

}

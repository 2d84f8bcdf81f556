/*
 * Runs two dialogs for the chosen calendar day: one lists a given set of saved reminders, the
 * other adds a new reminder. A new reminder is either Hijri, repeating on that Hijri day and
 * month, or Gregorian, repeating on that date each year. Its first alarm time is worked out here.
 * The event is then scheduled, saved in shared preferences, the full reminder list is sent to
 * Firebase, and the calendar grid is redrawn. The list dialog's Add New button swaps it for the
 * add dialog.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.util.FireBaseHelper;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EventsReminder{

    Context context;
    /**
     * The chosen day. Its Hijri and Gregorian dates are split on "/" with day first and month
     * second, and its Gregorian time is also read in milliseconds.
     */
    CalenderDetails calenderDetails;

    /**
     * Spinner categories for the two date types. showPopUp clears and refills both lists on each
     * call, so opening the dialog again does not duplicate entries.
     */
    ArrayList<String> hijriCategory=new ArrayList<>();
    ArrayList<String> englishCategory=new ArrayList<>();


    EventsReminder(Context context, CalenderDetails calenderDetails) {
        this.context = context;
        this.calenderDetails=calenderDetails;
    }

    public  void showPopUp( ) {

        final Dialog reminderPopup = new Dialog(context);
        reminderPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reminderPopup.setContentView(R.layout.popup_events);

        final RadioGroup radioGroup=reminderPopup.findViewById(R.id.radioGroup);
        RadioButton rbHijri=reminderPopup.findViewById(R.id.radio_hijri);
        RadioButton rbEnglish=reminderPopup.findViewById(R.id.radio_english);
        final EditText etTittle=reminderPopup.findViewById(R.id.et_tittle);

        Button btnSave=reminderPopup.findViewById(R.id.btn_save);
        final ImageView imgClose = reminderPopup.findViewById(R.id.img_close);
        final Spinner spCategory=reminderPopup.findViewById(R.id.spinner_category);

        hijriCategory.clear();
        englishCategory.clear();
        hijriCategory.add("Waras");
        hijriCategory.add("Shadi");
        hijriCategory.add("Nisbat");
        hijriCategory.add("Other");

        englishCategory.add("Birthday");
        englishCategory.add("Wedding");
        englishCategory.add("Engagement");
        englishCategory.add("Other");

        // Both adapters are built up front. The radio listener only switches which one the spinner
        // uses.
        final ArrayAdapter<String> hijriAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, hijriCategory);
        hijriAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        final ArrayAdapter<String> englishAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, englishCategory);
        englishAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty title blocks saving and marks the field with an error. A title of only
                // spaces is still accepted.
                if(etTittle.getText().toString().isEmpty()){
                    etTittle.setError("Please enter event title");
                    etTittle.requestFocus();
                }else{
                    EventsDetailsModel eventsDetailsModel=new EventsDetailsModel();
                    eventsDetailsModel.setCategory(spCategory.getSelectedItem().toString());
                    eventsDetailsModel.setTittle(etTittle.getText().toString());
                    // The id doubles as the alarm's request code, so cancelReminder needs this
                    // same value to find the alarm later.
                    eventsDetailsModel.setId ( (int) System.currentTimeMillis());

                    long timeInMilliseconds=0;

                    // Hijri branch: Calender works out the alarm time from the chosen day and
                    // month. Only "day/month" is stored; the Hijri year is dropped.
                    if(R.id.radio_hijri==radioGroup.getCheckedRadioButtonId()){
                        String[] date = calenderDetails.getHijriDate().split("/");
                        int day = Integer.parseInt(date[0]);
                        int month = Integer.parseInt(date[1]);
                        Calender calender = new Calender(context);
                        timeInMilliseconds=calender.getHijriReminder(day,month);

                        eventsDetailsModel.setHijriDayMonth(date[0]+"/"+date[1]);
                        eventsDetailsModel.setHijri(true);

                    }else if(R.id.radio_english==radioGroup.getCheckedRadioButtonId()){

                        String[] date = calenderDetails.getGregorianDate().split("/");
                        Calendar cal = Calendar.getInstance();
                        // past date: move to its next yearly occurrence
                        if(System.currentTimeMillis()>calenderDetails.getGregorianMilliseconds()){

                            // Trace with an event on 10/03/2020 and today 01/06/2024. One year on
                            // is 10/03/2021, which is still past. The same day in this year,
                            // 10/03/2024, is past too, so one more year gives 10/03/2025. If today
                            // were 01/02/2024, 10/03/2024 would be used.
                            cal.setTimeInMillis(calenderDetails.getGregorianMilliseconds());
                            cal.add(Calendar.YEAR,1);
                            timeInMilliseconds= cal.getTimeInMillis();
                            if(System.currentTimeMillis()>timeInMilliseconds){
                                Calendar today = Calendar.getInstance();
                                cal.setTimeInMillis(calenderDetails.getGregorianMilliseconds());
                                cal.set(Calendar.YEAR, today.get(Calendar.YEAR));
                                timeInMilliseconds= cal.getTimeInMillis();
                                if(System.currentTimeMillis()>timeInMilliseconds) {
                                    cal.add(Calendar.YEAR, 1);
                                    timeInMilliseconds= cal.getTimeInMillis();
                                }
                            }
                        }else {
                            // A date still in the future is used as it stands, with its own year
                            // and time of day.
                            timeInMilliseconds= calenderDetails.getGregorianMilliseconds();
                        }

                        // Only the day and month are stored. The receiver builds each following
                        // year's date from them.
                        eventsDetailsModel.setGregorianDayMonth(date[0]+"/"+date[1]);
                        eventsDetailsModel.setHijri(false);

                    }

                    // The steps run in this order: schedule, save locally, then upload. The upload
                    // reads the stored list after this event has been added.
                    EventReminderScheduler eventReminderScheduler=new EventReminderScheduler(context);
                    eventReminderScheduler.setReminder(eventsDetailsModel,timeInMilliseconds);

                    MySharedpreference.setEvents(eventsDetailsModel,context);

                    FireBaseHelper fireBaseHelper=new FireBaseHelper(null);
                    fireBaseHelper.setEvents(MySharedpreference.getReminders(context));
                    // Redraws through the fragment's static fields, so the calendar fragment must
                    // already have built its view.
                    CalenderFragment.setCalenderView();
                    Toast.makeText(context,"Saved Successfully",Toast.LENGTH_SHORT).show();
                    reminderPopup.dismiss();
                }

            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                reminderPopup.dismiss();
            }
        });

        // Swaps the category list to match the chosen date type. The spinner's previous choice is
        // not kept across a swap.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(R.id.radio_hijri==group.getCheckedRadioButtonId()){
                    spCategory.setAdapter(hijriAdapter);

                }else if(R.id.radio_english==group.getCheckedRadioButtonId()){
                    spCategory.setAdapter(englishAdapter);
                }
            }
        });
        // Checked after the listener is attached, so the change of check state loads the Hijri
        // categories into the spinner.
        rbHijri.setChecked(true);


        reminderPopup.setCancelable(true);
        reminderPopup.setCanceledOnTouchOutside(true);
        reminderPopup.show();
        reminderPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void showEventsPopUp(List data){

        final Dialog eventsListPopUp = new Dialog(context);
        eventsListPopUp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        eventsListPopUp.setContentView(R.layout.popup_events_details);

        final RecyclerView rvEvents=eventsListPopUp.findViewById(R.id.rv_events);
        final Button btnAddNew=eventsListPopUp.findViewById(R.id.btn_add_new);
        final ImageView imgClose=eventsListPopUp.findViewById(R.id.img_close);

        // Closes the list before opening the add dialog, so only one of the two is on screen.
        btnAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventsListPopUp.dismiss();
                showPopUp();
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventsListPopUp.dismiss();
            }
        });
        // The adapter gets the list dialog so a confirmed delete can close it.
        EventsAdaptor adapter = new EventsAdaptor(context, data,eventsListPopUp);

        rvEvents .setLayoutManager(new LinearLayoutManager(context));
        rvEvents .setAdapter(adapter);



        eventsListPopUp.setCancelable(true);
        eventsListPopUp.setCanceledOnTouchOutside(true);
        eventsListPopUp.show();
        eventsListPopUp.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


}

/*
 * Supplies the month grid's cells to an AdapterView. The constructor asks
 * Calender.getHijriCalender for the whole list once, and getView turns each CalenderDetails into a
 * cell showing both day numbers, highlighting today and showing a dot when the day has events.
 * Tapping a cell calls showEventsPopUp for days with events, or showPopUp for other non-blank
 * days.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvinix.mohd.galiakotapp.R;

import java.util.ArrayList;

public class CalenderAdapter extends BaseAdapter {

    Context context;
    int month, year;
    /**
     * Static, so every adapter shares it and it holds whatever the most recent constructor set.
     */
    private static LayoutInflater inflater;
    ArrayList calenderDetailsArrayList;

    public CalenderAdapter(Context context, int month, int year) {

        this.context = context;
        this.month = month;
        this.year = year;
        Calender calender = new Calender(context);
        // The grid is fixed at construction, so showing another month needs a new adapter.
        calenderDetailsArrayList = calender.getHijriCalender(month, year);
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return calenderDetailsArrayList.size();
    }

    @Override
    public Object getItem(int i) {

        // Returns the position itself, not the cell data; the CalenderDetails is read from
        // calenderDetailsArrayList.
        return i;
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();
        final View rowView;

        // A new row is inflated on every call and convertView is ignored, so the Holder lives only
        // for this call.
        rowView = inflater.inflate(R.layout.view_calender_details, null);
        holder.tvHijriDay = rowView.findViewById(R.id.tv_hijri_day);
        holder.tvGregorianDay = rowView.findViewById(R.id.tv_gregorian_day);
        holder.layout_dateView = rowView.findViewById(R.id.layout_date_view);
        holder.viewDot = rowView.findViewById(R.id.view_dot);

        holder.tvHijriDay.setText(((CalenderDetails) calenderDetailsArrayList.get(position)).getHijriDay());
        holder.tvGregorianDay.setText(((CalenderDetails) calenderDetailsArrayList.get(position)).getGregorianDay());

        // Blank cells carry 0 millis, which is not today, so only real days get the highlight.
        if (DateUtils.isToday(((CalenderDetails) calenderDetailsArrayList.get(position)).getGregorianMilliseconds())) {
            holder.layout_dateView.setBackground(ContextCompat.getDrawable(context, R.color.date));
        }
        // The null check covers blank cells, whose event list is never set; real days always have
        // a list, possibly empty.
        if (((CalenderDetails) calenderDetailsArrayList.get(position)).getEventsDetails() != null && ((CalenderDetails) calenderDetailsArrayList.get(position)).getEventsDetails().size() != 0) {
            holder.viewDot.setVisibility(View.VISIBLE);
        } else {
            holder.viewDot.setVisibility(View.GONE);
        }
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EventsReminder eventsReminder = new EventsReminder(context, ((CalenderDetails) calenderDetailsArrayList.get(position)));
                if (((CalenderDetails) calenderDetailsArrayList.get(position)).getEventsDetails() != null && ((CalenderDetails) calenderDetailsArrayList.get(position)).getEventsDetails().size() != 0) {
                    eventsReminder.showEventsPopUp(((CalenderDetails) calenderDetailsArrayList.get(position)).getEventsDetails());
                } else {
                    // Blank cells have an empty hijriDay, so tapping them does nothing.
                    if (!((CalenderDetails) calenderDetailsArrayList.get(position)).getHijriDay().isEmpty())
                        eventsReminder.showPopUp();
                }
            }
        });

        return rowView;
    }

    /**
     * Maps Arabic-Indic digits U+0660–U+0669 and extended ones U+06F0–U+06F9 to ASCII by
     * subtracting the block start and adding '0', so '٣' becomes '3'; other characters are
     * unchanged.
     */
    private static String arabicToDecimal(String arabicStr) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < arabicStr.length(); i++) {
            char c = arabicStr.charAt(i);
            if (c >= 0x0660 && c <= 0x0669)
                c -= 0x0660 - '0';
            else if (c >= 0x06f0 && c <= 0x06F9)
                c -= 0x06f0 - '0';
            builder.append(c);
        }
        return builder.toString();
    }

    public class Holder {
        TextView tvHijriDay, tvGregorianDay;
        LinearLayout layout_dateView;
        View viewDot;
    }
}

/*
 * Lists death (wafat) records in a RecyclerView, with one row per record plus a footer row whose
 * progress bar is hidden once the server total has been reached. Each row shows name, Gregorian
 * and Hijri dates, weekday, age and location. A switch shows whether a reminder is stored in
 * shared preferences. Turning the switch on schedules a reminder through WafatReminderScheduler.
 * Turning it off opens a yes/no dialog that either removes the reminder or turns the switch back
 * on. setWafaatRecord supplies both the list and the total that the footer compares against.
 */
package com.zenvinix.mohd.galiakotapp.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatRecords;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatReminderCollection;
import com.zenvinix.mohd.galiakotapp.reminders.WafatReminderScheduler;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.utils.AppConstants;

import java.util.List;

public class WafatDetailAdapter extends RecyclerView.Adapter<WafatDetailAdapter.ViewHolder> implements CompoundButton.OnCheckedChangeListener {

    private List<WafaatRecords> wafaatRecord;
    /**
     * The total number of records on the server. The footer position is compared to it to decide
     * whether loading is finished.
     */
    private int wrTotalCount;
    /**
     * Set by onCreateViewHolder right before the ViewHolder is constructed, so the constructor can
     * tell the footer from a record row.
     */
    private int viewType;
    private Activity activity;
    WafatReminderScheduler wafatReminderScheduler;

    public WafatDetailAdapter(Activity activity) {
        this.activity = activity;
        wafatReminderScheduler = new WafatReminderScheduler(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // With 40 records, positions 0 to 39 are record rows and position 40 is the footer.
        if (position >= wafaatRecord.size()) {
            return AppConstants.VIEW_LOADING;
        } else {
            return AppConstants.VIEW_WAFAT;
        }
    }

    @Override
    public WafatDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        this.viewType = viewType;
        switch (viewType) {
            case AppConstants.VIEW_WAFAT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_wafat_details, parent, false);
                break;
            case AppConstants.VIEW_LOADING:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recent_progress, parent, false);
                break;
        }
        return new WafatDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WafatDetailAdapter.ViewHolder holder, final int position) {
        if (getItemViewType(position) == AppConstants.VIEW_LOADING) {
            holder.showProgress(wrTotalCount, position);
        } else if (getItemViewType(position) == AppConstants.VIEW_WAFAT) {
            final TextView name = holder.tvName;
            TextView gregorian = holder.tvGregorian;
            TextView hijri = holder.tvHijri;
            TextView day = holder.tvDay;
            TextView age = holder.tvAge;
            TextView location = holder.tvLocation;
            final Switch switchReminder = holder.sReminder;
            // The English date is stored as epoch seconds in a string, e.g. "86400" is one day
            // after the epoch. A non-numeric value throws NumberFormatException.
            long seconds = Long.parseLong(wafaatRecord.get(position).getWafaatEnglishDate());
            // Whether the switch starts on comes from the stored reminder collection, looked up by
            // this record's id.
            boolean isReminderSet = isReminderSet(wafaatRecord.get(position).getId());
            // Drop the listener of a recycled row so setChecked doesn't fire it
            switchReminder.setOnCheckedChangeListener(null);
            switchReminder.setChecked(isReminderSet);
            switchReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // position is captured from this bind, so the handler acts on the record that
                    // was at that index when the row was bound.
                    if (isChecked) {
                        // Only the id, name and English date are copied into a fresh record, and
                        // that copy goes to the scheduler.
                        WafaatRecords wafaatRecords = new WafaatRecords();
                        wafaatRecords.setId(wafaatRecord.get(position).getId());
                        wafaatRecords.setName(wafaatRecord.get(position).getName());
                        wafaatRecords.setWafaatEnglishDate(wafaatRecord.get(position).getWafaatEnglishDate());
                        wafatReminderScheduler.setReminderFromRecord(wafaatRecords);
                    } else {
                        // Unchecking doesn't remove the reminder yet; the dialog decides.
                        showEventsPopUp(activity, position, switchReminder);

                    }
                }
            });
            name.setText(wafaatRecord.get(position).getName());
            gregorian.setText(WafaatRecords.getTimeInFormat(seconds));
            hijri.setText(wafaatRecord.get(position).getWafaatHijriDate());
            day.setText(WafaatRecords.getDay(seconds));
            int age_int = wafaatRecord.get(position).getAge();
            // An age of -1 marks an unknown age and is shown as "NA".
            if (age_int == -1) {
                age.setText("NA");
            } else {
                age.setText("" + age_int);
            }
            location.setText(wafaatRecord.get(position).getLocation());

        }
    }

    @Override
    public int getItemCount() {
        if (wafaatRecord != null) {
            // The +1 is the footer row, so 40 records report 41 items. A null list reports 0, so
            // nothing is shown before data is set.
            return wafaatRecord.size() + 1;
        }
        return 0;
    }

    /**
     * Stores the list and total without notifying the adapter; the caller triggers the refresh.
     */
    public void setWafaatRecord(List<WafaatRecords> wafaatRecord, int wrTotalCount) {
        this.wafaatRecord = wafaatRecord;
        this.wrTotalCount = wrTotalCount;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        TextView tvGregorian;
        TextView tvHijri;
        TextView tvDay;
        TextView tvAge;
        TextView tvLocation;
        Switch sReminder;
        ProgressBar progressBar;

        public ViewHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.txtWafatName);
            tvGregorian = v.findViewById(R.id.txtWafatDate);
            tvHijri = v.findViewById(R.id.txtWafatHijriDate);
            tvDay = v.findViewById(R.id.txtWafatDay);
            tvAge = v.findViewById(R.id.txtWafatAge);
            tvLocation = v.findViewById(R.id.txtWafatLocation);
            sReminder = v.findViewById(R.id.switch_reminder);
            // Only the footer layout has a progress bar, so it is looked up only for non-record
            // rows. The record-view lookups above come back null in the footer layout.
            if (viewType != AppConstants.VIEW_WAFAT) {
                progressBar = v.findViewById(R.id.progressBar);
            }
        }

        /**
         * The bar is hidden when the footer position equals the total. With a total of 40 and 40
         * records loaded, the footer at 40 hides it. The method only ever hides the bar.
         */
        public void showProgress(int totalcount, int position) {
            if (totalcount == position && progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    public void showEventsPopUp(Context context, final int position, final Switch sReminder) {
        final Dialog eventPopup = new Dialog(context);
        eventPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        eventPopup.setContentView(R.layout.popup_yes_no);
        TextView tvMessage = eventPopup.findViewById(R.id.tv_message);
        tvMessage.setText("Are you sure you want to remove this entry?");
        Button btnYes = eventPopup.findViewById(R.id.btn_yes);
        Button btnNo = eventPopup.findViewById(R.id.btn_no);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the switch back on while its row listener is attached fires that
                // listener with isChecked true, which schedules the reminder again through
                // setReminderFromRecord.
                sReminder.setChecked(true);
                eventPopup.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the reminder for the record at the position captured when the row was
                // bound; the switch stays off.
                wafatReminderScheduler.removeReminder(wafaatRecord.get(position));
                eventPopup.dismiss();
            }
        });

        // With cancel and outside taps disabled, only the two buttons can close the dialog, so the
        // switch can't be left off without a choice.
        eventPopup.setCancelable(false);
        eventPopup.setCanceledOnTouchOutside(false);
        eventPopup.show();
        // The dialog window's default background is replaced with a transparent one, so only the
        // popup layout's own background shows.
        eventPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


    }

    boolean isReminderSet(int recordId) {
        // A missing stored collection is treated as empty, so every record reads as having no
        // reminder.
        WafaatReminderCollection wafaatReminderCollection = MySharedpreference.getWafaatReminderCollection(activity);
        if (wafaatReminderCollection == null) {
            wafaatReminderCollection = new WafaatReminderCollection();
        }
        // Keys are record ids as strings, so record 7 is found under "7".
        return wafaatReminderCollection.getWafaatReminderModelHashMap().containsKey("" + recordId);

    }
}

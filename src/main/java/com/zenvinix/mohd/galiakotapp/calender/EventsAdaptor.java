/*
 * Lists saved event reminders in the events dialog, one row per EventsDetailsModel, each with a
 * delete icon. Deleting goes through a yes/no dialog. Confirming cancels the event's alarm,
 * removes the event from shared preferences, uploads the remaining reminders to Firebase, redraws
 * the calendar fragment, and closes both the confirmation and the list dialog.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.util.FireBaseHelper;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;

import java.util.List;

public class EventsAdaptor extends RecyclerView.Adapter<EventsAdaptor.ViewHolder> {

    private LayoutInflater mInflater;
    private List<EventsDetailsModel> mData;
    Context context;
    Dialog eventsListPopup;

    // data is passed into the constructor
    public EventsAdaptor(Context context, List data, Dialog eventsListPopup) {

        // The raw-typed list is read back as EventsDetailsModel items. The dialog is kept so that
        // a confirmed delete can close it.
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.eventsListPopup = eventsListPopup;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.view_events_list, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final EventsDetailsModel eventsDetailsModel= mData.get(position);
        // The category "other", in any letter case, shows the title alone. Any other category is
        // appended after a space, so the title "Family" with the category "Wedding" shows "Family
        // Wedding".
        if(eventsDetailsModel.getCategory().equalsIgnoreCase("other")){
            holder.tvEventName.setText(eventsDetailsModel.getTittle());
        }else{
            holder.tvEventName.setText(eventsDetailsModel.getTittle()+" "+eventsDetailsModel.getCategory());
        }
        // The model is captured on each bind, so a recycled holder's delete icon acts on the row
        // it now shows.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEventsPopUp(context, "Are you sure you want to remove this entry?",eventsDetailsModel,eventsListPopup);
            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvEventName;
        ImageView imgDelete;

        ViewHolder(View itemView) {
            super(itemView);
            tvEventName = itemView.findViewById(R.id.tv_events);
            imgDelete = itemView.findViewById(R.id.img_delete);
        }

    }

    /**
     * listPopup is the events list dialog.
     */
    public  void showEventsPopUp( final Context context, String txtmsg, final EventsDetailsModel eventsDetailsModel,  Dialog listPopup) {

        // A new confirmation dialog is built for each delete tap.
        Dialog confirmPopup = new Dialog(context);
        confirmPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmPopup.setContentView(R.layout.popup_yes_no);


        TextView tvMessage = confirmPopup.findViewById(R.id.tv_message);
        tvMessage.setText(txtmsg);

        Button btnYes = confirmPopup.findViewById(R.id.btn_yes);
        Button btnNo = confirmPopup.findViewById(R.id.btn_no);


        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmPopup.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order matters. The alarm is cancelled using the event id as the request
                // code, and the event leaves local storage. Only then is the stored list read back
                // and sent to Firebase, so the upload no longer contains the deleted event.
                EventReminderScheduler eventReminderScheduler=new EventReminderScheduler(context);
                eventReminderScheduler.cancelReminder(eventsDetailsModel.getId());
                MySharedpreference.removeEvents(eventsDetailsModel,context);
                FireBaseHelper fireBaseHelper=new FireBaseHelper(null);
                fireBaseHelper.setEvents(MySharedpreference.getReminders(context));
                // Redraws the calendar through the fragment's static fields. This needs that
                // fragment's view to have been created.
                CalenderFragment.setCalenderView();
                Toast.makeText(context,"Deleted Successfully",Toast.LENGTH_SHORT).show();
                // The list dialog closes along with the confirmation. A fresh list is shown only
                // when the dialog is opened again.
                listPopup.dismiss();
                confirmPopup.dismiss();

            }
        });
        // Only Yes or No can close this dialog; the back key and taps outside are ignored.
        confirmPopup.setCancelable(false);
        confirmPopup.setCanceledOnTouchOutside(false);
        confirmPopup.show();
        // Runs after show. It clears the window background so only the layout's own background is
        // drawn.
        confirmPopup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}

/*
 * Lists important contacts with name, number, location, designation and photo. Each row has two
 * buttons, one opening the dialer and one opening a chat in the com.whatsapp package. The list is
 * empty until setContacts supplies Realm results. Clicks resolve their contact from the holder's
 * current position, so recycled rows always act on the contact they show.
 */
package com.zenvinix.mohd.galiakotapp.adapters;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.fragments.ContactsFragment;
import com.zenvinix.mohd.galiakotapp.models.importantContactsModel.ImportantContacts;
import com.zenvinix.mohd.galiakotapp.utils.ImageLoader;
import com.zenvinix.mohd.galiakotapp.widgets.CircleImageView;
import com.squareup.picasso.Picasso;

import io.realm.RealmResults;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
    private static final int PERMISSIONS_REQUEST_CALL_PHONE = 11;
    private Activity activity;
    /**
     * Assigned only in setContacts; until then getItemCount reports 0, so onBindViewHolder is
     * never reached with a null list.
     */
    private List<ImportantContacts> contacts;

    /**
     * Only the activity is stored; it is used for image loading, starting intents and the package
     * lookup.
     */
    public ContactsAdapter(Activity activity, ContactsFragment context) {
        this.activity = activity;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_contacts, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImportantContacts contact = contacts.get(position);
        holder.txtPersonName.setText(contact.getName());
        holder.txtMobileNumber.setText(contact.getContactNumber());
        holder.txtLocation.setText(contact.getWorkingLocation());
        holder.txtProfession.setText(contact.getDesignation());
        // An empty or null URL falls back to the placeholder, which also replaces any photo a
        // recycled row still shows.
        if (!TextUtils.isEmpty(contact.getProfileImageURL())) {
            ImageLoader.load(contact.getProfileImageURL(), holder.imgPerson);
        } else {
            Picasso.with(activity)
                    .load(R.drawable.contact_placeholder)
                    .placeholder(R.drawable.contact_placeholder)
                    .into(holder.imgPerson);
        }

    }

    /**
     * Takes Realm results in place of the whole list and redraws every row.
     */
    public void setContacts(RealmResults<ImportantContacts> contacts) {
        this.contacts = contacts;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (contacts != null)
            return contacts.size();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtPersonName, txtLocation, txtProfession, txtMobileNumber;
        ImageButton imgCall, imgCallWhatsapp;
        CircleImageView imgPerson;

        public ViewHolder(View itemView) {
            super(itemView);
            txtMobileNumber = (TextView) itemView.findViewById(R.id.txtMobileNumber);
            txtPersonName = (TextView) itemView.findViewById(R.id.txtPersonName);
            txtLocation = (TextView) itemView.findViewById(R.id.txtLocation);
            txtProfession = (TextView) itemView.findViewById(R.id.txtProfession);
            imgPerson = (CircleImageView) itemView.findViewById(R.id.imgPerson);
            imgCall = (ImageButton) itemView.findViewById(R.id.imgCall);
            imgCallWhatsapp = (ImageButton) itemView.findViewById(R.id.imgCallWhatsapp);
            // Selecting the view lets a marquee-ellipsized TextView scroll long designations.
            txtProfession.setSelected(true);
            imgCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // getLayoutPosition is read at click time, so a recycled holder dials the
                    // contact it currently shows.
                    intent.setData(Uri.parse("tel:" + contacts.get(getLayoutPosition()).getContactNumber()));
                    activity.startActivity(intent);
                }
            });
            imgCallWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openWhatsApp(contacts.get(getLayoutPosition()).getContactNumber());
                }
            });

        }
    }

    /**
     * Opens a chat with the number when the com.whatsapp package is installed; otherwise it shows
     * a toast and opens that package's store page.
     */
    private void openWhatsApp(String contactNumber) {
        if (whatsappInstalledOrNot("com.whatsapp")) {

            Intent sendIntent = new Intent(Intent.ACTION_MAIN);
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(contactNumber.substring(1)) + "@s.whatsapp.net");

            activity.startActivity(sendIntent);
        } else {

            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToPlayStore = new Intent(Intent.ACTION_VIEW, uri);

            Toast.makeText(activity, "WhatsApp not Installed",
                    Toast.LENGTH_SHORT).show();
            activity.startActivity(goToPlayStore);
        }
    }


    /**
     * Asks PackageManager for the package; a NameNotFoundException means it is not installed, so
     * the result is false.
     */
    private boolean whatsappInstalledOrNot(String packageName) {

        PackageManager pm = activity.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

}

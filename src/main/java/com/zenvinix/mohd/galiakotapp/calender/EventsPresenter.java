/*
 * Holds a context and a Firebase Realtime Database reference to the signed-in user's child under
 * EVENTS, keyed by uid. Constructing it needs a signed-in user, because getCurrentUser is
 * dereferenced.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class EventsPresenter {
    Context context;

    FirebaseDatabase database;
    DatabaseReference eventsReference;

    public EventsPresenter(Context context) {
        this.context = context;

        database = FirebaseDatabase.getInstance();
        eventsReference = database.getReference("EVENTS").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }
}

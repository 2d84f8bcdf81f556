/*
 * Binds a feed row's like, comment and view counts to live Firebase Realtime Database nodes under
 * SOCIAL, records likes and comments, and opens either the comments screen or a comments popup.
 * Each setter builds a ValueEventListener and registers it through listen, which keys it by the
 * view it updates. Binding the same view again detaches the old listener first, and release
 * detaches all of them. The popup path shares the recyclerView field with getComments, so
 * showCommentsPopup assigns it before calling getComments, and dismissing the dialog stops that
 * list's listener.
 */
package com.zenvinix.mohd.galiakotapp.mvp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.activities.CommentsActivity;
import com.zenvinix.mohd.galiakotapp.adapters.CommentsAdaptor;
import com.zenvinix.mohd.galiakotapp.models.commentsModel.CommentModel;
import com.zenvinix.mohd.galiakotapp.models.commentsModel.CommentsCollection;
import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecentAdapterPresenter  {

    FirebaseDatabase database;
    /**
     * Each feed's data is a child of these nodes keyed by the feed id, e.g. LIKES/<feedId>/<uid>.
     */
    DatabaseReference viewsRefrence;
    DatabaseReference likesRefrence;
    DatabaseReference commentsRefrence;

    /**
     * Used for drawables, toasts, the comments activity and the popup Dialog; showing a Dialog
     * needs a context that can host a window, such as an Activity.
     */
    Context context;

    /**
     * Set by showCommentsPopup just before getComments, which keys its listener by this view and
     * fills it on each change.
     */
    RecyclerView recyclerView;

    // Each view's listener with its node: a view bound again, e.g. a recycled row, drops the one
    // it had, so it shows only its current item.
    private final Map<View, Map.Entry<DatabaseReference, ValueEventListener>> listeners = new HashMap<>();

    public RecentAdapterPresenter(Context context) {
        this.context = context;
        database = FirebaseDatabase.getInstance();
        viewsRefrence = database.getReference("SOCIAL").child("VIEWS");
        likesRefrence = database.getReference("SOCIAL").child("LIKES");
        commentsRefrence = database.getReference("SOCIAL").child("COMMENTS");
    }
    /**
     * Writes "LIKED" under LIKES/<feedId>/<uid>, so each user counts once; liking again only
     * overwrites the same child. The uid is read from the current user, so a user must be signed
     * in.
     */
    public void setLike(int feedId) {

        likesRefrence.child("" + feedId).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue("LIKED");
    }

    /**
     * Counts the children of LIKES/<feedId>, one per user who liked, and picks the heart icon by
     * whether the current user's uid is among them.
     */
    public void setLikesCount(final String feedId, final TextView tvLikes,
                              final ImageView imgLike) {



        // The listener stays attached until the row is bound again or released, so the text and
        // heart icon refresh whenever anyone likes or unlikes the item.
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                        // Zero likes shows empty text rather than "0"; e.g. 1 child gives "1
                        // Like", and 3 children give "3 Likes".
                        if (dataSnapshot.getChildrenCount() == 0) {
                            tvLikes.setText("");
                        }
                        else   if (dataSnapshot.getChildrenCount() == 1) {
                            tvLikes.setText(dataSnapshot.getChildrenCount() + " Like");
                        }
                        else {
                            tvLikes.setText(dataSnapshot.getChildrenCount() + " Likes");
                        }
                if (dataSnapshot.hasChild(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                    imgLike.setBackground(ContextCompat.getDrawable(context,R.drawable.ic_heart_red));
                } else {
                    imgLike.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_heart_black));
                }



                if (dataSnapshot.hasChild(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                    imgLike.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_heart_red));
                } else {
                    imgLike.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_heart_black));
                }
            }

            // A cancelled read leaves the text and the icon as they were.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        // Keyed by tvLikes only; imgLike is updated through this same listener, so rebinding the
        // text view also stops the icon updates.
        listen(tvLikes, likesRefrence.child(feedId), valueEventListener);
    }

    /**
     * Each posted comment is a child of COMMENTS/<feedId> keyed by its post time, so the child
     * count is the number of comments; e.g. 4 children show "4", and none shows empty text.
     */
    public void setCommentsCount(String feedId, final TextView tvCommentsCount) {


        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.getChildrenCount() == 0) {
                    tvCommentsCount.setText("");
                } else {

                    tvCommentsCount.setText("" + dataSnapshot.getChildrenCount());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        listen(tvCommentsCount, commentsRefrence.child(feedId), valueEventListener);
    }

    /**
     * Unlike the like and comment counts, zero views shows "0" rather than empty text.
     */
    public void setViewsCount(String feedId, final TextView tvViewsCount) {
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                tvViewsCount.setText("" + dataSnapshot.getChildrenCount());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        listen(tvViewsCount, viewsRefrence.child(feedId), valueEventListener);

    }

    /**
     * The id travels as an int extra under "feed_id", so the receiving activity has to read it
     * with an int getter.
     */
    public void showComments(int feedId) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("feed_id",feedId);

        context.startActivity(intent);
    }

    /**
     * Builds a full-width dialog with no title, loads the feed's comments into it live, and posts
     * new comments from its input field.
     */
    public void showCommentsPopup(final String id) {
        final Dialog dialog=new Dialog(context);
        // The title feature must be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_comment_popup);

        dialog.show();
        // The width is forced to match the parent once the dialog is showing; the height follows
        // the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView = (RecyclerView) dialog.findViewById(R.id.rv_comments);

        getComments(id);
        // Captured in a final local so the dismiss listener stops this popup's listener even if a
        // later popup replaces the field.
        final RecyclerView comments = recyclerView;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                stopListening(comments);
            }
        });

        Button btnPost = (Button) dialog.findViewById(R.id.btn_post);
        final EditText etComments = (EditText) dialog.findViewById(R.id.et_comments);
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comments = etComments.getText().toString();
                // Only empty text is rejected with a toast; whitespace-only text passes, since the
                // check is isEmpty.
                if (comments.isEmpty()) {
                    Toast.makeText(context, "Comments Cant be empty", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Falls back to "UNKNOWN" when no username is stored.
                String username = PrefUtil.getString("prefUsername", "");
                if (username.isEmpty()) {
                    username = "UNKNOWN";
                }
                // The field is cleared before the write is sent, whatever the write's outcome.
                etComments.setText("");

                // Writes COMMENTS/<id>/<millis>/<username> = text. The new child triggers
                // getComments' listener, which rebuilds the open list, and also updates any
                // comment count bound to this feed.
                commentsRefrence.child(id).child("" + System.currentTimeMillis()).child(username).setValue(comments);

            }
        });
    }

    /**
     * Replaced on every data change by getComments' listener.
     */
    CommentsCollection commentsCollection;
    ArrayList<CommentModel> arrayList;

    /**
     * Every change under the feed's comments node rebuilds the whole list and sets a new adapter,
     * until the popup is dismissed.
     */
    public void getComments(String feedId) {
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                commentsCollection = new CommentsCollection();
                arrayList = new ArrayList<>();
                // Each child is one timestamped comment node, mapped to a CommentModel in the
                // order the snapshot returns them.
                for(DataSnapshot ds:dataSnapshot.getChildren()) {
                    CommentModel commentModel = ds.getValue(CommentModel.class);
                    arrayList.add(commentModel);
                }

                commentsCollection.setArrayList(arrayList);

                // A new adapter and layout manager replace the old ones on each change rather than
                // updating them.
                CommentsAdaptor commentsAdaptor = new CommentsAdaptor(context, commentsCollection);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(commentsAdaptor);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

        listen(recyclerView, commentsRefrence.child(feedId), valueEventListener);
    }

    /**
     * Detaches any listener the view already had before recording and attaching the new one, so
     * each view holds at most one listener. Adding a value listener also delivers the node's
     * current value straight away, which fills the view on first bind.
     */
    private void listen(View view, DatabaseReference reference, ValueEventListener listener) {
        stopListening(view);
        listeners.put(view, new AbstractMap.SimpleEntry<>(reference, listener));
        reference.addValueEventListener(listener);
    }

    /**
     * Does nothing for a view with no listener, so calling it twice is harmless.
     */
    private void stopListening(View view) {
        Map.Entry<DatabaseReference, ValueEventListener> listener = listeners.remove(view);
        if (listener != null) {
            listener.getKey().removeEventListener(listener.getValue());
        }
    }

    /** Removes every listener, when the list goes away. */
    public void release() {
        // Iterates over a copy of the keys because stopListening removes entries from the map
        // during the loop.
        for (View view : new ArrayList<>(listeners.keySet())) {
            stopListening(view);
        }
    }
}

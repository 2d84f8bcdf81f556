/*
 * Shows and posts the comments for one feed item, stored in Firebase Realtime Database under
 * SOCIAL/COMMENTS/<feed id>. onCreate reads the feed id and title from the intent, binds views,
 * starts a shimmer on the title, and attaches a value listener; onDestroy detaches that listener.
 * Posting writes a child keyed by the current time in milliseconds with status PENDING. When the
 * stored app config asks for approval, the new comment stays hidden until its status reads
 * APPROVED.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.adapters.CommentsAdaptor;
import com.zenvinix.mohd.galiakotapp.models.AppConfig;
import com.zenvinix.mohd.galiakotapp.models.commentsModel.CommentModel;
import com.zenvinix.mohd.galiakotapp.models.commentsModel.CommentsCollection;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.utils.PrefUtil;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;

/**
 * Extends AppCompatActivity directly, so BaseActivity's font wrapping, event bus registration and
 * up-arrow handling do not apply here.
 */
public class CommentsActivity extends AppCompatActivity implements View.OnClickListener {
    ShimmerTextView tvTitle;
    /**
     * Defaults to 0 when the "feed_id" extra is missing. It is turned into the same string key for
     * listening, posting and removal.
     */
    int feedId;
    String feedTitle;
    Button btnPost;
    EditText etComments;

    FirebaseDatabase database;
    DatabaseReference commentsRefrence;
    RecyclerView recyclerView;
    CommentsCollection commentsCollection;
    TextView tvNoComments;
    ImageView imgBack;
    /**
     * Replaced on every data change; the layout listener reads whichever list is current.
     */
    ArrayList<CommentModel> arrayList;

    AppConfig appConfig;

    Shimmer shimmer;
    /**
     * Kept so that onDestroy can remove the exact instance that was attached.
     */
    ValueEventListener valueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        // Read once at creation; its checkApproval value drives the filtering on every data
        // change.
        appConfig = MySharedpreference.getAppConfig(this);
        database = FirebaseDatabase.getInstance();
        commentsRefrence = database.getReference("SOCIAL").child("COMMENTS");
        feedId = getIntent().getIntExtra("feed_id", 0);
        feedTitle = getIntent().getStringExtra("feed_tittle");
        init();
        tvTitle.setText(feedTitle);
        // Needs the Shimmer that init creates, so init must run first.
        shimmer.setDuration(3500)
                .setStartDelay(150)
                .start(tvTitle);
        // "" + feedId turns the int into a child key; for example 42 becomes "42".
        getComments("" + feedId);
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postCommnets("" + feedId);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right_reverse, R.anim.right_to_left_reverse);
        // Follows the reverse animation set just before it, as the back arrow handler in onClick
        // also does.
        finish();
    }

    // Initialize all the widgets
    public void init() {

        tvTitle = (ShimmerTextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_comments);
        btnPost = (Button) findViewById(R.id.btn_post);
        etComments = (EditText) findViewById(R.id.et_comments);
        tvNoComments = (TextView) findViewById(R.id.tv_no_comments);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        shimmer = new Shimmer();


    }

    /**
     * An empty field shows a toast and writes nothing. Otherwise the comment goes under the feed's
     * node, and the listener attached in getComments then redraws the list. setValue has no
     * completion listener here, so the result of the write is not checked.
     */
    public void postCommnets(String feedId) {
        CommentModel commentModel = new CommentModel();
        String comment = etComments.getText().toString();
        if (comment.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Comments Cant be empty", Toast.LENGTH_SHORT).show();
            return;
        } else {
            String userName = PrefUtil.getString("prefUsername", "");
            // Falls back to "UNKNOWN" when no user name is stored in preferences.
            userName = userName.isEmpty() ? "UNKNOWN" : userName;
            // Clears the field before the write, so the text is gone even if the write does not
            // reach the server.
            etComments.setText("");
            commentModel.setUserName(userName);
            commentModel.setComment(comment);
            // With approval checking on, PENDING keeps the comment out of the list until its
            // status changes to APPROVED.
            commentModel.setStatus("PENDING");
            commentsRefrence.child(feedId).child("" + System.currentTimeMillis()).setValue(commentModel);

        }

    }


    /**
     * Tapping OK stores that the first-comment notice has been seen.
     */
    private void showFirstCommentPopup() {
        AlertDialog.Builder firstCommentPopup = new AlertDialog.Builder(this)
                .setMessage("Your comment has been queued for review by site administrators and will be published after approval.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MySharedpreference.setIsFirstComment(false, getApplicationContext());
                        dialog.cancel();
                    }
                });
        firstCommentPopup.show();
    }

    public void getComments(String feedId) {

        // Fires once with the current data and again on every change, until onDestroy removes it.
        // Each call rebuilds the list and the adapter from scratch.
        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A fresh collection and list each time means items deleted from the database also
                // disappear from the screen.
                commentsCollection = new CommentsCollection();
                arrayList = new ArrayList<>();
                for (DataSnapshot singleChild : dataSnapshot.getChildren()) {

                    CommentModel commentModel = singleChild.getValue(CommentModel.class);
                    // Example: with checkApproval "yes" and children PENDING and APPROVED, only
                    // the APPROVED one is kept; with any value other than YES, both are kept.
                    if (appConfig.getCheckApproval().equalsIgnoreCase("YES")) {
                        if (commentModel.getStatus().equalsIgnoreCase("APPROVED")) {
                            arrayList.add(commentModel);
                        }
                    } else {
                        arrayList.add(commentModel);
                    }

                }

                commentsCollection.setArrayList(arrayList);
                // A new adapter and layout manager are set on every change instead of updating the
                // old ones.
                CommentsAdaptor commentsAdaptor = new CommentsAdaptor(getApplicationContext(), commentsCollection);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(commentsAdaptor);

                // Scrolls to the newest comment; Math.max clamps to 0 when the list is empty, so 0
                // items gives 0 and 5 items gives 4.
                recyclerView.smoothScrollToPosition(Math.max(0, commentsAdaptor.getItemCount() - 1));

                if (arrayList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    tvNoComments.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // When the list's bottom edge moves up, for example as the keyboard opens,
                        // a scroll to the last item is posted so the newest comment stays visible.
                        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                if (bottom < oldBottom) {
                                    recyclerView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Reads the current list, so the scroll is skipped if
                                            // a later update emptied it.
                                            if (arrayList.size() > 0)
                                                recyclerView.smoothScrollToPosition(
                                                        recyclerView.getAdapter().getItemCount() - 1);
                                        }
                                    }, 1);
                                }
                            }
                        });
                    }
                } else {
                    // An empty result hides the list and shows the no-comments text instead.
                    recyclerView.setVisibility(View.GONE);
                    tvNoComments.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // Attaches to this feed's node only, so changes under other feed ids do not trigger it.
        commentsRefrence.child(feedId).addValueEventListener(valueEventListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Builds the same "" + feedId key as onCreate, so it detaches from the node the listener
        // was attached to.
        commentsRefrence.child("" + feedId).removeEventListener(valueEventListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_back:
                // Calls the inherited back handling directly and then applies the same reverse
                // animation as this class's onBackPressed.
                super.onBackPressed();
                overridePendingTransition(R.anim.left_to_right_reverse, R.anim.right_to_left_reverse);
                finish();
                break;
        }
    }
}

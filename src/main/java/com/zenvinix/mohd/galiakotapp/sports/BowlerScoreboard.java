/*
 * Edits the bowling card of one innings and saves it to the Firebase Realtime Database under GPL.
 * onCreate takes the innings from the launching intent and subscribes to that innings' bowler
 * node. Each snapshot rebuilds the list from the stored collection, or from six blank rows when
 * nothing is stored, and the adapter's edit fields write into that collection's bowler list. The
 * save button writes the whole collection back, first asking for an innings if none is set.
 * onDestroy removes the listener added in onCreate.
 */
package com.zenvinix.mohd.galiakotapp.sports;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.sports.BowlerScoreboardModel;
import com.zenvinix.mohd.galiakotapp.models.sports.SportsCollection;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class BowlerScoreboard extends AppCompatActivity {
    private BowlerScoreboardAdapter bowlerScoreboardAdapter;
    public List<BowlerScoreboardModel> bowlerScoreboardModelList;
    private ListView lv;
    private EditText etTeam;
    private Button btn;

    /**
     * Static, so every instance of this screen shares it; the last snapshot received by any
     * instance decides what a save writes.
     */
    static SportsCollection sportsCollection;
    String innings="";
    private DatabaseReference cardRef;
    private ValueEventListener cardListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bowler_scoreboard);
        // The innings becomes a node prefix: "SECOND" gives GPL/SECONDBOWLER, and an empty extra
        // gives GPL/BOWLER.
        innings= (String) getIntent().getExtras().get("INNINGS");
        if(innings.isEmpty()) {
            show();

        }
        lv = (ListView) findViewById(R.id.listView);
        // Placeholder until the first snapshot; a save tapped before then writes this freshly
        // built collection.
        sportsCollection=new SportsCollection();
        final DatabaseReference gplRef = FirebaseDatabase.getInstance().getReference().child("GPL");
        // This listener watches only this innings' card, so changes elsewhere under GPL keep the
        // edits in progress.
        cardRef = gplRef.child(innings+"BOWLER");
        cardListener = cardRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The card is the one of the innings at launch; an innings picked in show() later
                // only chooses where the save button writes.
                sportsCollection = dataSnapshot.getValue(SportsCollection.class);
                // A card not saved yet starts as blank rows.
                if (sportsCollection == null) {
                    sportsCollection = new SportsCollection();
                    sportsCollection.setBowlerScoreboardModelList1(populateList());
                }
                // Every remote change rebuilds the rows from the snapshot, so edits not yet saved
                // are replaced by the stored values.
                bowlerScoreboardAdapter=new BowlerScoreboardAdapter(BowlerScoreboard.this,sportsCollection.getBowlerScoreboardModelList1());
                lv.setAdapter(bowlerScoreboardAdapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        btn= (Button) findViewById(R.id.btn);
        // Firebase delivers snapshots on the main thread after onCreate returns, so this runs
        // before the listener and only changes the placeholder built above; the first snapshot
        // then replaces sportsCollection.
        sportsCollection.setBowlerScoreboardModelList1(bowlerScoreboardModelList);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(innings.isEmpty()){
                    Toast.makeText(BowlerScoreboard.this, "please select innings", Toast.LENGTH_SHORT).show();
                    show();
                    return;
                }

                // setValue replaces everything at the node with the current collection; the path
                // uses the innings as it is now, which may differ from cardRef.
                gplRef.child(innings+"BOWLER").setValue(sportsCollection);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the listener outlives the screen and keeps rebuilding adapters for a
        // destroyed activity.
        cardRef.removeEventListener(cardListener);
    }
    /**
     * Six rows, each with an empty name; other fields keep what the model's constructor gives
     * them.
     */
    private List<BowlerScoreboardModel> populateList(){

        List<BowlerScoreboardModel> list = new ArrayList<>();

        for(int i = 0; i < 6; i++){
            BowlerScoreboardModel model = new BowlerScoreboardModel();
            model.setName("");
            list.add(model);
        }

        return list;
    }
    /**
     * Here FIRST is the positive button and SECOND the negative one; dismissing leaves innings as
     * it was.
     */
    void show(){
        new AlertDialog.Builder(this)

                .setTitle("Alex Demo")
                .setMessage("Select innings")
                .setPositiveButton("FIRST", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        innings = "FIRST".toUpperCase();


                    }
                })
                .setNegativeButton("SECOND", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        innings = "SECOND".toUpperCase();



                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }
}

/*
 * Shows a live match scoreboard from a Firebase Realtime Database tree under "GPL": nine value
 * listeners attached in onCreate each redraw part of the screen whenever their node changes. Seven
 * of them watch single nodes (flags, both team names, score, two batsmen, current bowler) and fill
 * text views by each child's position. The other two watch the whole root and rebuild the batsmen
 * and bowler lists for the innings held in scoreInnings. The flags listener sets innings and
 * lastScore, which the score listener reads, so the score line depends on flags having arrived.
 * The two buttons switch scoreInnings and re-attach the root pair, and onDestroy detaches all
 * nine.
 */
package com.zenvinix.mohd.galiakotapp.sports;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.sports.BatsmenScoreboardModel;
import com.zenvinix.mohd.galiakotapp.models.sports.BowlerScoreboardModel;
import com.zenvinix.mohd.galiakotapp.models.sports.SportsCollection;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class LiveScoreActivity extends AppCompatActivity implements View.OnClickListener {
    Button btnFirstInnings;
    Button btnSecondtInnings;
    ListView lvBowler;
    ListView lvBatsmen;
    /**
     * Static and shared by both root listeners; each overwrites it and reads it straight away, so
     * it only ever holds the last snapshot decoded.
     */
    static SportsCollection sportsCollection;
    TextView tvTeamName1;
    TextView tvTeamName2;

    TextView tvTeam1Score;
    TextView tvTeam2Score;

    TextView tvBatsmen1Name;
    TextView tvBatsmen2Name;

    TextView tvBatsmen1Score;
    TextView tvBatsmen2Score;

    TextView tvBowlerName;
    TextView tvBowlerScore;


    /**
     * Ten ball slots filled by thisOver; they must be looked up in onCreate before any score
     * callback reaches thisOver.
     */
    TextView [] textViewArray = new TextView[10];
    /**
     * scoreInnings picks which stored innings the lists show and changes only on button clicks;
     * innings comes from the database flags and picks which team's score line is live. Both start
     * as FIRST.
     */
    String scoreInnings = "FIRST";
    String innings = "FIRST";
    /**
     * Second flag value, shown as team one's score during the second innings.
     */
    String lastScore;
    public List<BatsmenScoreboardModel> editModelArrayList;
    private LiveBatsmenScoreboardAdapter batsmenScoreboardAdapter;
    private LiveBowlerScoreboardAdapter bowlerScoreboardAdapter;

    FirebaseDatabase database;

    DatabaseReference myRefRoot;
    DatabaseReference myRefScore;
    DatabaseReference myRefBatsmenOne;
    DatabaseReference myRefBatsmenTwo;
    DatabaseReference myRefBowler;
    DatabaseReference myRefTeamName1;
    DatabaseReference myRefTeamName2;
    DatabaseReference myRefFlags;

    ValueEventListener valueEventListenerFlags, valueEventListenerTeamName1, valueEventListenerTeamName2, valueEventListenerScore;
    ValueEventListener valueEventListenerBatsmenOne, valueEventListenerBatsmenTwo, valueEventListenerBowler;
    ValueEventListener valueEventListenerBatsmen, valueEventListenerBowling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_score);

        tvTeamName1 = (TextView)findViewById(R.id.tv_team1_name);
        tvTeamName2 = (TextView)findViewById(R.id.tv_team2_name);
        tvTeam1Score = (TextView) findViewById(R.id.tv_team1_score);
        tvTeam2Score = (TextView) findViewById(R.id.tv_team2_score);
        tvBatsmen1Name = (TextView)findViewById(R.id.tv_batsmen1_name);
        tvBatsmen2Name = (TextView)findViewById(R.id.tv_batsmen2_name);
        tvBatsmen1Score = (TextView)findViewById(R.id.tv_batsmen1_score);
        tvBatsmen2Score = (TextView)findViewById(R.id.tv_batsmen2_score);
        tvBowlerName = (TextView)findViewById(R.id.tv_bowler_name);
        tvBowlerScore = (TextView)findViewById(R.id.tv_bowler_score);

        lvBatsmen = (ListView)findViewById(R.id.rv_team1_batsmen);
        lvBowler = (ListView)findViewById(R.id.rv_team1_bowler);

        textViewArray[0] = (TextView)findViewById(R.id.tv_bowler_1);
        textViewArray[1] = (TextView)findViewById(R.id.tv_bowler_2);
        textViewArray[2] = (TextView)findViewById(R.id.tv_bowler_3);
        textViewArray[3] = (TextView)findViewById(R.id.tv_bowler_4);
        textViewArray[4] = (TextView)findViewById(R.id.tv_bowler_5);
        textViewArray[5] = (TextView)findViewById(R.id.tv_bowler_6);
        textViewArray[6] = (TextView)findViewById(R.id.tv_bowler_7);
        textViewArray[7] = (TextView)findViewById(R.id.tv_bowler_8);
        textViewArray[8] = (TextView)findViewById(R.id.tv_bowler_9);
        textViewArray[9] = (TextView)findViewById(R.id.tv_bowler_10);

        btnFirstInnings = (Button)findViewById(R.id.btn_team1_score);
        btnSecondtInnings = (Button)findViewById(R.id.btn_team2_score);
        btnFirstInnings.setOnClickListener(this);
        btnSecondtInnings.setOnClickListener(this);

        database = FirebaseDatabase.getInstance();
        // Every reference sits under the GPL root; the root reference itself feeds the two list
        // listeners.
        myRefRoot = database.getReference("GPL");
        myRefScore = database.getReference("GPL").child("SCORE");
        myRefBatsmenOne = database.getReference("GPL").child("BATSMENONE");
        myRefBatsmenTwo = database.getReference("GPL").child("BATSMENTWO");
        myRefBowler = database.getReference("GPL").child("BOWLER");
        myRefTeamName1 = database.getReference("GPL").child("TEAMNAME1");
        myRefTeamName2 = database.getReference("GPL").child("TEAMNAME2");
        myRefFlags = database.getReference("GPL").child("FLAGS");


        valueEventListenerFlags = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Children are copied in the snapshot's key order into a fixed array of four, so
                // the node may hold at most four children; the first two in that order give
                // innings and lastScore.
                String[] flags = new String[4];
                int i = 0;
                for(DataSnapshot ds : dataSnapshot.getChildren()) {
                    flags[i] = (ds.getValue().toString());
                    i++;
                }
                innings = (flags[0]);
                lastScore = (flags[1]);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        myRefFlags.addValueEventListener(valueEventListenerFlags);


        valueEventListenerTeamName1 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Throws if NAME is absent, since getValue then returns null.
                tvTeamName1.setText(dataSnapshot.child("NAME").getValue().toString().toUpperCase());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        myRefTeamName1.addValueEventListener(valueEventListenerTeamName1);

        valueEventListenerTeamName2 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                tvTeamName2.setText(dataSnapshot.child("NAME").getValue().toString().toUpperCase());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        myRefTeamName2.addValueEventListener(valueEventListenerTeamName2);

        valueEventListenerScore = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Same positional copy as the flags: indices 0 to 3 follow the key order of the
                // SCORE children.
                String[] score = new String[4];
                int i = 0;
                for(DataSnapshot ds : dataSnapshot.getChildren()) {
                    score[i] = (ds.getValue().toString());
                    i++;

                }

                // With children giving 15.2, 120, 3 and "1,4,W" at indices 0 to 3, the first
                // innings shows "120/3   15.2 OV" for team one, clears team two and lays out three
                // ball slots.
                if(innings.equalsIgnoreCase("FIRST")) {
                    tvTeam1Score.setText(score[1]+"/"+score[2]+"   "+score[0]+" OV");
                    tvTeam2Score.setText("");
                    thisOver(score[3]);

                }else{
                    // In any other innings the live score moves to team two, and team one shows
                    // the stored lastScore with an OV suffix.
                    tvTeam2Score.setText(score[1]+"/"+score[2]+"   "+score[0]+ " OV");
                    tvTeam1Score.setText(lastScore+" OV");
                    thisOver(score[3]);

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        myRefScore.addValueEventListener(valueEventListenerScore);


        valueEventListenerBatsmenOne = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String[] batsmenOne = new String[4];
                int i = 0;
                for(DataSnapshot ds : dataSnapshot.getChildren()) {
                    batsmenOne[i] = (ds.getValue().toString());
                    i++;

                }

                // Index 1 is shown upper-cased as the name and indices 2 and 0 as "x (y)"; for
                // example indices 0 and 2 holding 12 and 30 display as "30 (12)".
                tvBatsmen1Name.setText(batsmenOne[1].toUpperCase());
                tvBatsmen1Score.setText(batsmenOne[2]+" ("+batsmenOne[0]+")");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        myRefBatsmenOne.addValueEventListener(valueEventListenerBatsmenOne);

        valueEventListenerBatsmenTwo = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String[] batsmenTwo = new String[4];
                int i = 0;
                for(DataSnapshot ds : dataSnapshot.getChildren()) {
                    batsmenTwo[i] = (ds.getValue().toString());
                    i++;

                }
                // Same layout as batsman one, for the second slot.
                tvBatsmen2Name.setText(batsmenTwo[1].toUpperCase());
                tvBatsmen2Score.setText(batsmenTwo[2]+" ("+batsmenTwo[0]+")");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        myRefBatsmenTwo.addValueEventListener(valueEventListenerBatsmenTwo);


        valueEventListenerBowler = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String[] bowler = new String[4];
                int i = 0;
                for(DataSnapshot ds : dataSnapshot.getChildren()) {
                    bowler[i] = (ds.getValue().toString());
                    i++;

                }
                // The bowler node is read in a different order: index 0 is the name, and the line
                // joins indices 2, 1 and 3 with dashes.
                tvBowlerName.setText(bowler[0].toUpperCase());
                tvBowlerScore.setText(bowler[2]+" - "+bowler[1]+" - "+bowler[3]);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        myRefBowler.addValueEventListener(valueEventListenerBowler);






        valueEventListenerBatsmen = new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Reads FIRSTBATSMEN or SECONDBATSMEN under the root according to scoreInnings at
                // the moment of the callback; a missing child decodes to null, which falls back to
                // an empty list.
                sportsCollection = dataSnapshot.child(scoreInnings+"BATSMEN").getValue(SportsCollection.class);

                // A new adapter on every change replaces the list view's adapter, so the list
                // always reflects the whole latest snapshot.
                batsmenScoreboardAdapter = new LiveBatsmenScoreboardAdapter(LiveScoreActivity.this, sportsCollection == null ? new ArrayList<BatsmenScoreboardModel>() : sportsCollection.getBatsmenScoreboardModelList1());
                lvBatsmen.setAdapter(batsmenScoreboardAdapter);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        myRefRoot.addValueEventListener(valueEventListenerBatsmen);


        valueEventListenerBowling = new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Same lookup for FIRSTBOWLER or SECONDBOWLER; building the new bowler adapter
                // also replaces the static list that every instance of that adapter reads.
                sportsCollection = dataSnapshot.child(scoreInnings+"BOWLER").getValue(SportsCollection.class);

                bowlerScoreboardAdapter = new LiveBowlerScoreboardAdapter(LiveScoreActivity.this, sportsCollection == null ? new ArrayList<BowlerScoreboardModel>() : sportsCollection.getBowlerScoreboardModelList1());
                lvBowler.setAdapter(bowlerScoreboardAdapter);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        myRefRoot.addValueEventListener(valueEventListenerBowling);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the exit animation for the transition begun by super.onBackPressed.
        overridePendingTransition(R.anim.left_to_right_reverse,R.anim.right_to_left_reverse);

        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the two innings buttons are registered here; each sets scoreInnings before calling
        // refresh, since the re-attached listeners read scoreInnings when their first data
        // arrives.
        switch (view.getId()) {

            case R.id.btn_team1_score:
                scoreInnings = "FIRST";
                refresh();
                break;

            case R.id.btn_team2_score:
                scoreInnings = "SECOND";
                refresh();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches every listener added in onCreate from the reference it was added to, so no
        // callback keeps writing to this activity's views after it is gone.
        super.onDestroy();
        myRefFlags.removeEventListener(valueEventListenerFlags);
        myRefTeamName1.removeEventListener(valueEventListenerTeamName1);
        myRefTeamName2.removeEventListener(valueEventListenerTeamName2);
        myRefScore.removeEventListener(valueEventListenerScore);
        myRefBatsmenOne.removeEventListener(valueEventListenerBatsmenOne);
        myRefBatsmenTwo.removeEventListener(valueEventListenerBatsmenTwo);
        myRefBowler.removeEventListener(valueEventListenerBowler);
        myRefRoot.removeEventListener(valueEventListenerBatsmen);
        myRefRoot.removeEventListener(valueEventListenerBowling);
    }

    /**
     * Attaches the pair of root listeners again. Firebase delivers current data as soon as a
     * listener is attached, and the listeners read scoreInnings then, so both lists redraw at once
     * for the new scoreInnings.
     */
    void refresh(){
        myRefRoot.removeEventListener(valueEventListenerBatsmen);
        myRefRoot.removeEventListener(valueEventListenerBowling);
        myRefRoot.addValueEventListener(valueEventListenerBatsmen);
        myRefRoot.addValueEventListener(valueEventListenerBowling);
    }

    public void thisOver(String balls){

        // split drops trailing empty strings, and an empty input yields one empty entry, so ""
        // shows a single blank slot; balls must not be null.
        String[] ballList = balls.split(",");

        // Fills slots in order and hides the rest; for example "1,4,W" shows three slots and hides
        // seven, and entries past the tenth are never shown.
        for (int i= 0; i < 10; i++){
            if(i < ballList.length){
                textViewArray[i].setText(ballList[i]);
                textViewArray[i].setVisibility(View.VISIBLE);
            }else{
                textViewArray[i].setVisibility(View.GONE);
            }

        }

    }

}

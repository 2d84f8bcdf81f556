/*
 * Shows a live, read-only summary of the match from the same GPL nodes that MainScore writes.
 * onCreate binds seven text views and attaches one value listener to each of the SCORE,
 * BATSMENONE, BATSMENTWO and BOWLER nodes. Each listener flattens its node's children into an
 * array and formats one line of text from it. onDestroy detaches all four listeners, and only
 * tvTeam1Score, tvBat1, tvBat2 and tvBowler receive text here.
 */
package com.zenvinix.mohd.galiakotapp.sports;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvinix.mohd.galiakotapp.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Read-only score board fed by four child nodes under GPL. Each text view refreshes whenever its
 * node changes.
 */
public class ScoreView extends AppCompatActivity {

    TextView tvTeam1Name, tvTeam1Score, tvTeam2Score, tvTeam2Name, tvBat1, tvBat2, tvBowler;

    FirebaseDatabase database;
    DatabaseReference  myRefScore, myRefBatsmenOne, myRefBatsmenTwo, myRefBowler;
    ValueEventListener listenerScore, listenerBatsmenOne, listenerBatsmenTwo, listenerBowler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_view);

        tvTeam1Name=findViewById(R.id.tv_team1_name);
        tvTeam2Name=findViewById(R.id.tv_team2_name);
        tvTeam1Score=findViewById(R.id.tv_team1_score);
        tvTeam2Score=findViewById(R.id.tv_team2_score);
        tvBat1=findViewById(R.id.tv_bat1);
        tvBat2=findViewById(R.id.tv_bat2);
        tvBowler=findViewById(R.id.tv_bowler);

        database = FirebaseDatabase.getInstance();
        myRefScore = database.getReference("GPL").child("SCORE");
        myRefBatsmenOne = database.getReference("GPL").child("BATSMENONE");
        myRefBatsmenTwo = database.getReference("GPL").child("BATSMENTWO");
        myRefBowler = database.getReference("GPL").child("BOWLER");

         listenerScore = myRefScore.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Children come in key order (OVER, RUN, WICKET, ZBALLS), so index 0 holds overs,
                // 1 runs and 2 wickets; ZBALLS at 3 is not shown.
                String[] score = new String[4];
                int count = 0;
                for (DataSnapshot dsp : snapshot.getChildren()) {
                    score[count] = (dsp.getValue().toString());
                    count++;
                }
                // Example: run 45, wicket 3 and over 6.2 show "45-3     Overs: 6.2".
                tvTeam1Score.setText(score[1] + "-" + score[2] + "     Overs: " + score[0]);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        listenerBatsmenOne = myRefBatsmenOne.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String[] batsmenOne = new String[4];
                int count = 0;
                for (DataSnapshot dsp : snapshot.getChildren()) {
                    batsmenOne[count] = (dsp.getValue().toString());
                    count++;
                }
                // Keys BALL, NAME, RUN give balls at 0, the name at 1 and runs at 2. For example,
                // name A with 32 runs from 20 balls shows "A      32 (20)", with the name as
                // stored.
                tvBat1.setText(batsmenOne[1] + "      " + batsmenOne[2] + " (" + batsmenOne[0] + ")");
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        listenerBatsmenTwo = myRefBatsmenTwo.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String[] batsmenTwo = new String[4];
                int count = 0;
                for (DataSnapshot dsp : snapshot.getChildren()) {
                    batsmenTwo[count] = (dsp.getValue().toString());
                    count++;
                }
                tvBat2.setText(batsmenTwo[1] + "      " + batsmenTwo[2] + " (" + batsmenTwo[0] + ")");
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
        listenerBowler = myRefBowler.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String[] bowler = new String[4];
                int count = 0;
                for (DataSnapshot dsp : snapshot.getChildren()) {
                    bowler[count] = (dsp.getValue().toString());
                    count++;
                }
                // Keys NAME, OVER, RUN, WICKET make the line read name, runs, overs, wickets. For
                // example, 18 runs in 3.0 overs with 2 wickets shows "18 - 3.0 - 2" after the
                // name.
                tvBowler.setText(bowler[0] + "    " + bowler[2] + " - " + bowler[1] + " - " + bowler[3]);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the four listeners keeps database updates from reaching this activity's views
        // after it is destroyed.
        myRefScore.removeEventListener(listenerScore);
        myRefBatsmenOne.removeEventListener(listenerBatsmenOne);
        myRefBatsmenTwo.removeEventListener(listenerBatsmenTwo);
        myRefBowler.removeEventListener(listenerBowler);
    }
}

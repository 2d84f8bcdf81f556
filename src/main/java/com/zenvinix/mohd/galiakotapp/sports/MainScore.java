/*
 * Lets a scorer edit a live cricket score on screen and push it to the Firebase Realtime Database
 * under the GPL node. onCreate binds the edit fields and attaches six value listeners that copy
 * the team-name, score, two-batsman and bowler nodes back into those fields, so the screen mirrors
 * the database. The plus buttons go through onClick to add(), which changes only the local field.
 * Nothing reaches the database until the update button calls update(), which writes every node and
 * sets the innings flags according to the INNINGS extra. onDestroy detaches the six listeners
 * attached in onCreate.
 */
package com.zenvinix.mohd.galiakotapp.sports;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvinix.mohd.galiakotapp.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MainScore extends AppCompatActivity implements View.OnClickListener {

    EditText tvBatsmen1Name, tvBatsmen2Name, tvBowlerName, tvTeam1Name, tvTeam2Name, tvScoreRun, tvScoreWicket, tvScoreOver, tvThisOver;
    EditText tvBatsmen1Run, tvBatsmen1Ball, tvBatsmen2Run, tvBatsmen2Ball;
    EditText tvBowlerOver, tvBowlerRun, tvBowlerWicket;
    Button btnBatsmen1RunAdd, btnBatsmen1BallAdd, btnBatsmen2RunAdd, btnBatsmen2BallAdd, btnScoreRunAdd, btnScoreOverAdd, btnScoreWicketAdd;
    Button btnBowlerOverAdd, btnBowlerRunAdd, btnBowlerWicketAdd;
    Button btnUpdate;
    /**
     * Copied from the INNINGS intent extra in onCreate; update() compares it with SECOND, ignoring
     * case, to choose which flags to write.
     */
    String innings;


    private FirebaseAuth mAuth;
    FirebaseDatabase database;
    /**
     * myRef is the GPL root that update() and saveScore() write through; the other references are
     * its child nodes and are used only for listening.
     */
    DatabaseReference myRef, myRefScore, myRefBatsmenOne, myRefBatsmenTwo, myRefBowler, myRefTeamName1, myRefTeamName2;
    /**
     * Kept as fields so onDestroy can detach exactly the listeners that onCreate attached.
     */
    ValueEventListener listenerScore, listenerBatsmenOne, listenerBatsmenTwo, listenerBowler, listenerTeamName1, listenerTeamName2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_score);

        // The launching intent must carry an INNINGS extra; with no extras bundle, getExtras()
        // returns null and this line throws.
        innings=(String)getIntent().getExtras().get("INNINGS");

        mAuth = FirebaseAuth.getInstance();

        database = FirebaseDatabase.getInstance();
        myRef = database.getReference("GPL");

        database = FirebaseDatabase.getInstance();
        myRefScore = database.getReference("GPL").child("SCORE");
        myRefBatsmenOne = database.getReference("GPL").child("BATSMENONE");
        myRefBatsmenTwo = database.getReference("GPL").child("BATSMENTWO");
        myRefBowler = database.getReference("GPL").child("BOWLER");
        myRefTeamName1 = database.getReference("GPL").child("TEAMNAME1");
        myRefTeamName2 = database.getReference("GPL").child("TEAMNAME2");

        tvTeam1Name = findViewById(R.id.tv_team1_name);
        tvTeam2Name = findViewById(R.id.tv_team2_name);
        tvScoreRun = findViewById(R.id.tv_score_run);
        tvScoreOver = findViewById(R.id.tv_score_over);
        tvScoreWicket = findViewById(R.id.tv_score_wicket);
        tvThisOver = findViewById(R.id.et_this_over);

        tvBatsmen1Name = findViewById(R.id.tv_bat1_name);
        tvBatsmen2Name = findViewById(R.id.tv_bat2_name);
        tvBatsmen1Run = findViewById(R.id.tv_bat1_run);
        tvBatsmen1Ball = findViewById(R.id.tv_bat1_ball);
        tvBatsmen2Run = findViewById(R.id.tv_bat2_run);
        tvBatsmen2Ball = findViewById(R.id.tv_bat2_ball);

        tvBowlerName = findViewById(R.id.tv_bowler_name);
        tvBowlerRun = findViewById(R.id.tv_bowler_run);
        tvBowlerOver = findViewById(R.id.tv_bowler_over);
        tvBowlerWicket = findViewById(R.id.tv_bowler_wicket);

        btnBatsmen1RunAdd = findViewById(R.id.btn_bat1_run_add);
        btnBatsmen1BallAdd = findViewById(R.id.btn_bat1_ball_add);
        btnBatsmen2RunAdd = findViewById(R.id.btn_bat2_run_add);
        btnBatsmen2BallAdd = findViewById(R.id.btn_bat2_ball_add);
        btnScoreRunAdd = findViewById(R.id.btn_score_run_add);
        btnScoreOverAdd = findViewById(R.id.btn_score_over_add);
        btnScoreWicketAdd = findViewById(R.id.btn_score_wicket_add);
        btnBowlerRunAdd = findViewById(R.id.btn_bowler_run_add);
        btnBowlerOverAdd = findViewById(R.id.btn_bowler_over_add);
        btnBowlerWicketAdd = findViewById(R.id.btn_bowler_wicket_add);
        btnUpdate = findViewById(R.id.btn_update);

        btnBatsmen1RunAdd.setOnClickListener(this);
        btnBatsmen1BallAdd.setOnClickListener(this);
        btnBatsmen2RunAdd.setOnClickListener(this);
        btnBatsmen2BallAdd.setOnClickListener(this);
        btnScoreRunAdd.setOnClickListener(this);
        btnScoreOverAdd.setOnClickListener(this);
        btnScoreWicketAdd.setOnClickListener(this);
        btnBowlerRunAdd.setOnClickListener(this);
        btnBowlerOverAdd.setOnClickListener(this);
        btnBowlerWicketAdd.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);

        ///////////////////////////////////////////////////////////////////////////////////////////////////TEAMNAMES
        listenerTeamName1 = myRefTeamName1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Requires TEAMNAME1/NAME to exist, since a missing value gives null and
                // toString() throws. The name is shown upper-cased, so the next update() writes it
                // back upper-cased.
                tvTeam1Name.setText(snapshot.child("NAME").getValue().toString().toUpperCase());
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
        listenerTeamName2 = myRefTeamName2.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                tvTeam2Name.setText(snapshot.child("NAME").getValue().toString().toUpperCase());
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        //////////////////////////////////////////////////////////////////////////////////////////////////DATAEVENT
        listenerScore = myRefScore.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Children arrive in key order, so the four keys update() writes (OVER, RUN,
                // WICKET, ZBALLS) land at indices 0 to 3 in that order. The setText calls below
                // depend on that order, and the array has room for only four children.
                String[] score = new String[4];
                int count = 0;
                for (DataSnapshot dsp : snapshot.getChildren()) {
                    score[count] = (dsp.getValue().toString());
                    count++;
                }
                tvScoreRun.setText(score[1]);
                tvScoreOver.setText(score[0]);
                tvScoreWicket.setText(score[2]);
                tvThisOver.setText(score[3]);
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
                // Key order BALL, NAME, RUN, STRIKE puts balls at 0, the name at 1 and runs at 2;
                // STRIKE at 3 is read but not shown.
                tvBatsmen1Name.setText(batsmenOne[1].toUpperCase());
                tvBatsmen1Run.setText(batsmenOne[2]);
                tvBatsmen1Ball.setText(batsmenOne[0]);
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
                tvBatsmen2Name.setText(batsmenTwo[1].toUpperCase());
                tvBatsmen2Run.setText(batsmenTwo[2]);
                tvBatsmen2Ball.setText(batsmenTwo[0]);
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
                // Key order NAME, OVER, RUN, WICKET puts the name at 0, overs at 1, runs at 2 and
                // wickets at 3.
                tvBowlerName.setText(bowler[0].toUpperCase());
                tvBowlerRun.setText(bowler[2]);
                tvBowlerOver.setText(bowler[1]);
                tvBowlerWicket.setText(bowler[3]);
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops the database from calling back into the views of a destroyed
        // activity.
        myRefTeamName1.removeEventListener(listenerTeamName1);
        myRefTeamName2.removeEventListener(listenerTeamName2);
        myRefScore.removeEventListener(listenerScore);
        myRefBatsmenOne.removeEventListener(listenerBatsmenOne);
        myRefBatsmenTwo.removeEventListener(listenerBatsmenTwo);
        myRefBowler.removeEventListener(listenerBowler);
    }


    @Override
    public void onClick(View v) {
        // Each plus button maps to one add() call on its own field; only btn_update writes to the
        // database.
        switch (v.getId()) {
            case R.id.btn_update:
                update();
                break;
            case R.id.btn_bat1_run_add:
                add(tvBatsmen1Run);
                break;
            case R.id.btn_bat1_ball_add:
                add(tvBatsmen1Ball);
                break;
            case R.id.btn_bat2_run_add:
                add(tvBatsmen2Run);
                break;
            case R.id.btn_bat2_ball_add:
                add(tvBatsmen2Ball);
                break;
            case R.id.btn_score_run_add:
                add(tvScoreRun);
                break;
            case R.id.btn_score_over_add:
                add(tvScoreOver);
                break;
            case R.id.btn_score_wicket_add:
                add(tvScoreWicket);
                break;
            case R.id.btn_bowler_run_add:
                add(tvBowlerRun);
                break;
            case R.id.btn_bowler_over_add:
                add(tvBowlerOver);
                break;
            case R.id.btn_bowler_wicket_add:
                add(tvBowlerWicket);
                break;
        }
    }


    /**
     * Sixth-ball values for overs 0 through 19, the twenty overs of an innings. Only these values
     * trigger the roll-over to the next whole over.
     */
    float[] oversArray={(float)0.6,(float)1.6,(float)2.6,(float)3.6,(float)4.6,(float)5.6,(float)6.6,(float)7.6,(float)8.6,(float)9.6,
            (float)10.6,(float)11.6,(float)12.6,(float)13.6,(float)14.6,(float)15.6,(float)16.6,(float)17.6,(float)18.6,(float)19.6};
    /**
     * Adds one step to the field's text in place. The two overs fields step by one ball (0.1) and
     * roll over after the sixth ball; every other field steps as an integer. The change stays
     * local until update() runs.
     */
    public void add(EditText et) {
            String text = et.getText().toString();
            // Locale.US fixes the decimal separator to '.', so the formatted text parses back with
            // Float.parseFloat whatever the device locale is.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            if (et.equals(tvScoreOver)||et.equals(tvBowlerOver)){
                // Formatting to two decimals drops float error left by the addition: "2.5" becomes
                // "2.60", which parses to the same float as (float)2.6, so the equality test below
                // can match.
                text = df.format(Float.parseFloat(text)+0.1F);
                float overs=Float.parseFloat(text);
                // after the sixth ball of an over, roll over to the next whole over
                for (int i=0;i<oversArray.length;i++){
                    // Exact float equality works because both sides come from the same decimal
                    // value. For example, 2.6 matches index 2 and the field becomes "3.0". Values
                    // past 19.6 find no match, so 20.5 steps to 20.6.
                    if (overs==oversArray[i]){
                        et.setText(""+(float)(i+1));
                        return;
                    }
                }
                // Case with no roll-over: 0.3 becomes "0.4", since Float's string form prints the
                // shortest decimal.
                et.setText(""+overs);
            }else {
                int value;
                // The field must hold a plain integer; empty or decimal text makes parseInt throw
                // NumberFormatException.
                value = Integer.parseInt(text);
                value = value + 1;
                et.setText("" + value);
            }
        }

    public void update() {
        // Looks the views up again by the same ids that onCreate used. tvThisOver is not looked up
        // again and keeps its binding from onCreate.
        tvTeam1Name = findViewById(R.id.tv_team1_name);
        tvTeam2Name = findViewById(R.id.tv_team2_name);
        tvScoreRun = findViewById(R.id.tv_score_run);
        tvScoreOver = findViewById(R.id.tv_score_over);
        tvScoreWicket = findViewById(R.id.tv_score_wicket);

        tvBatsmen1Name = findViewById(R.id.tv_bat1_name);
        tvBatsmen2Name = findViewById(R.id.tv_bat2_name);
        tvBatsmen1Run = findViewById(R.id.tv_bat1_run);
        tvBatsmen1Ball = findViewById(R.id.tv_bat1_ball);
        tvBatsmen2Run = findViewById(R.id.tv_bat2_run);
        tvBatsmen2Ball = findViewById(R.id.tv_bat2_ball);

        tvBowlerName = findViewById(R.id.tv_bowler_name);
        tvBowlerRun = findViewById(R.id.tv_bowler_run);
        tvBowlerOver = findViewById(R.id.tv_bowler_over);
        tvBowlerWicket = findViewById(R.id.tv_bowler_wicket);

        // Any INNINGS value other than SECOND (ignoring case) records the current total as
        // LASTSCORE and marks the first innings. SECOND only sets the flag and leaves LASTSCORE as
        // the first innings left it.
        if (!innings.equalsIgnoreCase("SECOND"))
            saveScore();
        else
            myRef.child("FLAGS").child("INNINGS").setValue("SECOND");

        // Every value is stored as the text shown in its field, so readers get strings such as
        // "12" rather than numbers.
        myRef.child("TEAMNAME1").child("NAME").setValue(tvTeam1Name.getText().toString());
        myRef.child("TEAMNAME2").child("NAME").setValue(tvTeam2Name.getText().toString());

        myRef.child("BATSMENONE").child("NAME").setValue(tvBatsmen1Name.getText().toString());
        myRef.child("BATSMENONE").child("RUN").setValue(tvBatsmen1Run.getText().toString());
        myRef.child("BATSMENONE").child("BALL").setValue(tvBatsmen1Ball.getText().toString());
        // The strike marker always goes on batsman one and is always cleared for batsman two.
        myRef.child("BATSMENONE").child("STRIKE").setValue("*");

        myRef.child("BATSMENTWO").child("NAME").setValue(tvBatsmen2Name.getText().toString());
        myRef.child("BATSMENTWO").child("RUN").setValue(tvBatsmen2Run.getText().toString());
        myRef.child("BATSMENTWO").child("BALL").setValue(tvBatsmen2Ball.getText().toString());
        myRef.child("BATSMENTWO").child("STRIKE").setValue("");

        myRef.child("SCORE").child("OVER").setValue(tvScoreOver.getText().toString());
        myRef.child("SCORE").child("RUN").setValue(tvScoreRun.getText().toString());
        myRef.child("SCORE").child("WICKET").setValue(tvScoreWicket.getText().toString());
        // ZBALLS takes this over's text; its key sorts last, which is why the listeners read it at
        // index 3.
        myRef.child("SCORE").child("ZBALLS").setValue(tvThisOver.getText().toString());

        myRef.child("BOWLER").child("NAME").setValue(tvBowlerName.getText().toString());
        myRef.child("BOWLER").child("RUN").setValue(tvBowlerRun.getText().toString());
        myRef.child("BOWLER").child("OVER").setValue(tvBowlerOver.getText().toString());
        myRef.child("BOWLER").child("WICKET").setValue(tvBowlerWicket.getText().toString());
    }

    void saveScore() {
        // Example: run 45, wicket 3 and over 6.2 store "45/3   6.2".
        myRef.child("FLAGS").child("LASTSCORE").setValue(tvScoreRun.getText().toString() + "/" + tvScoreWicket.getText().toString() + "   " + tvScoreOver.getText().toString());
        myRef.child("FLAGS").child("INNINGS").setValue("FIRST");
    }
}

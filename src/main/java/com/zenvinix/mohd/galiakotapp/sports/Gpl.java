/*
 * Menu that leads into the cricket scoring screens. Four buttons share one click handler that
 * switches on the view id. The start button opens LiveScoreActivity directly; the other three
 * first ask for an innings in a dialog, then open MainScore, BatsmenScoreboard or BowlerScoreboard
 * with that innings as the "INNINGS" extra. The batsmen and bowler screens use that extra as the
 * prefix of the database node they read and write.
 */
package com.zenvinix.mohd.galiakotapp.sports;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvinix.mohd.galiakotapp.R;

public class Gpl extends AppCompatActivity implements View.OnClickListener {
    /**
     * Looked up in onCreate only to attach the click handler; onClick compares view ids and never
     * reads these fields.
     */
    Button btnStart, btnScore,btnBatsmen,btnBowler;
    /**
     * Holds the innings last picked in any of the three dialogs; each dialog button sets it just
     * before putting it in the intent.
     */
    String innings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpl);
         btnStart= (Button)findViewById(R.id.btn_start);
        btnScore= (Button)findViewById(R.id.btn_main_score);
        btnBatsmen= (Button)findViewById(R.id.btn_batsmen);
        btnBowler= (Button)findViewById(R.id.btn_bowler);

    // All four buttons route to onClick below; a view id matching no case does nothing.
    btnStart.setOnClickListener(this);
        btnScore.setOnClickListener(this);
        btnBatsmen.setOnClickListener(this);
        btnBowler.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {

            case R.id.btn_start:
                Intent intent = new Intent(this,LiveScoreActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_batsmen:
              showBatsmen();
                break;
            case R.id.btn_bowler:
              showBowler();
                break;

            case R.id.btn_main_score:
              showScore();
                break;


        }
    }

    /**
     * In these dialogs FIRST is the negative button and SECOND the positive one, the reverse of
     * show() in the scoreboard screens; dismissing opens nothing.
     */
    void showScore(){
        new AlertDialog.Builder(this)

                .setTitle("Alex Demo")
                .setMessage("Select innings")

                .setNegativeButton("FIRST", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // "FIRST" is already upper case, so the extra is exactly "FIRST".
                        innings = "FIRST".toUpperCase();

                        Intent intent = new Intent(getApplicationContext(), MainScore.class);
                        // The key "INNINGS" must match the key the opened screen reads from its
                        // extras.
                        intent.putExtra("INNINGS",innings);
                        startActivity(intent);


                    }
                })
                .setPositiveButton("SECOND", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        innings = "SECOND".toUpperCase();

                        Intent intent = new Intent(getApplicationContext(), MainScore.class);
                        intent.putExtra("INNINGS",innings);
                        startActivity(intent);


                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();


    }
    /**
     * Picking SECOND sends "SECOND", so BatsmenScoreboard listens to and saves at
     * GPL/SECONDBATSMEN.
     */
    void showBatsmen(){
        new AlertDialog.Builder(this)

                .setTitle("Alex Demo")
                .setMessage("Select innings")

                .setNegativeButton("FIRST", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        innings = "FIRST".toUpperCase();

                        Intent intent = new Intent(getApplicationContext(), BatsmenScoreboard.class);
                        intent.putExtra("INNINGS",innings);
                        startActivity(intent);


                    }
                })
                .setPositiveButton("SECOND", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        innings = "SECOND".toUpperCase();

                        Intent intent = new Intent(getApplicationContext(), BatsmenScoreboard.class);
                        intent.putExtra("INNINGS",innings);
                        startActivity(intent);


                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();


    }
    /**
     * Picking FIRST sends "FIRST", so BowlerScoreboard listens to and saves at GPL/FIRSTBOWLER.
     */
    void showBowler(){
        new AlertDialog.Builder(this)

                .setTitle("Alex Demo")
                .setMessage("Select innings")

                .setNegativeButton("FIRST", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        innings = "FIRST".toUpperCase();

                        Intent intent = new Intent(getApplicationContext(), BowlerScoreboard.class);
                        intent.putExtra("INNINGS",innings);
                        startActivity(intent);


                    }
                })
                .setPositiveButton("SECOND", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        innings = "SECOND".toUpperCase();

                        Intent intent = new Intent(getApplicationContext(), BowlerScoreboard.class);
                        intent.putExtra("INNINGS",innings);
                        startActivity(intent);


                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();


    }
}

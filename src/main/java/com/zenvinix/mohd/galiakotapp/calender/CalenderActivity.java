/*
 * Shows today's Hijri day number in Arabic-Indic digits and hosts the calendar fragment in
 * main_content. The today button swaps in MainFragment again, and both back paths finish with a
 * reverse slide animation.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenvinix.mohd.galiakotapp.R;

/**
 * Hosts the calendar fragment and shows the value of Current(BohraCalendar.DAY) in tv_today using
 * Arabic-Indic digits.
 */
public class CalenderActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView imageViewToday,imageViewBack;
    private static final int FRAGMENT_MAIN = 1;
    /**
     * Holds a fragment whose transaction threw, so that onResume can retry it; replaceFragment
     * clears it after any commit that succeeds.
     */
    private Fragment pendingFragment = null;
    TextView tvToday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        imageViewToday=findViewById(R.id.img_today);
        imageViewBack=findViewById(R.id.img_back);
        tvToday=findViewById(R.id.tv_today);
        // Today's day comes from BohraCalendar rather than from the Calender class in this
        // package.
        int todayDate=new BohraCalendar().Current(BohraCalendar.DAY);
        tvToday.setText(decimalToArabic(todayDate));
        imageViewToday.setOnClickListener(this);
        imageViewBack.setOnClickListener(this);
        renderFragment(FRAGMENT_MAIN);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (this.pendingFragment != null) {
            replaceFragment(this.pendingFragment);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right_reverse, R.anim.right_to_left_reverse);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_today) {
            Fragment mainFragment = MainFragment.getInstance();
            replaceFragment(mainFragment);
        }
        if (v.getId() == R.id.img_back) {
            super.onBackPressed();
            overridePendingTransition(R.anim.left_to_right_reverse, R.anim.right_to_left_reverse);
            finish();
        }

    }

    private void renderFragment(int fragment) {
        if (fragment == FRAGMENT_MAIN)
            replaceFragment(MainFragment.getInstance());
    }

    /**
     * Any exception from the transaction is caught, and the fragment is kept for onResume instead
     * of the activity failing here.
     */
    private void replaceFragment(Fragment fragment) {
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
            this.pendingFragment = null;
        } catch (Exception e) {
            this.pendingFragment = fragment;
        }
    }
    /**
     * Uses the same mapping as Calender.decimalToArabic: each ASCII digit becomes the Arabic-Indic
     * digit of the same value and other characters pass through, so 7 shows as "٧".
     */
    public String decimalToArabic(int date) {
        String dateStr = date + "";
        char arabicChars[] = { '٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩' };
        StringBuilder builder = new StringBuilder();
        for (int j = 0; j < dateStr.length(); j++)
            if (Character.isDigit(dateStr.charAt(j)))
                builder.append(arabicChars[dateStr.charAt(j) - '0']);
            else
                builder.append(dateStr.charAt(j));
        return builder.toString();
    }
}

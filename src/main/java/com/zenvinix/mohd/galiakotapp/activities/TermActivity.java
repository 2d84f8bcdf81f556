/*
 * Shows one of two fixed terms texts, chosen by the string extra "type". The texts are constants
 * here, so the screen needs no network or preferences.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.zenvinix.mohd.galiakotapp.R;

/**
 * Terms and conditions. The extra "type" picks the text: "1" the merchant's, anything else ("0")
 * an offer's.
 */
public class TermActivity extends BaseActivity {

    /**
     * Points are separated by blank lines made with "\n\n". Keep that when adding a point, so the
     * TextView shows the same spacing.
     */
    private static final String OFFER_TERMS = "1. The offer can be claimed only at the shop named on the coupon, until its expiry date.\n\n"
            + "2. Show the QR code to the merchant, who scans it to redeem the offer.\n\n"
            + "3. Each coupon can be redeemed once.\n\n"
            + "4. Where a minimum purchase is shown, the offer applies only to purchases of that amount or more.\n\n"
            + "5. The conditions given with the offer also apply.\n\n"
            + "6. The merchant alone is responsible for the goods and services sold.";

    private static final String MERCHANT_TERMS = "1. Only a registered merchant may sign in, with the mobile number and username given at registration.\n\n"
            + "2. The mobile number is verified with a one-time password sent by SMS.\n\n"
            + "3. Scan a customer's coupon at the time of purchase and honour the offer as published.\n\n"
            + "4. A coupon can be redeemed once, and every scan is recorded.\n\n"
            + "5. Keep your username private: you are responsible for every scan made with it.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term);

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        TextView txtTerms = (TextView) findViewById(R.id.txtTerms);

        // Comparing from the literal side makes a missing extra safe: getStringExtra returns null,
        // "1".equals(null) is false, and the offer terms are shown. An integer extra of 1 is not a
        // string, so it also falls through to the offer terms.
        if ("1".equals(getIntent().getStringExtra("type"))) {
            txtTitle.setText("Merchant Terms & Conditions");
            txtTerms.setText(MERCHANT_TERMS);
        } else {
            txtTitle.setText("Offer Terms & Conditions");
            txtTerms.setText(OFFER_TERMS);
        }
    }
}

/*
 * First step of merchant sign-in: collects a mobile number and username, sends them to the server,
 * and on a 200 reply stores the response as temp_user and opens OtpActivity with the number.
 * OtpActivity promotes temp_user to per_user after the phone code is confirmed, and a stored
 * per_user makes onCreate go straight to ScanActivity. The terms link opens TermActivity.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.request.AuthenticateMerchantRequest;
import com.zenvinix.mohd.galiakotapp.models.response.AuthenticateMerchantResponse;
import com.zenvinix.mohd.galiakotapp.networks.ApiServicesClient;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.utils.Global;
import com.google.android.material.textfield.TextInputEditText;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MerchantVerificationActivity extends BaseActivity implements View.OnClickListener {

    Button btn_verify;
    EditText edt_number, edt_username;
    ImageView profile_image;
    TextView txt_term, tvResend;
    CardView cardSubmit;
    TextInputEditText edtOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A merchant already verified in an earlier run is sent to the scan screen and this
        // activity is finished.
        if (MySharedpreference.getUser("per_user", this) != null) {
            startActivity(new Intent(this, ScanActivity.class));
            finish();
        }
        setContentView(R.layout.main);
        intiViews();


    }

    /**
     * Binds the form views and routes clicks on the verify button and terms text to onClick.
     */
    private void intiViews() {
        cardSubmit = findViewById(R.id.cardSubmit);
        edtOtp = findViewById(R.id.edtOtp);
        edt_username = findViewById(R.id.edt_username);
        profile_image = findViewById(R.id.profile_image);
        btn_verify = findViewById(R.id.btn_verify);
        edt_number = findViewById(R.id.edt_number);
        txt_term = findViewById(R.id.txt_term);
        btn_verify.setOnClickListener(this);
        txt_term.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_verify:
                // The number must be at least 12 characters, room for a country code, so 11
                // characters is rejected; the username needs at least 8. Either failure shows a
                // toast and sends nothing.
                if (("" + edt_number.getText().toString()).length() < 12) {
                    Toast.makeText(getApplicationContext(), "please enter valid mobile number with country code", Toast.LENGTH_LONG).show();
                    return;
                } else if (!(("" + edt_username.getText().toString()).length() >= 8)) {
                    Toast.makeText(getApplicationContext(), "please enter valid username", Toast.LENGTH_LONG).show();
                    return;
                }
                showProgressDialog("Please wait...");
                // The request runs on the io scheduler and its callbacks on the main thread, so
                // the views and toasts can be touched directly.
                ApiServicesClient.getApiServices().authenticateMerchant(new AuthenticateMerchantRequest(edt_number.getText().toString(), edt_username.getText().toString()))
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<AuthenticateMerchantResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("MerchantVerification", "onError: "+e.getMessage());
                        // Chooses the message by connectivity at failure time: no network gives
                        // the network-error string, otherwise the generic one.
                        String errorMsg = (!Global.isNetworkAvailable(MerchantVerificationActivity.this))
                                ? getResources().getString(R.string.text_network_error)
                                : getResources().getString(R.string.text_generic_error);
                        onDisplayError(errorMsg);
                    }

                    @Override
                    public void onNext(AuthenticateMerchantResponse response) {
                        hideProgressDialog();
                        // A null response only dismisses the progress dialog; any status other
                        // than 200 shows a generic toast and stays on this screen.
                        if (response != null) {
                            if (response.getStatusCode() == 200) {
                                MySharedpreference.setUser("temp_user", response, getApplicationContext());
                                Intent intent = new Intent(MerchantVerificationActivity.this, OtpActivity.class);
                                // OtpActivity reads this number to start phone verification.
                                intent.putExtra("number", edt_number.getText().toString());
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });


                break;

            case R.id.txt_term:
                Intent intentTerm = new Intent(MerchantVerificationActivity.this, TermActivity.class);
                intentTerm.putExtra("type", "1");
                startActivity(intentTerm);
                break;

        }
    }
}

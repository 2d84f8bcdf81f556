package com.zenvinix.mohd.galiakotapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

/**
 * Verifies the merchant's phone number with a Firebase SMS code entered on an on-screen keypad. On
 * successful sign-in, "temp_user" is copied to "per_user" and ScanActivity opens.
 */
public class OtpActivity extends AppCompatActivity implements View.OnClickListener {

    Button btn_verify;
    CardView cardSubmit;
    String mobileNo;
    private FirebaseAuth mAuth;
    TextInputEditText edtOtp;
    TextView tvResend;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    private PhoneAuthProvider.ForceResendingToken mResendToken;
    String mVerificationId;

    EditText editText; // used to output the result

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        mAuth = FirebaseAuth.getInstance();


        editText = (EditText) findViewById(R.id.editText); // the edit text to put output from the numpad
        btn_verify = (Button) findViewById(R.id.btn_verify);

        btn_verify.setOnClickListener(this);
        tvResend = (TextView) findViewById(R.id.tvResend);
        tvResend.setOnClickListener(this);

        final MyKeyboard keyboard = (MyKeyboard) findViewById(R.id.keyboard); // Bind your custom keyboard

        editText.setRawInputType(InputType.TYPE_CLASS_TEXT); // Tells Android to handle inputs from this source, but without a keyboard.
        editText.setTextIsSelectable(true); // Okay to select to copy and paste

        Button keyboard_enter = (Button) findViewById(R.id.button_enter);
        keyboard_enter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The keypad's enter key reuses the verify button's handler, so the empty-input
                // check applies to it too.
                btn_verify.performClick();
            }
        });

        InputConnection ic = editText.onCreateInputConnection(new EditorInfo());
        // The keypad writes into editText through this connection rather than through the system
        // keyboard.
        keyboard.setInputConnection(ic);


        // The "" prefix turns a missing extra into the text "null" rather than a null reference.
        mobileNo = "" + getIntent().getStringExtra("number");
        // The SMS is requested as soon as the screen opens, with a 60-second timeout.
        startPhoneNumberVerification(mobileNo);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_verify:
                if (editText.getText().toString().length() > 0) {
                    verifyCode();
                } else {
                    Toast.makeText(this, "Please enter OTP", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvResend:
                resendCode();
                break;
        }
    }


    private void startPhoneNumberVerification(String phoneNumber) {
        // Callbacks are rebuilt before each request, so verification ID and resend token always
        // come from the latest one.
        setUpVerificationCallbacks();
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber /* phone number to verify */,
                60 /* timeout duration */, TimeUnit.SECONDS /* unit */, this /* activity */,
                mCallbacks);
    }

    private void setUpVerificationCallbacks() {
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // This callback will be invoked in two situations:
                // 1 - Instant verification. In some cases the phone number can be instantly
                //     verified without needing to send or enter a verification code.
                // 2 - Auto-retrieval. On some devices Google Play services can automatically
                //     detect the incoming verification SMS and perform verificaiton without
                //     user action.
                Log.v("akramq", "onVerification Completed");
                // This path signs in without the user typing a code.
                signInWithPhoneAuthCredentialAuto(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // This callback is invoked in an invalid request for verification is made,
                // for instance if the the phone number format is not valid.


                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    // Invalid request
                    Log.d("akram", "Invalid credential: "
                            + e.getLocalizedMessage());
                    // Only invalid-credential errors reach the user. Quota errors are only logged.
                    Toast.makeText(OtpActivity.this, "" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    // SMS quota exceeded
                    Log.d("akram", "SMS Quota exceeded.");
                }


            }

            @Override
            public void onCodeSent(String verificationId,
                                   PhoneAuthProvider.ForceResendingToken token) {
                // The SMS verification code has been sent to the provided phone number, we
                // now need to ask the user to enter the code and then construct a credential
                // by combining the code with a verification ID.
                // Save verification ID and resending token so we can use them later
                mResendToken = token;
                // mVerificationId stays null until this callback runs; until then verifyCode
                // only shows a toast.
                mVerificationId = verificationId;
                Log.v("akramq", "onCode send" + mVerificationId);
            }
        };
    }

    /**
     * The typed digits are the code passed to Firebase. Numbers of 11 characters or fewer, or a
     * code typed before one has been sent, only show a toast.
     */
    private void verifyCode() {
        if (mobileNo.length() > 11 && mVerificationId != null) {
            String code = editText.getText().toString();
            PhoneAuthCredential phoneAuthCredential = PhoneAuthProvider.getCredential(mVerificationId, code);
            signInWithPhoneAuthCredentialsManual(phoneAuthCredential);
        } else {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the token from the latest onCodeSent. It is null if no code has been sent yet.
     */
    private void resendCode() {
        setUpVerificationCallbacks();

        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                mobileNo,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                mCallbacks,         // OnVerificationStateChangedCallbacks
                mResendToken);
    }


    private void signInWithPhoneAuthCredentialsManual(PhoneAuthCredential credential) {

        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Toast.makeText(OtpActivity.this, "verification completed",
                                    Toast.LENGTH_SHORT).show();
                            // Promoting the pending user makes MerchantVerificationActivity skip
                            // directly to ScanActivity from then on.
                            MySharedpreference.setUser("per_user", MySharedpreference.getUser("temp_user", OtpActivity.this), OtpActivity.this);
                            Intent intent = new Intent(OtpActivity.this, ScanActivity.class);
                            startActivity(intent);
                            // Finishing removes the OTP screen, so back from ScanActivity does not
                            // return to it.
                            finish();

                        } else {
                            // Sign in failed, display a message and update the UI

                            Toast.makeText(OtpActivity.this, "Please enter correct otp",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Same success handling as the manual path. A failed automatic sign-in shows nothing, and the
     * user can still type the code.
     */
    private void signInWithPhoneAuthCredentialAuto(PhoneAuthCredential credential) {

        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.v("akram", "on success auto");
                            // Sign in success, update UI with the signed-in user's information
                            Toast.makeText(OtpActivity.this, "verification completed",
                                    Toast.LENGTH_SHORT).show();

                            MySharedpreference.setUser("per_user", MySharedpreference.getUser("temp_user", OtpActivity.this), OtpActivity.this);
                            Intent intent = new Intent(OtpActivity.this, ScanActivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                            }
                        }
                    }
                });
    }
}

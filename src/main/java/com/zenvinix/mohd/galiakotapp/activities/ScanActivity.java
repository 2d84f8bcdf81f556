/*
 * The camera scanner view is created only after the camera permission is granted, and onResume and
 * onPause start and stop it only once it exists. Each decoded result goes to handleResult, which
 * compares it with the last handled text, splits it into merchant prefix, offer code and email,
 * and then either shows the invalid-merchant popup or posts a scan request. The response leads to
 * a popup, and an error leads to an error message. The code re-arms the scanner (sets the result
 * handler and starts the camera) after an error, after a non-request branch, or when the user taps
 * the popup card. barcode is the state these steps share.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.models.request.ScanCodeRequest;
import com.zenvinix.mohd.galiakotapp.models.response.ScanCodeResponse;
import com.zenvinix.mohd.galiakotapp.networks.ApiServicesClient;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.utils.Global;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Merchant-side scanner. It reads a customer's QR code, checks the merchant prefix, and posts the
 * offer code and email to the server.
 */
public class ScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    /**
     * Receives the scanner view when the permission is granted.
     */
    ViewGroup contentFrame;

    /**
     * Null until the camera permission is granted, so every lifecycle use checks it first.
     */
    private ZXingScannerView mScannerView;
    ImageView img_cancel;
    RelativeLayout rel;
    /**
     * barcode holds the last handled text, so the same code read twice in a row is processed only
     * once, unless its request failed.
     */
    String barcode = "", barcodes = "";
    /**
     * The latest result popup. Each popup method replaces it, and its card click dismisses the
     * current one.
     */
    Dialog custom_pd;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.fragment_book_scan);
        contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        img_cancel = (ImageView) findViewById(R.id.img_cancel);
        rel = (RelativeLayout) findViewById(R.id.rel);
        img_cancel.bringToFront();
        img_cancel.invalidate();

        rel.setVisibility(View.GONE);

        List<String> neededPermissions = new ArrayList<>();

        img_cancel.setOnClickListener(this);

        neededPermissions.add(Manifest.permission.CAMERA);

        // Request code 1 is sent, but the callback ignores the code and reads only the grant
        // results.
        ActivityCompat.requestPermissions(ScanActivity.this, neededPermissions.toArray(new String[neededPermissions.size()]), 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first launch onResume runs before the permission result arrives, so the scanner may
        // not exist yet.
        if (mScannerView != null) {
            mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
            mScannerView.startCamera();          // Start camera on resume
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mScannerView != null) {
            mScannerView.stopCamera();           // Stop camera on pause
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        // This is the scanner results.
        if (!("" + rawResult.getText()).equals(barcode)) {
            barcode = "" + rawResult.getText();
            // Layout: 8 chars of merchant user name, 8 chars of offer code, then the email. 17
            // is the minimum for a one-char email. For example, 25 chars give a 9-char email
            // at indices 16–24.
            if (barcode != null && barcode.length() >= 17) {
                // The stored merchant user name is compared with the first 8 characters, so a
                // stored name of any other length never matches.
                String merchantCode = MySharedpreference.getUser("per_user", getApplicationContext()).getMerchant().getUserName();
                String code = barcode.substring(0, 8);
                if (!code.equals(merchantCode)) {
                    // The return leaves barcode set. Reading the same code again takes the re-arm
                    // branch at the bottom instead of showing this popup again.
                    showInvalidMerchant(this);
                    return;
                }
                // The progress dialog appears only after the prefix check passes.
                showProgressDialog("Please wait...");
                String offerCode = barcode.substring(8, 16);
                // For a 22-character code, indices 0–7 are the merchant, 8–15 the offer code and
                // 16–21 the email.
                String email = barcode.substring(16);

                //API call to post scanned QR code
                ApiServicesClient.getApiServices().scanCode(new ScanCodeRequest(offerCode, code, email)).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribeOn(Schedulers.io()).
                        subscribe(new Subscriber<ScanCodeResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Because of observeOn this callback runs on the main thread, so
                                // it can touch views and dialogs directly.
                                Log.e("MerchantVerification", "onError: " + e.getMessage());
                                hideProgressDialog();
                                // The message depends on connectivity at the time of failure. The
                                // scanner is then re-armed for another attempt, which the same
                                // code may take.
                                barcode = "";
                                String errorMessage = "";
                                // The message depends on connectivity when the error arrives, not
                                // on the exception type.
                                if (!Global.isNetworkAvailable(ScanActivity.this)) {
                                    errorMessage = getResources().getString(R.string.text_network_error);
                                } else {
                                    errorMessage = getResources().getString(R.string.text_generic_error);
                                }
                                onDisplayError(errorMessage);
                                // After a failure the scanner restarts straight away, with no
                                // popup to dismiss.
                                mScannerView.setResultHandler(ScanActivity.this);
                                mScannerView.startCamera();
                            }

                            @Override
                            public void onNext(ScanCodeResponse scanCodeResponse) {
                                hideProgressDialog();
                                // A null response hides the dialog but shows no popup, and barcode
                                // keeps the code.
                                if (scanCodeResponse != null) {
                                    // Only status 200 reads the offer's discount. Any other status
                                    // passes 0 as the amount.
                                    if (scanCodeResponse.getStatusCode() == 200) {
                                        showPopup(ScanActivity.this, scanCodeResponse.getMessage(), scanCodeResponse.getStatusCode(), scanCodeResponse.getOffer().getDiscount());
                                    } else
                                        showPopup(ScanActivity.this, scanCodeResponse.getMessage(), scanCodeResponse.getStatusCode(), 0);
                                }
                            }
                        });
            } else {
                // barcode keeps the short text here, so reading the same short code again skips
                // this toast and only re-arms the scanner.
                Toast.makeText(getApplicationContext(), "Invalid Code", Toast.LENGTH_LONG).show();
                if (mScannerView != null) {
                    mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
                    mScannerView.startCamera();          // Restart camera for the next scan
                }
            }
        } else {
            // The code just read again: the scanner stopped with it, so it is re-armed.
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // CAMERA starts out as granted and is then overwritten by the actual results. If both
        // arrays are empty, the default stands and the scanner is created.
        Map<String, Integer> perms = new HashMap<>();
        // Initial
        perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        // Fill with the actual results
        if (permissions != null && grantResults != null) {
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
        }
        // The map value is an Integer, which is unboxed for the comparison. The key always exists
        // because it was put above.
        if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
            contentFrame.addView(mScannerView);          // Add the scanner view to the content frame
            mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
            mScannerView.startCamera();          // Start camera
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cancel:
                rel.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens HomeActivity, and finishAffinity closes this task's activities instead of
        // returning to the previous screen.
        startActivity(new Intent(ScanActivity.this,HomeActivity.class));
        finishAffinity();
    }

    public void showPopup(Activity activity, String message, int status, Integer amount) {
        custom_pd = new Dialog(activity, android.R.style.Theme_Translucent);
        custom_pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        custom_pd.setContentView(R.layout.popup_result);
        // The popup can't be cancelled or closed by an outside touch, so tapping the card is the
        // only way to close it, and that tap re-arms the scanner.
        custom_pd.setCancelable(false);
        custom_pd.setCanceledOnTouchOutside(false);

        ImageView img = (ImageView) custom_pd.findViewById(R.id.img);
        CardView card = (CardView) custom_pd.findViewById(R.id.card);
        TextView txt_result = (TextView) custom_pd.findViewById(R.id.txt_result);
        // Any status other than 200 shows the server message. Prefixing "" turns a null message
        // into the text "null".
        if (status != 200) {
            img.setImageResource(R.drawable.cancel);
            card.setCardBackgroundColor(Color.parseColor("#E04F5F"));
            txt_result.setText("" + message);
        } else {
            img.setImageResource(R.drawable.checked);
            card.setCardBackgroundColor(Color.parseColor("#6AC259"));
            // On success a fixed confirmation text is shown instead of the server message.
            txt_result.setText(Html.fromHtml("This is a valid user to get this offer"));
        }
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                custom_pd.dismiss();
                mScannerView.setResultHandler(ScanActivity.this);
                mScannerView.startCamera();
            }
        });
        // The icon is raised above the card so it is drawn on top in the popup layout.
        img.bringToFront();
        img.invalidate();
        custom_pd.show();
    }

    /**
     * Uses the same popup layout as showPopup, with the failure icon, color and fixed text. Like
     * showPopup, it is closed only through the card, which restarts scanning.
     */
    public void showInvalidMerchant(Activity activity) {
        custom_pd = new Dialog(activity, android.R.style.Theme_Translucent);
        custom_pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        custom_pd.setContentView(R.layout.popup_result);
        custom_pd.setCancelable(false);
        custom_pd.setCanceledOnTouchOutside(false);

        ImageView img = (ImageView) custom_pd.findViewById(R.id.img);
        CardView card = (CardView) custom_pd.findViewById(R.id.card);
        TextView txt_result = (TextView) custom_pd.findViewById(R.id.txt_result);


        img.setImageResource(R.drawable.cancel);
        card.setCardBackgroundColor(Color.parseColor("#E04F5F"));
        txt_result.setText("You are not authorize person to scan this code");

        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                custom_pd.dismiss();
                // This null check keeps the restart from running on a scanner view that was never
                // created.
                if (mScannerView != null) {
                    mScannerView.setResultHandler(ScanActivity.this); // Register ourselves as a handler for scan results.
                    mScannerView.startCamera();          // Restart camera for the next scan

                }
            }
        });
        img.bringToFront();
        img.invalidate();
        custom_pd.show();
    }
}

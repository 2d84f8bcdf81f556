/*
 * Shows a customer's offer. Offer details arrive as intent string extras and are built into an
 * HTML headline for the offer type, and the offer code is rendered as a QR image. Only the types
 * "Cashback" and "Percent" (compared without case) set the title text. A conditions link appears
 * only when a usable description is present, and it opens the description in a dialog. The QR
 * bitmap is encoded on a background thread by an AsyncTask, which opens the progress dialog when
 * it is constructed and hides it when it finishes.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvinix.mohd.galiakotapp.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QRScanActivity extends BaseActivity {
    ImageView img_qr, img_info;
    TextView txt_title, txt_term, txt_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan);
        img_qr = (ImageView) findViewById(R.id.img_qr);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_term = (TextView) findViewById(R.id.txt_term);
        txt_info = (TextView) findViewById(R.id.txt_info);
        img_info = (ImageView) findViewById(R.id.img_info);

        String code = getIntent().getStringExtra("code");
        String shopname = getIntent().getStringExtra("shopname");
        String date = getIntent().getStringExtra("date");
        String offer = getIntent().getStringExtra("offer");
        String type = getIntent().getStringExtra("type");
        String min = getIntent().getStringExtra("min");
        String desc = getIntent().getStringExtra("desc");

        txt_term.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QRScanActivity.this, TermActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });
        if (type.equalsIgnoreCase("Cashback")) {
            // The minimum purchase is mentioned only when min is non-null, non-empty and not "0".
            // For example, min "500" adds "on purchase of 500₹ or more", while "0" drops that
            // clause.
            if (min != null && !min.equalsIgnoreCase("") && !min.equalsIgnoreCase("0")) {
                txt_title.setText(Html.fromHtml("Get <b>" + offer + "₹ </b>cashback at <b>" + shopname + "</b>" +
                        " on purchase of <b>" + min + "₹</b> or more, until <b>" + date + "</b>. Claim this offer now!!!"));

            } else {
                txt_title.setText(Html.fromHtml("Get <b>" + offer + "₹ </b>cashback at <b>" + shopname + "</b> " +
                        " until <b>" + date + "</b>. Claim this offer now!!!"));
            }
        }
        // This is checked separately from Cashback. Both tests compare the same value, so at most
        // one branch sets the title.
        if (type.equalsIgnoreCase("Percent")) {
            if (min != null && !min.equalsIgnoreCase("") && !min.equalsIgnoreCase("0")) {
                txt_title.setText(Html.fromHtml("Get <b>" + offer + "% </b>discount at <b>" + shopname + "</b>" +
                        " on purchase of <b>" + min + "₹</b> or more, until <b>" + date + "</b>. Claim this offer now!!!"));

            } else {
                txt_title.setText(Html.fromHtml("Get <b>" + offer + "% </b>discount at <b>" + shopname + "</b> " +
                        " until <b>" + date + "</b>. Claim this offer now!!!"));
            }
        }

        // The link is hidden when desc is null, empty, or the literal text "null" in any case.
        if (desc != null && !desc.equalsIgnoreCase("") && !desc.equalsIgnoreCase("null")) {
            txt_info.setVisibility(View.VISIBLE);
            txt_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // desc is a local of onCreate that is never reassigned, which lets the
                    // anonymous listener capture it.
                    showDialog(desc);
                }
            });
        } else {
            txt_info.setVisibility(View.GONE);
        }


        // The encoding runs off the main thread. code is the single parameter and arrives as
        // params[0].
        new generateQrcode(img_qr).execute(code);

    }

    private void showDialog(String desc) {
        new AlertDialog.Builder(QRScanActivity.this)
                .setTitle("Conditions")
                .setMessage(Html.fromHtml("" + desc))
                .setCancelable(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // OK needs no action here, because an AlertDialog button dismisses the dialog
                    // by itself.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * This is an inner, non-static class so it can call the activity's progress dialog methods. It
     * keeps the ImageView that receives the bitmap.
     */
    private class generateQrcode extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;
        /**
         * Side length in pixels of both the requested matrix and the bitmap, so the loop copies
         * one matrix cell per pixel.
         */
        public static final int WIDTH = 400;

        public generateQrcode(ImageView bmImage) {
            this.bmImage = bmImage;
            // The dialog opens on construction, on the caller's thread, before execute is called.
            showProgressDialog("");
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String content = params[0];
            Bitmap img = null;
            Writer writer = new QRCodeWriter();
            try {
                // Passing null hints leaves ZXing's default encoding settings in place for a 400
                // by 400 matrix.
                BitMatrix bm = writer.encode(content, BarcodeFormat.QR_CODE, WIDTH, WIDTH, null);

                // create bitmap image from matrix
                img = Bitmap.createBitmap(WIDTH, WIDTH, Bitmap.Config.ARGB_8888);
                // Copies the matrix pixel by pixel, with set cells black and the rest white. At
                // 400 by 400 this makes 160,000 setPixel calls.
                for (int i = 0; i < WIDTH; i++) {
                    for (int j = 0; j < WIDTH; j++) {
                        img.setPixel(i, j, bm.get(i, j) ? Color.BLACK : Color.WHITE);
                    }
                }
            } catch (WriterException e) {
                // On an encoding failure the stack trace is printed, img stays null, and null is
                // passed to onPostExecute.
                e.printStackTrace();
            }
            return img;
        }

        protected void onPostExecute(Bitmap result) {
            // This runs on the main thread. A null result clears the image, and the progress
            // dialog is hidden in both cases.
            bmImage.setImageBitmap(result);
            hideProgressDialog();
        }
    }

}

/*
 * Displays a hosted privacy policy page in a WebView and passes the progress bar to
 * WebViewUtil.webSetup for load feedback. Leaving the screen with back plays a reversed slide
 * animation.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvinix.mohd.galiakotapp.R;
import com.zenvinix.mohd.galiakotapp.util.WebViewUtil;

public class PolicyActivity extends AppCompatActivity {

    public WebView mywebview;
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        mywebview = (WebView) findViewById(R.id.webView);
        pb = (ProgressBar) findViewById(R.id.pb);

        mywebview.loadUrl("http://privacypolicy.example/privacy_policy/p-p/13978683.html");
        WebViewUtil.webSetup(mywebview,pb,this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs right after super.onBackPressed and replaces the default exit animation with
        // the reverse slide pair. finish is then called explicitly.
        overridePendingTransition(R.anim.left_to_right_reverse,R.anim.right_to_left_reverse);
        this.finish();
    }
}

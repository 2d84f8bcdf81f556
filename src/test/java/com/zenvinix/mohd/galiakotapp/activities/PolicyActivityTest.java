/*
 * Checks the privacy policy screen in two situations. Opened through Home's drawer, its WebView
 * loads the policy address and gets a chrome client whose progress callback drives the progress
 * bar. Started while the active network reports DISCONNECTED, it shows a toast and leaves the
 * WebView without a chrome client.
 */
package com.zenvinix.mohd.galiakotapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;

import com.zenvinix.mohd.galiakotapp.Launcher;
import com.zenvinix.mohd.galiakotapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The privacy policy page: loaded in the WebView with its progress bar; a toast offline. */
@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    @Rule
    public final TestRule standIns = Launcher.rule();

    @Test
    public void policyFromTheDrawer() {
        // openFromDrawer starts a fresh Home and returns the PolicyActivity that the drawer entry
        // opened. The address check reads the shadow's last loaded URL, so it passes only if
        // loading began during creation.
        PolicyActivity policy = Launcher.openFromDrawer(Launcher.startHome(), "Privacy Policy", PolicyActivity.class);
        assertEquals("http://privacypolicy.example/privacy_policy/p-p/13978683.html",
                shadowOf(policy.mywebview).getLastLoadedUrl());

        ProgressBar bar = policy.findViewById(R.id.pb);
        WebChromeClient chrome = shadowOf(policy.mywebview).getWebChromeClient();
        // The callback is called by hand, as the WebView would call it while loading. At 40 the
        // bar is visible and shows 40. At 100 it is hidden.
        chrome.onProgressChanged(policy.mywebview, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        chrome.onProgressChanged(policy.mywebview, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void offlineShowsTheToast() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the detailed and the coarse state are DISCONNECTED, so the activity sees no
        // connection whichever one it reads. This has to be set before the activity is built,
        // because the toast is already shown once setup returns.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertEquals("It seems internet is not connected", ShadowToast.getTextOfLatestToast());
        // A null chrome client shows that the offline path returns before the WebView's progress
        // handling is set up.
        assertNull(shadowOf(policy.mywebview).getWebChromeClient());
    }
}

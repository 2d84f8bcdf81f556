/*
 * Configures a WebView and its ProgressBar so pages load only while the device is online. webSetup
 * stores the Context in a static field that the link handler also reads. It turns on JavaScript,
 * wide viewport, overview mode and pinch zoom without on-screen buttons, shows a toast on load
 * errors and drives the progress bar from load progress. Offline, it only shows a toast and leaves
 * the WebView unconfigured.
 */
package com.zenvinix.mohd.galiakotapp.util;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

public class WebViewUtil {

	/**
	 * Shared by webSetup and CustomWebViewClient; each webSetup call replaces it, so every client
	 * uses the latest Context.
	 */
	static Context appContext;

	public static void webSetup(WebView mWebView, final ProgressBar mProgressBar,
			Context context) {
		appContext = context;

		if (!DetectConnection.checkInternetConnection(appContext)) {
			Toast.makeText(appContext, "It seems internet is not connected",
					Toast.LENGTH_SHORT).show();
		} else {
			// javascript is enabled here
			mWebView.getSettings().setJavaScriptEnabled(true);

			WebSettings webSettings = mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			mProgressBar.setMax(100);

			webSettings.setBuiltInZoomControls(true);
			webSettings.setDisplayZoomControls(false);

			mWebView.setWebViewClient(new CustomWebViewClient() {
				@Override
				public void onReceivedError(WebView webView,
						WebResourceRequest request, WebResourceError error) {

					Toast.makeText(
							appContext,
							"It seems there is some problem to load the content , please try again",
							Toast.LENGTH_SHORT).show();

					super.onReceivedError(webView, request, error);
				}
			});

			mWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					// Shown on every progress update and hidden once progress reaches 100, the
					// maximum set above.
					mProgressBar.setVisibility(View.VISIBLE);
					mProgressBar.setProgress(progress);
					if (progress == 100) {
						mProgressBar.setVisibility(View.GONE);
					}
				}
			});

		}

	}

	private static class CustomWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			{
				if (!DetectConnection.checkInternetConnection(appContext)) {
					Toast.makeText(appContext,
							"It seems internet is not connected",
							Toast.LENGTH_SHORT).show();
				} else {
					view.loadUrl(url);
				}
				// Returning true stops the WebView from navigating on its own. The link is loaded
				// here when online; offline, the current page stays and a toast is shown.
				return true;
			}
		}

	}

}

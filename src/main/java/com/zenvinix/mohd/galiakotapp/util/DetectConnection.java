/*
 * Returns true only when the ConnectivityManager reports an active network that is both available
 * and connected; with no active network it returns false.
 */
package com.zenvinix.mohd.galiakotapp.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class DetectConnection {
	public static boolean checkInternetConnection(Context context) {

		ConnectivityManager con_manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (con_manager.getActiveNetworkInfo() != null
				&& con_manager.getActiveNetworkInfo().isAvailable()
				&& con_manager.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}
}

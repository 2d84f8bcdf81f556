/*
 * Callbacks through which a splash view receives the downloaded app config and reminder collection
 * and exposes its host Activity.
 */
package com.zenvinix.mohd.galiakotapp.splash;

import android.app.Activity;

import com.zenvinix.mohd.galiakotapp.models.AppConfig;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatReminderCollection;

public interface ISplashView {
    void onConfigDownload(AppConfig appConfig);
    void onWafatReminderDownload(WafaatReminderCollection wafaatReminderCollection);
    Activity getHostActivity();
}

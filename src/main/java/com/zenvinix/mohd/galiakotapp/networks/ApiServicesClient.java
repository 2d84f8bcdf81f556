/*
 * Creates the Retrofit service on the first call and returns that same instance afterwards. The
 * lock on the class keeps two first calls from building two services. Requests go through OkHttp,
 * bodies through Gson, and service methods may return RxJava Observables.
 */
package com.zenvinix.mohd.galiakotapp.networks;

import com.zenvinix.mohd.galiakotapp.utils.AppConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ApiServices instance. The base URL is the system property "api.base.url" when it
 * is set, else AppConstants.API_BASE_URL_API.
 */
public class ApiServicesClient {

    private static ApiServices apiServices;

    public static synchronized ApiServices getApiServices() {
        if (apiServices == null) {
            // Connect, read and write timeouts all use AppConstants.TIMEOUT_IN_MIN, measured in
            // minutes.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(AppConstants.TIMEOUT_IN_MIN, TimeUnit.MINUTES)
                    .readTimeout(AppConstants.TIMEOUT_IN_MIN, TimeUnit.MINUTES)
                    .writeTimeout(AppConstants.TIMEOUT_IN_MIN, TimeUnit.MINUTES)
                    .build();
            // The property is read once, when the service is first built, so setting it later
            // changes nothing. Retrofit rejects a base URL whose path does not end in a slash.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", AppConstants.API_BASE_URL_API))
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            apiServices = retrofit.create(ApiServices.class);
        }
        return apiServices;
    }
}

/*
 * Fetches prayer timings for a date range from the salaat endpoint, using the given coordinates
 * and the device's time zone. The JSON reply is parsed into a map of NamazTimingModel keyed by
 * string. That map goes through TimingParser and is stored in shared preferences, where
 * NamaazTimingReceiver later reads the collection.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import android.content.Context;

import com.zenvinix.mohd.galiakotapp.models.namazTimingsModel.NamazTimingModel;
import com.zenvinix.mohd.galiakotapp.util.MySharedpreference;
import com.zenvinix.mohd.galiakotapp.utils.TimingParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TimingTransaction {
    private static final String TAG = TimingTransaction.class.getSimpleName();
    double latitude, longitude;
    Context context;

    public TimingTransaction(double latitude, double longitude, Context context) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.context = context;

    }

    /**
     * Makes a blocking network call, so it must not run on the main thread. Returns true only for
     * HTTP 200, and only then is the body parsed and stored.
     */
    public Boolean getNamazTimingCollection(String start, String end) throws Exception {

        // The device's zone id is sent so that the returned times match local time.
        TimeZone tz = TimeZone.getDefault();
        String id = tz.getID();
        // The base URL can be replaced with the salaat.url system property. HttpUrl.parse returns
        // null for an invalid URL, which ends in an exception for the caller.
        HttpUrl url = HttpUrl.parse(System.getProperty("salaat.url", "https://api.mumineen.org/salaat/"))
                .newBuilder()
                .addQueryParameter("lat", latitude + "")
                .addQueryParameter("lng", longitude + "")
                .addQueryParameter("timezone", id)
                .addQueryParameter("start", start)
                .addQueryParameter("end", end)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .get().build();
        // A new client is built on every call.
        OkHttpClient client = new OkHttpClient();
        Response response = client.newCall(request).execute();
        String body = response.body().string();
        response.body().close();
        // A non-200 reply leaves the stored timings untouched.
        if (body != null && response.code() == 200) {
            Gson gson = new Gson();
            Type jsonType = new TypeToken<HashMap<String, NamazTimingModel>>() {
            }.getType();
            HashMap<String, NamazTimingModel> data = gson.fromJson(body, jsonType);
            TimingParser parser = new TimingParser(data);

            MySharedpreference.setTimingsCollection(parser.get(), context);
        }
        if (response.code() == 200)
            return true;
        return false;
    }

}

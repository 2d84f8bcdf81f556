/*
 * Persists app state in the private SharedPreferences file "galiakot". It holds plain strings and
 * ints; Gson JSON for the merchant user, the prayer timing collection, app config, reminder
 * collection, event map and timing-reminder flags; and location plus a few boolean flags. Every
 * setter writes with commit(), which stores synchronously before returning. Getters fall back to a
 * default when the key is missing, and most also do so when reading or parsing throws, so callers
 * get "", 0, null, an empty object or all-false flags depending on the method. The event methods
 * share one read-modify-write cycle on the "events" key, which FireBaseHelper also overwrites as a
 * whole.
 */
package com.zenvinix.mohd.galiakotapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvinix.mohd.galiakotapp.calender.EventsDetailsModel;
import com.zenvinix.mohd.galiakotapp.models.AppConfig;
import com.zenvinix.mohd.galiakotapp.models.namazTimingsModel.NamazTimingModel;
import com.zenvinix.mohd.galiakotapp.models.namazTimingsModel.TimingCollection;
import com.zenvinix.mohd.galiakotapp.models.response.AuthenticateMerchantResponse;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatReminderCollection;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafaatReminderModel;
import com.zenvinix.mohd.galiakotapp.utils.AppConstants;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MySharedpreference {

    /**
     * Returns the key it was given, not the value, and the commit() result is not checked.
     */
    public static String saveInfo(String key, String value, Context context) {
        SharedPreferences sp = context.getSharedPreferences("galiakot",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
        return key;
    }

    public static String getInfo(String key, Context context) {
        SharedPreferences sp;
        try {
            sp = context.getSharedPreferences("galiakot",
                    Context.MODE_PRIVATE);
            // A missing key gives "", so an absent value and a stored empty string look the same.
            return sp.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public static void deleteSharedPreference(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("galiakot",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every key in "galiakot", including location, config, reminders and events, not
        // only login data.
        editor.clear();
        editor.commit();

    }

    public static String saveInt(String key, int value, Context context) {
        SharedPreferences sp = context.getSharedPreferences("galiakot",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
        return key;
    }

    public static int getInt(String key, Context context) {
        SharedPreferences sp;
        try {
            sp = context.getSharedPreferences("galiakot",
                    Context.MODE_PRIVATE);
            // A missing key gives 0, and so does a failed read.
            return sp.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }



    public static String setUser(String key, AuthenticateMerchantResponse merchantResponse, Context context) {
        SharedPreferences sp = context.getSharedPreferences("galiakot",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stores the whole merchant response as JSON under the caller's key; getUser must be
        // called with that same key.
        editor.putString(key, new Gson().toJson(merchantResponse));
        editor.commit();
        return key;
    }

    public static AuthenticateMerchantResponse getUser(String key, Context context) {
        SharedPreferences sp;
        try {
            sp = context.getSharedPreferences("galiakot",
                    Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sp.getString(key, null);
            // Returns null both for a missing key and, through the catch, for JSON that fails to
            // parse.
            if (json == null) return null;
            return gson.fromJson(json, AuthenticateMerchantResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setTimingsCollection(TimingCollection timingCollection, Context context) {
        SharedPreferences sp = context.getSharedPreferences("galiakot",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Saved under the fixed key "timing_collection", which getTimingCollection and
        // getNamazTiming read.
        editor.putString("timing_collection", new Gson().toJson(timingCollection));
        editor.commit();

    }

    public static TimingCollection getTimingCollection(Context context) {
        TimingCollection timingCollection = null;
        SharedPreferences sp;
        try {
            sp = context.getSharedPreferences("galiakot",
                    Context.MODE_PRIVATE);
            String json = sp
                    .getString("timing_collection", null);
            if (json == null) return null;

            // Parsing into a JsonElement first and then mapping it gives the same object as
            // fromJson on the string. A malformed string throws, and the method then returns null.
            JsonParser parser = new JsonParser();
            JsonElement array = parser.parse(json);
            Gson gson = new Gson();
            timingCollection = gson.fromJson(array, TimingCollection.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return timingCollection;
    }

    /**
     * One day's timings as "HH:mm:ss", read back from the saved timing collection, whose key is
     * the local midnight of the "yyyy-MM-dd" date. Returns null when that day is not saved.
     */
    public static NamazTimingModel getNamazTiming(String date, Context context) {
        TimingCollection timingCollection = getTimingCollection(context);
        if (timingCollection == null || timingCollection.getDayTimingList() == null) return null;
        try {
            // The date is parsed in the default time zone, so the lookup key is that zone's
            // midnight in milliseconds; a day saved under another zone's midnight is not found.
            // Text not in yyyy-MM-dd form throws and ends in null.
            long day = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
            ArrayList<Long> timings = timingCollection.getDayTimingList().get(day);
            if (timings == null) return null;
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            NamazTimingModel namazTimingModel = new NamazTimingModel();
            // Each AppConstants value is an index into the day's list of timestamps. A list too
            // short for an index throws, which the catch turns into null.
            namazTimingModel.setNisful_layl(format.format(new Date(timings.get(AppConstants.NISFUL_LAYL))));
            namazTimingModel.setNisful_layl_end(format.format(new Date(timings.get(AppConstants.NISFUL_LAYL_END))));
            namazTimingModel.setSihori(format.format(new Date(timings.get(AppConstants.SIHORI))));
            namazTimingModel.setFajr(format.format(new Date(timings.get(AppConstants.FAJR))));
            namazTimingModel.setSunrise(format.format(new Date(timings.get(AppConstants.SUNRISE))));
            namazTimingModel.setZawaal(format.format(new Date(timings.get(AppConstants.ZAWAAL))));
            namazTimingModel.setZuhr(format.format(new Date(timings.get(AppConstants.ZUHR))));
            namazTimingModel.setAsr(format.format(new Date(timings.get(AppConstants.ASR))));
            namazTimingModel.setMaghrib(format.format(new Date(timings.get(AppConstants.MAGHRIB))));
            return namazTimingModel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static void setLocation(double lat, double lon, Context context) {
        SharedPreferences sp = context.getSharedPreferences("galiakot",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as strings, which the getters parse with Double.parseDouble; with nothing saved
        // they return 0.0.
        editor.putString("latitude", lat + "");
        editor.putString("longitude", lon + "");
        editor.commit();

    }

    public static double getLatitude(Context context) {

        SharedPreferences sp;
        sp = context.getSharedPreferences("galiakot", Context.MODE_PRIVATE);
        String lat = sp.getString("latitude", "0.0");
        return Double.parseDouble(lat);
    }

    public static double getLongitude(Context context) {

        SharedPreferences sp;
        sp = context.getSharedPreferences("galiakot", Context.MODE_PRIVATE);
        String lon = sp.getString("longitude", "0.0");
        return Double.parseDouble(lon);
    }

    public static void setIsFirstComment(boolean value, Context context) {
        SharedPreferences sp = context.getSharedPreferences("galiakot",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isFirstComment", value);
        editor.commit();
    }

    public static boolean isFirstComment(Context context) {
        SharedPreferences sp;
        sp = context.getSharedPreferences("galiakot", Context.MODE_PRIVATE);
        // Stays true until setIsFirstComment stores a value.
        return sp.getBoolean("isFirstComment", true);
    }

    public static void setAppConfig(AppConfig appConfig, Context context) {
        SharedPreferences sp = context.getSharedPreferences("galiakot", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("app_config", new Gson().toJson(appConfig));
        editor.commit();
    }

    public static AppConfig getAppConfig(Context context) {
        SharedPreferences sp;
        try {
            sp = context.getSharedPreferences("galiakot",
                    Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sp.getString("app_config", null);
            // A missing key or a parse failure yields a fresh AppConfig instead of null.
            if (json == null) return new AppConfig();
            return gson.fromJson(json, AppConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new AppConfig();
        }
    }

    public static void setWafaatReminderModel(WafaatReminderModel wafaatReminderModel, Context context) {
        // Read-modify-write: loads the stored collection, puts the model under its id (replacing
        // any entry with the same id) and saves the whole collection again.
        WafaatReminderCollection wafaatReminderCollection = getWafaatReminderCollection(context);
        HashMap<String, WafaatReminderModel> wafaatReminderModelHashMap = wafaatReminderCollection.getWafaatReminderModelHashMap();
        wafaatReminderModelHashMap.put(wafaatReminderModel.getId(), wafaatReminderModel);
        wafaatReminderCollection.setWafaatReminderModelHashMap(wafaatReminderModelHashMap);
        setWafaatReminderCollection(wafaatReminderCollection, context);
    }

    public static void setWafaatReminderCollection(WafaatReminderCollection wafaatReminderCollection, Context context) {
        SharedPreferences sp = context.getSharedPreferences("galiakot", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("user_reminder", new Gson().toJson(wafaatReminderCollection));
        editor.commit();
    }

    public static WafaatReminderCollection getWafaatReminderCollection(Context context) {
        SharedPreferences sp;
        try {
            sp = context.getSharedPreferences("galiakot",
                    Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sp.getString("user_reminder", null);
            if (json == null) return new WafaatReminderCollection();
            return gson.fromJson(json, WafaatReminderCollection.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new WafaatReminderCollection();
        }
    }

    public static boolean isPlayAzan(Context context) {
        SharedPreferences sp;
        sp = context.getSharedPreferences("galiakot", Context.MODE_PRIVATE);
        // False until setIsPlayAzan stores a value.
        return sp.getBoolean("isPlayAzan", false);
    }

    public static void setIsPlayAzan(boolean value, Context context) {
        SharedPreferences sp = context.getSharedPreferences("galiakot",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isPlayAzan", value);
        editor.commit();
    }

    public static void setEvents(EventsDetailsModel eventsDetailsModel, Context context) {
        HashMap<String, List<EventsDetailsModel>> eventsDetailsModelHashMap = getReminders(context);
        String dayMonthKey = "";
        // Events are grouped by day and month plus a calendar suffix. A Hijri event whose
        // getHijriDayMonth() returns X goes under "X_H"; a Gregorian event whose
        // getGregorianDayMonth() returns Y goes under "Y_G". A null model uses the key "" and is
        // added to that list as null.
        if (eventsDetailsModel != null)
            dayMonthKey = eventsDetailsModel.isHijri() ? eventsDetailsModel.getHijriDayMonth() + "_H" : eventsDetailsModel.getGregorianDayMonth() + "_G";
        List<EventsDetailsModel> eventsDetailsModelList;

        // Appends without checking ids, so saving the same event twice stores it twice.
        if (eventsDetailsModelHashMap.containsKey(dayMonthKey)) {
            eventsDetailsModelList = eventsDetailsModelHashMap.get(dayMonthKey);
            eventsDetailsModelList.add(eventsDetailsModel);

        } else {
            eventsDetailsModelList = new ArrayList<>();
            eventsDetailsModelList.add(eventsDetailsModel);
        }
        eventsDetailsModelHashMap.put(dayMonthKey, eventsDetailsModelList);
        SharedPreferences sp = context.getSharedPreferences("galiakot",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The full map is rewritten each time, replacing whatever "events" held.
        editor.putString("events", new Gson().toJson(eventsDetailsModelHashMap));
        editor.commit();
    }

    public static void removeEvents(EventsDetailsModel eventsDetailsModel, Context context) {
        HashMap<String, List<EventsDetailsModel>> eventsDetailsModelHashMap = getReminders(context);
        String dayMonthKey = "";
        if (eventsDetailsModel != null) {
            dayMonthKey = eventsDetailsModel.isHijri() ? eventsDetailsModel.getHijriDayMonth() + "_H" : eventsDetailsModel.getGregorianDayMonth() + "_G";
        }
        // Rebuilds the day's list without the entries whose id matches. The key stays even when
        // its list ends up empty. When the key is absent the map is unchanged, but it is still
        // saved.
        if (eventsDetailsModelHashMap.containsKey(dayMonthKey)) {
            List<EventsDetailsModel> eventsDetailsModels = eventsDetailsModelHashMap.get(dayMonthKey);
            List<EventsDetailsModel> newList = new ArrayList<>();
            for (EventsDetailsModel eventsDetailsModel1 : eventsDetailsModels) {
                if (eventsDetailsModel1.getId() == eventsDetailsModel.getId()) continue;
                newList.add(eventsDetailsModel1);
            }
            eventsDetailsModelHashMap.put(dayMonthKey, newList);
        }
        SharedPreferences sp = context.getSharedPreferences("galiakot",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("events", new Gson().toJson(eventsDetailsModelHashMap));
        editor.commit();
    }

    public static HashMap getReminders(Context context) {
        SharedPreferences sp;
        try {
            sp = context.getSharedPreferences("galiakot",
                    Context.MODE_PRIVATE);
            // With the default "", Gson returns null rather than throwing, and the null check
            // turns that into an empty map. The raw HashMap is assigned by setEvents and
            // removeEvents to HashMap<String, List<EventsDetailsModel>>.
            String json = sp.getString("events", "");
            Type type = new TypeToken<HashMap<String, List<EventsDetailsModel>>>() {
            }.getType();
            HashMap<String, List<EventsDetailsModel>> data = new Gson().fromJson(json, type);
            if (data == null)
                return new HashMap();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap();
        }
    }

    public static void setReminders(Context context, HashMap eventsDetailsModelHashMap) {
        SharedPreferences sp = context.getSharedPreferences("galiakot",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Overwrites the whole "events" value; FireBaseHelper.getEvents uses this to replace local
        // events with the downloaded map.
        editor.putString("events", new Gson().toJson(eventsDetailsModelHashMap));
        editor.commit();
    }

    public static void setTimingsReminderDetails(ArrayList<Boolean> timingsReminderDetails, Context context) {
        SharedPreferences sp = context.getSharedPreferences("galiakot",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("timing_reminder_details", new Gson().toJson(timingsReminderDetails));
        editor.commit();
    }

    public static ArrayList<Boolean> getTimingsReminderDetails(Context context) {

        SharedPreferences sp;
        try {
            sp = context.getSharedPreferences("galiakot",
                    Context.MODE_PRIVATE);
            String json = sp
                    .getString("timing_reminder_details", null);
            // When nothing is saved, and also on a parse error below, the method returns nine
            // false flags at indices 0 to 8.
            if (json == null) {
                ArrayList<Boolean> dummyList = new ArrayList<>();
                dummyList.add(0, false);
                dummyList.add(1, false);
                dummyList.add(2, false);
                dummyList.add(3, false);
                dummyList.add(4, false);
                dummyList.add(5, false);
                dummyList.add(6, false);
                dummyList.add(7, false);
                dummyList.add(8, false);
                return dummyList;
            }
            JsonParser parser = new JsonParser();
            JsonElement array = parser.parse(json);
            Gson gson = new Gson();
            // A stored list comes back at its saved length, which need not be nine.
            return gson.fromJson(array, new TypeToken<ArrayList<Boolean>>() {
            }.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
            ArrayList<Boolean> dummyList = new ArrayList<>();
            dummyList.add(0, false);
            dummyList.add(1, false);
            dummyList.add(2, false);
            dummyList.add(3, false);
            dummyList.add(4, false);
            dummyList.add(5, false);
            dummyList.add(6, false);
            dummyList.add(7, false);
            dummyList.add(8, false);
            return dummyList;
        }

    }

    public static String getLastLocation(Context applicationContext) {
        SharedPreferences sp = applicationContext.getSharedPreferences("galiakot",
                Context.MODE_PRIVATE);
        // Returns an empty string when no location name has been saved.
        return sp.getString("lastLocation", "");
    }

    public static void setLastLocation(String city, Context applicationContext) {
        SharedPreferences sp = applicationContext.getSharedPreferences("galiakot",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("lastLocation", city);
        editor.commit();
    }
}

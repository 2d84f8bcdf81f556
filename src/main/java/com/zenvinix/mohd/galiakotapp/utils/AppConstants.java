/*
 * Shared static values for the whole app: view-type codes, request and preference keys, intent
 * extra names, API endpoint paths, remote config keys and two tables that map a menu position to
 * an activity class. The two activity arrays are public static but not final, so they are the only
 * members that can be reassigned or have their contents changed.
 */
package com.zenvinix.mohd.galiakotapp.utils;

import com.zenvinix.mohd.galiakotapp.activities.AboutUsActivity;
import com.zenvinix.mohd.galiakotapp.activities.BroadcastsActivity;
import com.zenvinix.mohd.galiakotapp.activities.ContactsActivity;
import com.zenvinix.mohd.galiakotapp.activities.DocumentActivity;
import com.zenvinix.mohd.galiakotapp.activities.MerchantVerificationActivity;
import com.zenvinix.mohd.galiakotapp.activities.OffersActivity;
import com.zenvinix.mohd.galiakotapp.activities.PolicyActivity;
import com.zenvinix.mohd.galiakotapp.activities.SettingsActivity;
import com.zenvinix.mohd.galiakotapp.activities.WafatActivity;
import com.zenvinix.mohd.galiakotapp.calender.CalenderActivity;
import com.zenvinix.mohd.galiakotapp.qibla.CompassActivity;

public class AppConstants {

    /**
     * View-type codes use 0 to 3, 10 and 13, so a new code must avoid those values to stay
     * distinct.
     */
    public static final int VIEW_RECENT_SCORE = 0;
    public static final int VIEW_RECENT_IMAGE = 1;
    public static final int VIEW_RECENT_TEXT = 2;
    public static final int VIEW_RECENT_VIDEOS = 3;
    public static final int VIEW_LOADING = 10;
    public static final int VIEW_WAFAT = 13;

    /**
     * Each value is the literal key string. Changing a value changes the key wherever it is used;
     * renaming the constant does not.
     */
    public static final String TAG_DEVICE_NAME = "deviceName";
    public static final String TAG_GCM_ID = "gcmRegID";
    public static final String TAG_APP_VERSION = "appVersion";
    public static final String TAG_DEVICE_VERSION = "deviceVersion";
    public static final String TAG_LOCATION = "locationID";
    public static final String TAG_APP_USERNAME = "username";
    public static final String TAG_APP_EMAIL = "email";
    public static final String TAG_APP_PROFILE_PIC = "userPhotoURL";
    public static final String TAG_SYSTEM_ID = "systemUserID";
    public static final String TAG_MOBILE_NO = "mobileNumber";


    // base URL
    public static final String API_BASE_URL = "https://webservices.sample-app.example/";
    /**
     * The same host as API_BASE_URL with "api/" appended. Both end in a slash, so the endpoint
     * names below, which have no leading slash, can be appended directly.
     */
    public static final String API_BASE_URL_API = "https://webservices.sample-app.example/api/";

    // API LINKS
    public static final String API_USER_REGISTRATION = "UsersRegistration";
    /**
     * Endpoint names are relative paths that are joined to one of the base URLs above.
     */
    public static final String API_APP_VERSION = "AppVersion";
    public static final String API_RECENT_FEED = "RecentFeeds";
    public static final String API_CONTACT_CATEGORY = "ContactsCategory";
    public static final String API_IMP_CONTACTS = "ImportantContacts";
    public static final String API_LOCATION_NOTIFICATION = "NotificationLocation";
    public static final String API_WAFAT_RECORDS = "WafaatRecords";
    public static final String API_GET_DOCS = "docs";

    // WAFATI API TAGS

    public static final String API_TAG_INDEX = "recentIndex";
    /**
     * Holds the same string, "categoryID", as EXTRA_CATEGORY_ID, so the two keys cannot be told
     * apart by value.
     */
    public static final String API_TAG_CATEGORY = "categoryID";

    public static final int TIMEOUT_IN_MIN = 1;

    // TOPIC KEYS

    public static final String APP_TOPIC = "vibrant-galiakot";
    public static final String APP_LOCATION_TOPIC = "location-";

    /**
     * Fields in an interface are implicitly public, static and final. AUTH groups five preference
     * keys, each prefixed "pref".
     */
    public interface AUTH {
        public static final String TOKEN = "prefToken";
        public static final String GUID = "prefGUID";
        public static final String EMAIL = "prefEmail";
        public static final String USERNAME = "prefUsername";
        public static final String PROFILE_PIC = "prefProfilePic";
    }

    public static final String PREF_IS_SIGN = "prefIsSigned";
    public static final String PREF_CONTACT_SYNC = "contactSync";
    public static final String PREF_ANNOUNCEMENT_ID = "prefAnnouncementID";
    public static final String PREF_LOCATION_NAME = "prefLocationName";
    public static final String PREF_LOCATION_CODE = "prefLocationCode";
    /**
     * The stored key is "prefisFirst", which does not follow the constant's name. Existing saved
     * values are found only under that string.
     */
    public static final String PREF_IS_LOCATION_SELECTED = "prefisFirst";
    public static final String PREF_APP_RATED = "appRated";
    public static final String PRED_REMIND_LATER_TIME = "reminderTime";

    public static final String EXTRA_PDF_URL = "prefPdfUrl";

    public static final String EXTRA_CATEGORY_NAME = "categoryName";
    public static final String EXTRA_CATEGORY_ID = "categoryID";
    public static final String EXTRA_IMAGE_URL = "extraImageURL";
    public static final String EXTRA_CATEGORY = "categoryActivity";
    public static final String EXTRA_RECENT_ID = "extraRecentID";
    public static final String EXTRA_IS_REMINDER = "extraIsReminder";

    public static final String FEED_ID = "feed_id";
    public static final String FEED_TITTLE = "feed_tittle";

    public static final String GCM_REGISTRATION_ID = "regID";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

    public static final String SHARE_FACEBOOK_URL = "http://www.facebook.com/SampleApp";
    public static final String SHARE_TWITTER_URL = "http://www.twitter.com/SampleApp";
    public static final String SHARE_INSTAGRAM_URL = "http://www.instagram.com/SampleApp";
    public static final String SHARE_FLICKR_URL = "http://www.flickr.com/SampleApp";
    public static final String SHARE_INSTAGRAM_ISMAIL_URL = "https://www.instagram.com/sampleuser";

    public interface CATEGORY {
        public static final int RECENT_DETAILS_TEXT_SCREEN = 10;
        public static final int CONTACTS_SCREEN = 11;
        public static final int RECENT_DETAIL_IMAGE_SCREEN = 12;
    }

    /**
     * Document category codes start at 1, not 0.
     */
    public interface DOC_CATEGORY {
        public static final int WHOLE_YEAR = 1;
        public static final int MONTH = 2;
        public static final int DAYS = 3;
    }

    /**
     * Maps a position to an activity class. Index 0 is null, so position 0 has no activity and
     * using it directly yields null. There are eleven entries, 0 to 10.
     */
    public static Class<?>[] openActivity = {
            null,
            WafatActivity.class,
            ContactsActivity.class,
            CalenderActivity.class,
            BroadcastsActivity.class,
            DocumentActivity.class,
            OffersActivity.class,
            MerchantVerificationActivity.class,
            SettingsActivity.class,
            PolicyActivity.class,
            AboutUsActivity.class
    };

    /**
     * Ten entries against eleven in openActivity: OffersActivity and MerchantVerificationActivity
     * are absent, and CompassActivity sits at index 4. From index 4 on, the same position opens a
     * different screen; for example, index 5 is DocumentActivity in openActivity but
     * BroadcastsActivity here.
     */
    public static Class<?>[] openActivityWithOutOffer = {
            null,
            WafatActivity.class,
            ContactsActivity.class,
            CalenderActivity.class,
            CompassActivity.class,
            BroadcastsActivity.class,
            DocumentActivity.class,
            SettingsActivity.class,
            PolicyActivity.class,
            AboutUsActivity.class
    };

    public static final String EXTRA_PRAYER_ID = "extraPrayerId";
    public static final String EXTRA_IS_PRAYER_TIME = "extraIsPrayerTime";

    public static final String EXTRA_TYPE = "extraDocType";
    public static final String EXTRA_DOC_CATEGORY = "extraDocCategory";
    public static final String EXTRA_MONTH = "extraMonth";
    public static final String EXTRA_DAY = "extraDay";

    public static final String IMAGE_POSITION = "extraImagePos";

    // prayer names

    public static final int NISFUL_LAYL = 0;
    /**
     * Timing indexes run from 0 to 8 without gaps, so there are nine named timings and a new one
     * would take 9.
     */
    public static final int NISFUL_LAYL_END = 1;
    public static final int SIHORI = 2;
    public static final int FAJR = 3;
    public static final int SUNRISE = 4;
    public static final int ZAWAAL = 5;
    public static final int ZUHR = 6;
    public static final int ASR = 7;
    public static final int MAGHRIB = 8;


    // REMOTE CONFIG

    public interface REMOTE_CONFIG {
        /**
         * Key names looked up in remote config; each value must match the remote parameter name
         * exactly.
         */
        public static final String KEY_PRIVACY_VISIBLILITY = "is_privacy_visible";
        public static final String KEY_PRIVACY_POLICY_URL = "privacy_policy_url";
        public static final String KEY_PERMISSION_MESSAGE = "permission_message";
    }

    public static final String EXTRA_POSITION = "extraPosition";
    public static final String EXTRA_REMINDER_NAME = "extraReminderName";

}

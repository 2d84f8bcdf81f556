/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, and each call comes back as
 * an RxJava 1 Observable. Every annotation path is relative to the Retrofit base URL. The request
 * runs when the returned Observable is subscribed, not when the method is called. Reads use GET,
 * with values put into the path or the query string. Writes either send form fields or a request
 * object that Retrofit's configured converter serializes into the body.
 */
package com.zenvinix.mohd.galiakotapp.networks;

import com.zenvinix.mohd.galiakotapp.models.UserResponseModel;
import com.zenvinix.mohd.galiakotapp.models.appVersionModel.AppVersionModel;
import com.zenvinix.mohd.galiakotapp.models.contactCategoryModel.ContactCategoryModel;
import com.zenvinix.mohd.galiakotapp.models.docModels.DocumentModel;
import com.zenvinix.mohd.galiakotapp.models.importantContactsModel.ImportantContactData;
import com.zenvinix.mohd.galiakotapp.models.locationModel.LocationModel;
import com.zenvinix.mohd.galiakotapp.models.recentFeedModel.RecentFeedModel;
import com.zenvinix.mohd.galiakotapp.models.request.AppVersion;
import com.zenvinix.mohd.galiakotapp.models.request.AuthenticateMerchantRequest;
import com.zenvinix.mohd.galiakotapp.models.request.OffersRequest;
import com.zenvinix.mohd.galiakotapp.models.request.ScanCodeRequest;
import com.zenvinix.mohd.galiakotapp.models.response.AuthenticateMerchantResponse;
import com.zenvinix.mohd.galiakotapp.models.response.GetOffersResponse;
import com.zenvinix.mohd.galiakotapp.models.response.ScanCodeResponse;
import com.zenvinix.mohd.galiakotapp.models.response.VersionCheck;
import com.zenvinix.mohd.galiakotapp.models.wafatRecordModel.WafatModel;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiServices {

    @GET("AppVersion")
    Observable<AppVersionModel> getAppVersion();

    @GET("NotificationLocation")
    Observable<LocationModel> getLocations();

    @FormUrlEncoded
    @POST("UsersRegistration")
    Observable<UserResponseModel> postUserRegistration(@Field("systemUserID") String ssoid,
                                                       @Field("gcmRegID") String gcmRegID,
                                                       @Field("deviceName") String deviceName,
                                                       @Field("deviceVersion") String deviceVersion,
                                                       @Field("mobileNumber") String mobileNumber,
                                                       @Field("locationID") int locationID,
                                                       @Field("appVersion") String appVersion,
                                                       @Field("username") String username,
                                                       @Field("email") String email,
                                                       @Field("userPhotoURL") String userPhotoURL);

    /**
     * The index is placed into the URL path, so recentIndex 3 requests RecentFeeds/3. The same
     * substitution applies to categoryID in ImportantContacts.
     */
    @GET("RecentFeeds/{recentIndex}")
    Observable<RecentFeedModel> getRecentFeedData(@Path("recentIndex") int recentIndex);

    @GET("docs")
    Observable<DocumentModel> getDocuments();

    @GET("ContactsCategory")
    Observable<ContactCategoryModel> getContactCategory();

    @GET("ImportantContacts/{categoryID}")
    Observable<ImportantContactData> getContactsDetails(@Path("categoryID") int categoryID);

    /**
     * Both values go into the query string, for example pageNum=2&searchText=abc. Retrofit drops a
     * query parameter whose value is null, so passing a null searchText sends only pageNum.
     */
    @GET("WafaatRecords")
    Observable<WafatModel> getWafatRecords(@Query("pageNum") int pageNo,@Query("searchText") String searchText);

    /**
     * This is the one path that names a script file. It still resolves against the same base URL
     * as the other endpoints.
     */
    @POST("versioncheck.php")
    Observable<VersionCheck> versioncheck(@Body AppVersion appVersion);


    /**
     * The three MerchantOffer calls each post one request object as the body and get back a typed
     * response object.
     */
    @POST("MerchantOffer/AuthenticateMerchant")
    Observable<AuthenticateMerchantResponse> authenticateMerchant(@Body AuthenticateMerchantRequest authenticateMerchantRequest);

    @POST("MerchantOffer/ScanCode")
    Observable<ScanCodeResponse> scanCode(@Body ScanCodeRequest scanCodeRequest);

    @POST("MerchantOffer/GetOffers")
    Observable<GetOffersResponse> getOffers(@Body OffersRequest offersRequest);

}

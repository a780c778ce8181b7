/*
 * Declares the server endpoints as Retrofit calls, with paths resolved against the base URL given
 * to the Retrofit builder. Each call returns the reply as a Gson JsonObject. @Query values are
 * added to the request as query parameters, and @Body objects are serialised as the JSON request
 * body.
 */
package Interfaces;

import com.google.gson.JsonObject;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface RetrofitService {

    /**
     * SettingFrag calls this with "app_menu" as the table and the stored member type.
     */
    @GET("json//")
    Call<JsonObject> getMenu(@Query("table") String data,@Query("type") String type);

    @GET("json/get_submenu/")
    Call<JsonObject> getSubMenu(@Query("menu") int menu);

    @GET("json/?table=occupation/")
    Call<JsonObject> getOccupationList();

    @GET("json/get_gotra/")
    Call<JsonObject> getGotraList();

    @GET("json/get_selfie_corner/")
    Call<JsonObject> getSelfieCorner();

    @GET("json/get_media_corner/")
    Call<JsonObject> getMediaCorner();

    /**
     * These POST endpoints take no body or parameters, so every call sends the same request.
     */
    @POST("json/get_birthday/")
    Call<JsonObject> getBirthday();

    @POST("json/get_all_events/")
    Call<JsonObject> getAllEvents();

    @POST("json/get_upcoming_events/")
    Call<JsonObject> getUpcomingEvents();

    @POST("json/get_past_events/")
    Call<JsonObject> getPastEvents();

    @POST("json/check_login/")
    Call<JsonObject> checkLogin(@Body JsonObject response);

    /**
     * Posts to the same path as changePassword below; the two differ only in the method name.
     */
    @POST("json/change_password/")
    Call<JsonObject>updateProfile(@Body JsonObject response);

    @POST("json/register_guest/")
    Call<JsonObject>UserRegister(@Body JsonObject response);

    @POST("json/filter_member/")
    Call<JsonObject> getfiltersmembers(@Body JsonObject response);

    @GET("json/get_all_events/")
    Call<JsonObject> getEventList();

    @POST("json/get_event_gallery/")
    Call<JsonObject> getEventGallery(@Body JsonObject response);

    @POST("json/change_password/")
    Call<JsonObject> changePassword(@Body JsonObject response);

}

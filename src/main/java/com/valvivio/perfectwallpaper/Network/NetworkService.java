/*
 * Declares three GET requests, one per photo service, each returning the raw JSON body as a
 * JsonObject that NetworkCenter maps by hand. Every parameter is sent as a query string parameter,
 * and each path comes from ApiEndpoint and is joined to the base URL of the Retrofit instance that
 * creates the service.
 */
package com.valvivio.perfectwallpaper.Network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface NetworkService {
    // ======================== 500PX ========================
    @Headers("Content-Type: application/json")
    @GET(ApiEndpoint.PHOTO_500PX)
    Call<JsonObject> get500pxPhotos(@Query("feature") String feature,
                                    @Query("page") int page,
                                    @Query("image_size") String image_size,
                                    @Query("consumer_key") String key,
                                    @Query("tags") int tags);

    // ======================== PIXABAY ========================
    @Headers("Content-Type: application/json")
    @GET(ApiEndpoint.PHOTO_PIXABAY)
    Call<JsonObject> getPixabayPhotos(@Query("image_type") String type,
                                         @Query("response_group") String response_group,
                                         @Query("editors_choice") Boolean editors_choice,
                                         @Query("key") String key,
                                         @Query("page") int page);

    // ======================== Bing ========================
    @Headers("Content-Type: application/json")
    @GET(ApiEndpoint.PHOTO_BING)
    Call<JsonObject> getBingPhotos(@Query("format") String format,
                                   @Query("idx") int idx,
                                   @Query("n") int n);
}

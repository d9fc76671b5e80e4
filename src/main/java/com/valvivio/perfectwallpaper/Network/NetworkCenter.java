/*
 * Fetches photo lists from three services and maps each JSON response into Wallpaper objects, and
 * also offers small connectivity and GPS checks. Each fetch method rebuilds the retrofit field for
 * its own host, makes a blocking call through NetworkService and walks the returned array by hand.
 * Because execute() blocks, the fetch methods must run off the main thread, as
 * ConnectionChangeReceiver does. Any failure, from a network error to a missing JSON field, is
 * printed, and whatever was added before it is returned, possibly an empty list.
 */
package com.valvivio.perfectwallpaper.Network;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvivio.perfectwallpaper.Model.Wallpaper;
import com.valvivio.perfectwallpaper.Utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkCenter {
    private static final String TAG = NetworkCenter.class.getSimpleName();
    Context context;
    SimpleDateFormat sdf;
    Gson gson;
    Retrofit retrofit;
    /**
     * Shared by every Retrofit instance that init_retrofit builds.
     */
    OkHttpClient okHttpClient;

    public NetworkCenter(Context context) {
        this.context = context;
        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // request URLs carry the API keys, so they are not logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Read and connect timeouts of 300 seconds each, so one stalled call can block its thread
        // that long per phase.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(300, TimeUnit.SECONDS)
                .connectTimeout(300, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
    }

    /**
     * Must run before retrofit.create; each fetch calls it first, so the field holds the host of
     * the most recent fetch.
     */
    public void init_retrofit(String url) {
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    // ========================  PIXABAY    ========================
    public List<Wallpaper> fetchPixabayPhotos(int page) {
        List<Wallpaper> wallpapers = new ArrayList<>();

        // Asks Pixabay for editors' choice photos only.
        init_retrofit(ApiEndpoint.API_PIXABAY);

        String imageType = "photo";
        String response_group = "image_details";
        Boolean editors_choice = true;
        String key = Constants.PixabayKey;

        try {
            Call<JsonObject> result = retrofit.create(NetworkService.class)
                    .getPixabayPhotos(imageType, response_group, editors_choice, key, page);
            // Retrofit's body() is null for a non-2xx response, so the get below then throws and
            // lands in the catch.
            JsonObject jsonResult = result.execute().body();
            JsonArray jsonArray = jsonResult.get("hits").getAsJsonArray();

            for (JsonElement elementWall : jsonArray) {
                JsonObject jsonWall = elementWall.getAsJsonObject();

                Wallpaper wallpaper = new Wallpaper();
                wallpaper.setAvatar(jsonWall.get("userImageURL").getAsString());
                wallpaper.setName(jsonWall.get("user").getAsString());
                wallpaper.setUser_id(jsonWall.get("user_id").getAsLong());

                wallpaper.setThumbUrl(jsonWall.get("webformatURL").getAsString());
                // webformatURL serves as both thumbnail and full photo.
                wallpaper.setPhoto(jsonWall.get("webformatURL").getAsString());
                wallpaper.setTags(jsonWall.get("tags").getAsString());

                wallpaper.setFavorites(jsonWall.get("favorites").getAsLong());
                wallpaper.setLikes(jsonWall.get("likes").getAsLong());
                wallpaper.setDownloads(jsonWall.get("downloads").getAsLong());
                wallpaper.setId(jsonWall.get("id").getAsLong());

                wallpapers.add(wallpaper);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return wallpapers;
    }

    // ========================  500PX    ========================
    public List<Wallpaper> fetch500pxPhotos(int page) {
        List<Wallpaper> wallpapers = new ArrayList<>();
        // image_size asks for two sizes, and the code below takes images[0] as the thumbnail and
        // images[1] as the photo.
        init_retrofit(ApiEndpoint.API_500PX);

        String feature = "editors";
        String image_size = "2048,440";
        String key = Constants.px500Key;
        try {
            Call<JsonObject> result = retrofit.create(NetworkService.class)
                    .get500pxPhotos(feature, page, image_size, key, 1);
            JsonObject jsonResult = result.execute().body();
            JsonArray jsonArray = jsonResult.get("photos").getAsJsonArray();

            for (JsonElement elementWall : jsonArray) {
                JsonObject jsonWall = elementWall.getAsJsonObject();

                Wallpaper wallpaper = new Wallpaper();
                wallpaper.setId(jsonWall.get("id").getAsLong());

                JsonObject jsonUser = jsonWall.get("user").getAsJsonObject();
                wallpaper.setAvatar(jsonUser.get("userpic_url").getAsString());
                wallpaper.setName(jsonUser.get("fullname").getAsString());
                wallpaper.setUser_id(jsonUser.get("id").getAsLong());

                JsonArray arrayPhotos = jsonWall.get("images").getAsJsonArray();
                wallpaper.setThumbUrl(arrayPhotos.get(0).getAsJsonObject().get("url").getAsString());
                wallpaper.setPhoto(arrayPhotos.get(1).getAsJsonObject().get("url").getAsString());

                JsonArray arrayTags = jsonWall.get("tags").getAsJsonArray();
                // Joins the tags with ", ", so ["sky", "sea", "dawn"] becomes "sky, sea, dawn"; an
                // empty array leaves "".
                String sTags = "";
                for (JsonElement elementTag : arrayTags) {
                    String tag = elementTag.getAsString();
                    if (sTags.equals("")) {
                        sTags = tag;
                    } else {
                        sTags += ", " + tag;
                    }
                }
                wallpaper.setTags(sTags);

                wallpaper.setFavorites(jsonWall.get("favorites_count").getAsLong());
                wallpaper.setLikes(jsonWall.get("votes_count").getAsLong());
                // The view count is stored in the downloads field.
                wallpaper.setDownloads(jsonWall.get("times_viewed").getAsLong());

                wallpapers.add(wallpaper);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return wallpapers;
    }

    // ========================  BING    ========================
    public List<Wallpaper> fetchBingPhotos(int page) {
        List<Wallpaper> wallpapers = new ArrayList<>();
        init_retrofit(ApiEndpoint.API_BING);
        // Eight images per page: page 1 requests idx 0, page 2 idx 8; any page above 2 skips the
        // request and returns an empty list.
        int n = 8;
        if (page <=2) {
            String format = "js";
            try {
                Call<JsonObject> result = retrofit.create(NetworkService.class)
                        .getBingPhotos(format, n * (page - 1), n);
                JsonObject jsonResult = result.execute().body();
                JsonArray jsonArray = jsonResult.get("images").getAsJsonArray();
                for (JsonElement elementWall : jsonArray) {
                    JsonObject jsonWall = elementWall.getAsJsonObject();

                    Wallpaper wallpaper = new Wallpaper();
                    // The startdate string is parsed as a long and used as the id.
                    wallpaper.setId(jsonWall.get("startdate").getAsLong());
                    wallpaper.setAvatar("https://cdn.example/Bing-logo.png");
                    wallpaper.setName("Bing");

                    // The response url is joined to PHOTO_HOST_BING, and the same address is used
                    // for thumbnail and photo.
                    String photoUrl = ApiEndpoint.PHOTO_HOST_BING + jsonWall.get("url").getAsString();
                    wallpaper.setThumbUrl(photoUrl);
                    wallpaper.setPhoto(photoUrl);

                    String stringTag = jsonWall.get("copyrightsource").getAsString();
                    wallpaper.setTags(stringTag);

                    wallpapers.add(wallpaper);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wallpapers;
    }

    // ========================  NETWORK    ========================
    public boolean checkNetwork(){
        // True when the active network is Wi-Fi and connected, or is of a mobile type.
        return isWifiConnected() || isMobileConnected();
    }

    public boolean isWifiConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active; the resulting
            // NullPointerException is caught and false is returned.
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI && netInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isMobileConnected() {
        boolean isConnected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // Only the active network's type is tested here: TYPE_MOBILE or TYPE_MOBILE_DUN gives
            // true, any other type or an exception gives false.
            switch (netInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    isConnected = true;
                    break;
                case ConnectivityManager.TYPE_MOBILE_DUN:
                    isConnected = true;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
        return isConnected;
    }

    public boolean checkGPS() {
        // Reports whether the GPS location provider is enabled in settings, which is separate from
        // network state.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}

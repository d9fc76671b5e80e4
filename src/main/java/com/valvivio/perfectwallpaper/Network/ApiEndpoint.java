package com.valvivio.perfectwallpaper.Network;

/**
 * Every path starts with "/", so Retrofit resolves it from the host root whether or not the base
 * URL ends in a slash.
 */
public class ApiEndpoint {
    public static final String API_500PX = "https://api.500px.com";
    public static final String PHOTO_500PX = "/v1/photos";

    public static final String API_PIXABAY = "https://pixabay.com";
    public static final String PHOTO_PIXABAY = "/api";

    public static final String API_BING = "http://www.bing.com/";
    public static final String PHOTO_BING = "/HPImageArchive.aspx";
}

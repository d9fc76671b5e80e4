package com.valvivio.perfectwallpaper.Network;

/**
 * Every path starts with "/", so Retrofit resolves it from the host root whether or not the base
 * URL ends in a slash. The hosts are the system property api.host when it is set (such as a
 * stand-in on this machine), else the services' own.
 */
public class ApiEndpoint {
    public static final String API_500PX = System.getProperty("api.host", "https://api.500px.com");
    public static final String PHOTO_500PX = "/v1/photos";

    public static final String API_PIXABAY = System.getProperty("api.host", "https://pixabay.com");
    public static final String PHOTO_PIXABAY = "/api";

    public static final String API_BING = System.getProperty("api.host", "http://www.bing.com/");
    public static final String PHOTO_BING = "/HPImageArchive.aspx";
    // Bing's image urls are relative to this host.
    public static final String PHOTO_HOST_BING = System.getProperty("api.host", "http://bing.com");
}

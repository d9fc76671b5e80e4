package com.valvivio.perfectwallpaper.Utils;

public class Constants {
    // Keys in the "WALLPAPER" preferences that DataStore reads and writes.
    public static final String SETTING_AUTO_CHANGE = "SETTING_AUTO_CHANGE";
    public static final String SETTING_SOURCE = "SETTING_SOURCE";
    public static final String SETTING_COUNT = "SETTING_COUNT";

    // Your own API keys go here; these placeholders are refused by the real services.
    public static final String PixabayKey = "YOUR_PIXABAY_KEY";
    public static final String px500Key = "YOUR_500PX_CONSUMER_KEY";
}

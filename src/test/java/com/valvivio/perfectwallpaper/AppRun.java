package com.valvivio.perfectwallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;

import com.valvivio.perfectwallpaper.Network.ConnectionChangeReceiverTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, run with mvn -q test -Dtest=AppRun (surefire runs it only when asked): Robolectric
 * hosts the app against the photo services' stand-in. It launches the launcher activity and prints
 * what the screen shows, then connects Wi-Fi and prints the wallpaper that was set.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        StandIn.start();
        MainActivity activity = MainActivityTest.launch();
        System.out.println("Source: " + activity.dataStore.getSource());
        System.out.println("Pages: " + activity.pager.getAdapter().getCount());
        for (int i = 0; i < activity.wallpapers.size(); i++) {
            System.out.println("  page " + (i + 1) + " thumbnail: " + activity.wallpapers.get(i).getThumbUrl());
        }
        Drawable cover = MainActivityTest.currentCover(activity);
        System.out.println("Current page " + (activity.pager.getCurrentItem() + 1) + ": the cover "
                + (cover == null ? "holds no image" : "holds a " + cover.getIntrinsicWidth() + "x"
                + cover.getIntrinsicHeight() + " image"));

        Context context = activity.getApplicationContext();
        ConnectionChangeReceiverTest.connect(context, ConnectivityManager.TYPE_WIFI);
        Bitmap wallpaper = ConnectionChangeReceiverTest.waitForWallpaper(context, 20000);
        String size = wallpaper == null ? null : wallpaper.getWidth() + "x" + wallpaper.getHeight();
        System.out.println("Wi-Fi connected: " + (wallpaper == null ? "no wallpaper was set"
                : "the wallpaper is now " + StandIn.photosBySize().get(size) + " (" + size + ")"));
    }
}

/*
 * Drives ConnectionChangeReceiver through the same broadcast the system sends, then inspects the
 * system wallpaper. connect fakes a network in the shadow ConnectivityManager and broadcasts
 * CONNECTIVITY_ACTION. waitForWallpaper polls the shadow WallpaperManager. A served photo is
 * recognised by its pixel size through StandIn.photosBySize, because the bitmap carries no name.
 * AppRun reuses connect and waitForWallpaper.
 */
package com.valvivio.perfectwallpaper.Network;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.valvivio.perfectwallpaper.Database.DataStore;
import com.valvivio.perfectwallpaper.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {
    Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    /** Marks a network of this type connected and tells the app, as the system does. */
    public static void connect(Context context, int type) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(type, NetworkCenterTest.network(type, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the queued broadcast, so the receiver has run by the
        // time connect returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system wallpaper once it is set, or null if none is within the time given. */
    public static Bitmap waitForWallpaper(Context context, long millis) throws InterruptedException {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        // Checks once at 0 ms and then every 100 ms up to the limit inclusive. millis 0 means a
        // single check; 20000 means at most 201 checks.
        for (long waited = 0; ; waited += 100) {
            Bitmap wallpaper = shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM);
            if (wallpaper != null || waited >= millis) {
                return wallpaper;
            }
            Thread.sleep(100);
        }
    }

    @Test
    public void wifiSetsAServedPhotoAsTheWallpaper() throws Exception {
        connect(context, ConnectivityManager.TYPE_WIFI);
        Bitmap wallpaper = waitForWallpaper(context, 20000);
        assertNotNull(wallpaper);
        assertTrue(StandIn.photosBySize().containsKey(wallpaper.getWidth() + "x" + wallpaper.getHeight()));
    }

    @Test
    public void mobileDataAutoChangeOffOrAnUnknownSourceChangeNothing() throws Exception {
        connect(context, ConnectivityManager.TYPE_MOBILE);
        // Mobile data alone must leave the wallpaper unset; two seconds bounds the wait.
        assertNull(waitForWallpaper(context, 2000));

        DataStore dataStore = new DataStore(context);
        dataStore.setAutoChange(false);
        // Calls the receiver's method directly, so the settings are checked without a broadcast; a
        // wait of 0 is one immediate check.
        new ConnectionChangeReceiver().autoChangeWallpaper(context);
        assertNull(waitForWallpaper(context, 0));

        dataStore.setAutoChange(true);
        // A source that no fetcher knows must also leave the wallpaper unset.
        dataStore.setSource("flickr");
        new ConnectionChangeReceiver().autoChangeWallpaper(context);
        assertNull(waitForWallpaper(context, 0));
    }
}

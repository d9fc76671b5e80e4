/*
 * Checks on each broadcast whether Wi-Fi or mobile data is connected, and only when Wi-Fi is,
 * starts a new thread that may replace the device wallpaper. That thread reads the auto-change
 * flag and source from DataStore, fetches page 1 from the matching NetworkCenter method, picks one
 * result at random, downloads its full photo and sets it through WallpaperManager. The network and
 * download work runs off the thread that called onReceive.
 */
package com.valvivio.perfectwallpaper.Network;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.valvivio.perfectwallpaper.Database.DataStore;
import com.valvivio.perfectwallpaper.Model.Wallpaper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        checkConnetion(context);
    }

    public void checkConnetion(final Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getNetworkInfo can return null for a network type the device lacks, hence the null
        // checks below.
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        boolean wifiConnected = false;
        boolean mobileConnected = false;

        if (wifiInfo != null && wifiInfo.isConnected()) {
            wifiConnected = true;
        }
        if (mobileInfo != null && mobileInfo.isConnected()) {
            mobileConnected = true;
        }

        Log.v("Network Receive", "Wifi isConnected " + wifiConnected);
        Log.v("Network Receive", "Mobile isConnected " + mobileConnected);

        // A connection on mobile data alone is logged but never leads to a wallpaper change.
        if (wifiConnected) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    autoChangeWallpaper(context);
                }
            };
            thread.start();
        }
    }

    void autoChangeWallpaper(Context context) {
        NetworkCenter networkCenter = new NetworkCenter(context);
        DataStore dataStore = new DataStore(context);

        if (dataStore.isAutoChange()) {
            boolean hasPhoto = false;
            List<Wallpaper> listWallpapers = new ArrayList<>();
            // A source string other than these three names leaves the list empty, so nothing is
            // set.
            if (dataStore.getSource().equals("500px")) {
                listWallpapers = networkCenter.fetch500pxPhotos(1);
            } else if (dataStore.getSource().equals("pixabay")) {
                listWallpapers = networkCenter.fetchPixabayPhotos(1);
            } else if (dataStore.getSource().equals("bing")) {
                listWallpapers = networkCenter.fetchBingPhotos(1);
            }

            if (!hasPhoto) {
                if(listWallpapers.size()>0) {
                    // nextInt is bounded by the size, so with 8 results the index is 0 to 7; the
                    // size check above keeps nextInt from getting 0.
                    int index = new Random().nextInt(listWallpapers.size());
                    Wallpaper wallpaper = listWallpapers.get(index);

                    setWallpaper(wallpaper, context);
                }
            }
        }
    }

    void setWallpaper(Wallpaper wallpaper, Context context) {
        try {
            // Uses the full photo URL, not the thumbnail; any failure while downloading, decoding
            // or setting is printed and the current wallpaper stays.
            URL url = new URL(wallpaper.getPhoto());
            InputStream input = url.openConnection().getInputStream();
            Bitmap image = BitmapFactory.decodeStream(input);
            input.close();
            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(context);
            myWallpaperManager.setBitmap(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

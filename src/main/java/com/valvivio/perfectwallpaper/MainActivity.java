/*
 * Shows a pager of wallpapers for the source chosen in settings. setupPager gives the adapter the
 * wallpapers list while it is still empty. It then fetches on a background thread and, back on the
 * main thread, appends the results and notifies the adapter. The dataStore bean and the pager view
 * must both be set before setupPager runs, which MainActivity_.onCreate does in that order.
 */
package com.valvivio.perfectwallpaper;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.valvivio.perfectwallpaper.Adapter.AdapterWallpaper;
import com.valvivio.perfectwallpaper.Database.DataStore;
import com.valvivio.perfectwallpaper.Model.Wallpaper;
import com.valvivio.perfectwallpaper.Network.NetworkCenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through page 1 of the source that the settings name.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends FragmentActivity {
    @ViewById
    ViewPager pager;
    @Bean
    DataStore dataStore;
    /**
     * The adapter is given this same list instance, so the list may only change on the main
     * thread, and each change must be followed by notifyDataSetChanged.
     */
    List<Wallpaper> wallpapers = new ArrayList<>();
    AdapterWallpaper adapterWallpaper;

    @AfterViews
    void setupPager() {
        adapterWallpaper = new AdapterWallpaper(getSupportFragmentManager(), wallpapers);
        pager.setAdapter(adapterWallpaper);

        // The fetch blocks, so it runs on its own thread; the list changes on the main thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                final List<Wallpaper> fetched = fetchWallpapers();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Appending keeps the adapter's list reference valid; an empty fetch
                        // leaves the pager with no pages.
                        wallpapers.addAll(fetched);
                        adapterWallpaper.notifyDataSetChanged();
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Runs on the worker thread. It picks the fetcher by an exact, case-sensitive match on the
     * source name. Any other value, such as "flickr", gives an empty list and so no pages.
     */
    List<Wallpaper> fetchWallpapers() {
        NetworkCenter networkCenter = new NetworkCenter(this);
        String source = dataStore.getSource();
        if (source.equals("500px")) {
            return networkCenter.fetch500pxPhotos(1);
        } else if (source.equals("pixabay")) {
            return networkCenter.fetchPixabayPhotos(1);
        } else if (source.equals("bing")) {
            return networkCenter.fetchBingPhotos(1);
        }
        return new ArrayList<>();
    }
}

package com.valvivio.perfectwallpaper.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.valvivio.perfectwallpaper.Fragment.FragmentWallpaper_;
import com.valvivio.perfectwallpaper.Model.Wallpaper;

import java.util.List;

/**
 * Pager over a caller-supplied list, one fragment per wallpaper. The list is kept by reference, so
 * after changing it call notifyDataSetChanged.
 */
public class AdapterWallpaper extends FragmentStatePagerAdapter {
    private String TAG = AdapterWallpaper.class.getSimpleName();
    private static final int NUM_PAGES = 5;
    List<Wallpaper> wallpapers;

    public AdapterWallpaper(FragmentManager fm, List<Wallpaper> wallpapers) {
        super(fm);
        this.wallpapers = wallpapers;
    }

    @Override
    public Fragment getItem(int position) {
        Log.v(TAG, "position " + position);
        // A new fragment is built on every call and gets its wallpaper through setData, which also
        // puts it in the fragment's arguments.
        return new FragmentWallpaper_().setData(wallpapers.get(position));
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }
}

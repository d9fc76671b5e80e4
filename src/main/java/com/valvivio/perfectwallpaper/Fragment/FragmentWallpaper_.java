package com.valvivio.perfectwallpaper.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvivio.perfectwallpaper.R;

/**
 * Written in the shape of AndroidAnnotations' generated subclass: inflates the layout of
 * @EFragment, binds the @ViewById view and calls the @AfterViews method.
 */
public final class FragmentWallpaper_
    extends FragmentWallpaper
{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cover = view.findViewById(R.id.cover);
        setupView();
    }

}

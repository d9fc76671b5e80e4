package com.valvivio.perfectwallpaper.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valvivio.perfectwallpaper.Model.Wallpaper;
import com.valvivio.perfectwallpaper.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Shows one wallpaper's thumbnail in the cover view.
 */
@EFragment(R.layout.fragment_wallpaper)
public class FragmentWallpaper extends Fragment {
    private String TAG = FragmentWallpaper.class.getSimpleName();
    private Wallpaper wallpaper;
    @ViewById
    ImageView cover;

    public FragmentWallpaper() {
        // Required empty public constructor
    }

    /**
     * Returns this so it can be chained after the constructor. It must be called before setupView
     * runs, because setupView reads wallpaper without a null check. The wallpaper is also kept in
     * the fragment's arguments, so a fragment restored after the activity is recreated still has it.
     */
    public Fragment setData(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
        Bundle arguments = new Bundle();
        arguments.putSerializable("wallpaper", wallpaper);
        setArguments(arguments);
        return this;
    }

    // =============================== BUSSINESS LOGIC ===============================
    @AfterViews
    void setupView() {
        wallpaper = (Wallpaper) getArguments().getSerializable("wallpaper");
        Picasso.with(getActivity())
                .load(wallpaper.getThumbUrl())
                .into(cover);
    }
}

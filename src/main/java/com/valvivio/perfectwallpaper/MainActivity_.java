package com.valvivio.perfectwallpaper;

import android.os.Bundle;

import com.valvivio.perfectwallpaper.Database.DataStore_;

/**
 * Written in the shape of AndroidAnnotations' generated subclass: sets the layout of @EActivity,
 * obtains the @Bean, binds the @ViewById view and calls the @AfterViews method.
 */
public final class MainActivity_
    extends MainActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.pager);
        setupPager();
    }

    private void init_(Bundle savedInstanceState) {
        dataStore = DataStore_.getInstance_(this);
    }

}

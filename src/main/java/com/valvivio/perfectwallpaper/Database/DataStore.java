/*
 * Keeps three user settings in the private SharedPreferences file "WALLPAPER": whether auto change
 * is on, the photo source name, and a count. Each getter returns its default when the key is
 * absent: true, "500px" and 1.
 */
package com.valvivio.perfectwallpaper.Database;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvivio.perfectwallpaper.Utils.Constants;

import org.androidannotations.annotations.EBean;

@EBean
public class DataStore {
    private SharedPreferences sharePreference;

    public DataStore(Context context) {
        sharePreference = context.getSharedPreferences("WALLPAPER", Context.MODE_PRIVATE);
    }

    public void clearData(){
        // Removes every key in the file, so the getters fall back to their defaults afterwards.
        sharePreference.edit().clear().commit();
    }

    public boolean isAutoChange(){
        return sharePreference.getBoolean(Constants.SETTING_AUTO_CHANGE, true);
    }

    public void setAutoChange(boolean autoChange){
        // commit() writes to disk on the calling thread before returning, as do the other setters.
        sharePreference.edit().putBoolean(Constants.SETTING_AUTO_CHANGE, autoChange).commit();
    }

    public String getSource(){
        return sharePreference.getString(Constants.SETTING_SOURCE, "500px");
    }

    public void setSource(String source){
        sharePreference.edit().putString(Constants.SETTING_SOURCE, source).commit();
    }

    public int getCount(){
        return sharePreference.getInt(Constants.SETTING_COUNT, 1);
    }

    public void setCount(int count){
        sharePreference.edit().putInt(Constants.SETTING_COUNT, count).commit();
    }
}

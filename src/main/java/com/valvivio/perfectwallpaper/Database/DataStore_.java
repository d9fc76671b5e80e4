/*
 * Subclass built through getInstance_, which returns a new instance on each call; rebind swaps the
 * stored context and reruns init_, whose body is empty.
 */
package com.valvivio.perfectwallpaper.Database;

import android.content.Context;

public final class DataStore_
    extends DataStore
{

    private Context context_;

    private DataStore_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static DataStore_ getInstance_(Context context) {
        return new DataStore_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}

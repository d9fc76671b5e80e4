/*
 * Checks that DataStore's settings default to auto-change on, source "500px" and count 1. It also
 * checks that values written through the singleton are read by a separately built DataStore on the
 * same context, and that clearData through either instance brings the defaults back for both.
 */
package com.valvivio.perfectwallpaper.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keepsSettingsAndClearDataBringsBackTheDefaults() {
        DataStore dataStore = DataStore_.getInstance_(context);
        assertTrue(dataStore.isAutoChange());
        assertEquals("500px", dataStore.getSource());
        assertEquals(1, dataStore.getCount());

        dataStore.setAutoChange(false);
        dataStore.setSource("bing");
        dataStore.setCount(3);
        // A fresh instance can only see these values if they were persisted rather than held in
        // the object.
        DataStore other = new DataStore(context);
        assertFalse(other.isAutoChange());
        assertEquals("bing", other.getSource());
        assertEquals(3, other.getCount());

        other.clearData();
        assertTrue(dataStore.isAutoChange());
        assertEquals("500px", dataStore.getSource());
        assertEquals(1, dataStore.getCount());
    }
}

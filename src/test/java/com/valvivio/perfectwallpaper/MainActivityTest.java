package com.valvivio.perfectwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    /**
     * Launches the activity that the manifest names as the launcher and waits (bounded) until the
     * pager holds the served wallpapers and the current page's cover shows an image.
     */
    public static MainActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        int served = StandIn.photoUrls().size();
        for (int i = 0; i < 300 && (activity.pager.getAdapter().getCount() < served || currentCover(activity) == null); i++) {
            // Picasso hands its results to the main looper with a delay, so time must pass on it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return activity;
    }

    /** The image on the current page's cover, or null; the current page is the pager's first child. */
    public static Drawable currentCover(MainActivity activity) {
        ImageView cover = activity.pager.findViewById(R.id.cover);
        return cover == null ? null : cover.getDrawable();
    }

    @Test
    public void showsOnePagePerServedWallpaperAndTheCurrentCoverGetsAnImage() throws Exception {
        MainActivity activity = launch();
        assertEquals(StandIn.photoUrls().size(), activity.pager.getAdapter().getCount());
        assertNotNull(currentCover(activity));
    }

    @Test
    public void aRecreatedActivityShowsItsRestoredPageWithoutCrashing() throws Exception {
        MainActivity activity = launch();
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        MainActivity recreated = Robolectric.buildActivity(MainActivity_.class).setup(state).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(currentCover(recreated));
    }
}

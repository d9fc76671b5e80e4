/*
 * Tests NetworkCenter's three fetchers against the StandIn server, and its connectivity and GPS
 * checks against Robolectric shadows. Fetched URLs are compared with StandIn.photoUrls, whose name
 * order matches the server's ids. Two tests replace okHttpClient with a rebuilt copy that has an
 * extra interceptor: one fakes a Pixabay error body, the other records request URLs. network
 * builds NetworkInfo values that ConnectionChangeReceiverTest also uses.
 */
package com.valvivio.perfectwallpaper.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valvivio.perfectwallpaper.Model.Wallpaper;
import com.valvivio.perfectwallpaper.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class NetworkCenterTest {
    Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so an okHttpClient replaced in one test does not
     * carry into another.
     */
    NetworkCenter networkCenter = new NetworkCenter(context);
    List<String> photos = StandIn.photoUrls();

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @Test
    public void fetch500pxTakesImages0AsThumbnailAndImages1AsPhoto() {
        List<Wallpaper> wallpapers = networkCenter.fetch500pxPhotos(1);
        assertEquals(photos.size(), wallpapers.size());
        for (int i = 0; i < photos.size(); i++) {
            assertEquals(photos.get(i) + "?size=440", wallpapers.get(i).getThumbUrl());
            assertEquals(photos.get(i), wallpapers.get(i).getPhoto());
        }
    }

    @Test
    public void fetchPixabayTakesWebformatUrlForBothAndAnAnswerWithoutHitsIsEmpty() {
        List<Wallpaper> wallpapers = networkCenter.fetchPixabayPhotos(1);
        assertEquals(photos.size(), wallpapers.size());
        for (int i = 0; i < photos.size(); i++) {
            assertEquals(photos.get(i), wallpapers.get(i).getThumbUrl());
            assertEquals(photos.get(i), wallpapers.get(i).getPhoto());
        }

        // This interceptor answers every request itself with a 200 JSON body that has no hits
        // array. The fetch must then give an empty list instead of failing.
        networkCenter.okHttpClient = networkCenter.okHttpClient.newBuilder()
                .addInterceptor(chain -> new Response.Builder().request(chain.request())
                        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.get("application/json"), "{\"error\":\"invalid key\"}"))
                        .build())
                .build();
        assertTrue(networkCenter.fetchPixabayPhotos(1).isEmpty());
    }

    @Test
    public void fetchBingAsksIdx0Then8AndNothingAbovePage2() {
        List<HttpUrl> requests = new ArrayList<>();
        networkCenter.okHttpClient = networkCenter.okHttpClient.newBuilder()
                .addInterceptor(chain -> {
                    requests.add(chain.request().url());
                    return chain.proceed(chain.request());
                })
                .build();

        List<String> page1 = photoUrls(networkCenter.fetchBingPhotos(1));
        List<String> page2 = photoUrls(networkCenter.fetchBingPhotos(2));
        // Page 3 must be answered without any request, because only two requests may be recorded
        // below.
        assertTrue(networkCenter.fetchBingPhotos(3).isEmpty());

        assertEquals(2, requests.size());
        assertEquals("0", requests.get(0).queryParameter("idx"));
        assertEquals("8", requests.get(1).queryParameter("idx"));
        assertEquals("8", requests.get(1).queryParameter("n"));
        assertEquals(photos.subList(0, 8), page1);
        assertEquals(photos.subList(8, photos.size()), page2);
    }

    /**
     * Also asserts that each wallpaper's thumbnail and photo are the same URL, as Pixabay and Bing
     * results must be.
     */
    static List<String> photoUrls(List<Wallpaper> wallpapers) {
        List<String> urls = new ArrayList<>();
        for (Wallpaper wallpaper : wallpapers) {
            assertEquals(wallpaper.getPhoto(), wallpaper.getThumbUrl());
            urls.add(wallpaper.getPhoto());
        }
        return urls;
    }

    @Test
    public void networkStateFollowsTheActiveNetworkAndGpsTheGpsProvider() {
        ShadowConnectivityManager connectivity =
                shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Each step replaces the active network. The checks follow its type and whether its state
        // is CONNECTED.
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        assertTrue(networkCenter.isWifiConnected());
        assertFalse(networkCenter.isMobileConnected());

        // A Wi-Fi network that is still CONNECTING must not count as connected.
        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTING));
        assertFalse(networkCenter.isWifiConnected());

        connectivity.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        assertFalse(networkCenter.isWifiConnected());
        assertTrue(networkCenter.isMobileConnected());
        assertTrue(networkCenter.checkNetwork());

        // With no active network, every check must answer false instead of failing on the missing
        // info.
        connectivity.setActiveNetworkInfo(null);
        assertFalse(networkCenter.isWifiConnected());
        assertFalse(networkCenter.isMobileConnected());
        assertFalse(networkCenter.checkNetwork());

        LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // checkGPS must follow whether the GPS provider is enabled.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(networkCenter.checkGPS());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(networkCenter.checkGPS());
    }

    /**
     * NetworkInfo has no public constructor, so it is built through Robolectric's shadow, with
     * subtype 0 and available true. CONNECTED maps to the detailed state CONNECTED, and any other
     * state maps to CONNECTING.
     */
    static NetworkInfo network(int type, NetworkInfo.State state) {
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.CONNECTING;
        return ShadowNetworkInfo.newInstance(detailed, type, 0, true, state);
    }
}

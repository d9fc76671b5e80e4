/*
 * Empty stand-in for an API 36 class that Robolectric 4.18.1's ShadowWallpaperManager names and the
 * SDK 35 jar lacks: without it, WallpaperManager.getInstance fails with NoClassDefFoundError.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}

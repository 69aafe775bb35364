package android.app.wallpaper;

/**
 * Test host shim: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which the
 * SDK 35 runtime lacks; without it WallpaperManager cannot load under the tests.
 */
public final class WallpaperDescription {
}

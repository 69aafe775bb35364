package com.mivorio.dev230101.app316720;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's wallpaper picker, used when no app takes ACTION_ATTACH_DATA.
 */
final class WallpaperHelper {

  private static Intent pickerIntent() {
    return new Intent(Intent.ACTION_SET_WALLPAPER);
  }

  static boolean hasFallback() {
    // Reads MivorioApplication.getInstance, so it must not run before the application's onCreate.
    return pickerIntent().resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
  }

  static void openFallback(Activity activity) {
    activity.startActivity(pickerIntent());
  }

  /**
   * The chooser path is preferred whenever a picker is there to fall back on.
   */
  static boolean prefersChooser() {
    // The same check as hasFallback.
    return hasFallback();
  }
}

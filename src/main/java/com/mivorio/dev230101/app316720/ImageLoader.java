/*
 * Keeps one loader for the whole process, built on the application context, so holding it does not
 * keep an activity alive. loadAsset turns a path relative to the assets folder into a Glide URL.
 */
package com.mivorio.dev230101.app316720;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads bundled asset images into views through Glide.
 */
public final class ImageLoader {
  private static ImageLoader instance;

  private final Context context;

  private ImageLoader(Context context) {
    this.context = context;
  }

  public static ImageLoader getInstance(Context context) {
    if (instance == null) {
      instance = new ImageLoader(context.getApplicationContext());
    }
    return instance;
  }

  public void loadAsset(String assetPath, ImageView view) {
    Glide.with(context).load("file:///android_asset/" + assetPath).into(view);
  }
}

/*
 * Base for interstitial ad helpers: subclasses load, show and report ads, and showAdThenRun stores
 * a Runnable to run at the point chosen by getAdState. That point is at once, right after the ad
 * shows, after it closes, or after it closes or fails, and the action also runs at once when no ad
 * is shown. Static fields keep audio playback state shared with AudioServiceReceiver.
 */
package com.mivorio.dev230101.app316720;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {

  /**
   * Reacts only to the Paused state: while audioPaused is set, it records the reported item in
   * lastAudioItem and clears the flag. An extra that names no State makes valueOf throw.
   */
  public static class AudioServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        String action = intent.getAction();
        if ("".equals(action)) {
          String what = intent.getStringExtra("");
          AudioPlayback.State audioEvent = AudioPlayback.State.valueOf(what);

          // React to the reported playback state
          switch (audioEvent) {
            case Paused:
              if (audioPaused) {
                lastAudioItem = intent.getParcelableExtra("");
                audioPaused = false;
              }
              break;
            default:
              break;
          }
        }
      }
    }
  }

  static AudioItem lastAudioItem;
  static boolean audioPaused;
  static Context appContext;
  static LocalBroadcastManager broadcastManager;
  static AudioServiceReceiver audioReceiver;

  private Runnable pendingAction;

  boolean adsEnabled = true;

  protected abstract int getAdState();

  public String getPlacementId() {
    return "developer_forgot_about_this_one";
  }

  protected abstract boolean isAdDismissed();

  protected abstract boolean isAdLoaded();

  protected abstract void loadAd();

  /**
   * Runs the stored action only for the two close-based states, and always clears the
   * interstitial.
   */
  protected final void onAdClosed() {
    if (getAdState() == LayoutConstants.CONTINUE_AFTER_CLOSE
        || getAdState() == LayoutConstants.CONTINUE_AFTER_CLOSE_OR_FAILURE) {
      runPendingAction();
    }
    AdHelper.clearInterstitial();
  }

  protected final void onAdFailed() {
    if (getAdState() == LayoutConstants.CONTINUE_AFTER_CLOSE_OR_FAILURE) {
      runPendingAction();
    }
    AdHelper.clearInterstitial();
  }

  /**
   * Clearing after running keeps a later close or failure callback from repeating the action.
   */
  private void runPendingAction() {
    if (pendingAction != null) {
      pendingAction.run();
      pendingAction = null;
    }
  }

  /**
   * Returns whether an ad was shown; the action runs here when none was shown or the state says to
   * continue on show.
   */
  public final boolean showAdThenRun(Runnable action) {
    pendingAction = action;

    if (getAdState() == LayoutConstants.CONTINUE_IMMEDIATELY) {
      runPendingAction();
      AdHelper.clearInterstitial();
    }
    boolean adShown = tryShowAd();
    if (!adShown || (getAdState() == LayoutConstants.CONTINUE_AFTER_SHOW) ) {
      runPendingAction();
      AdHelper.clearInterstitial();
    }
    return adShown;
  }

  protected abstract boolean showAd(Activity parentActivity);

  protected abstract boolean tryShowAd();
}

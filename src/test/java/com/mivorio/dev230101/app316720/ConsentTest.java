/*
 * Robolectric tests for the consent flow. MainActivity writes an eu_country flag to the default
 * shared preferences, either from the SIM country or by keeping a stored value. An EU flag shows a
 * launch notice, and accepting it enables ads. Other tests check how ConsentCountryListener
 * classifies codes, the ad fallbacks when no network is active, and the audio receiver's flag.
 * setUp resets AdManager's country setters before each test, so one test's country does not carry
 * into the next.
 */
package com.mivorio.dev230101.app316720;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
  private Context context;
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    prefs = PreferenceManager.getDefaultSharedPreferences(context);
    AdManager.setEuCountry(false);
    AdManager.setNonEuCountry(false);
  }

  /**
   * The SIM country has to be set before the activity is built, because detection runs during
   * setup. Idling the main looper then runs posted work such as showing the notice dialog.
   */
  private void startOnSim(String country) {
    shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
        .setSimCountryIso(country);
    Robolectric.buildActivity(MainActivity.class).setup();
    ShadowLooper.idleMainLooper();
  }

  /**
   * Returns null both when no dialog exists and when the latest one has been dismissed, so callers
   * can assert that nothing is on screen.
   */
  private static AlertDialog shownDialog() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
  }

  @Test
  public void euStartShowsTheLaunchNoticeUntilAccepted() {
    // A German SIM stores eu_country as true. The message must carry the privacy policy text with
    // LinkErrorMovementMethod attached, and pressing the positive button dismisses the notice,
    // records it as shown and enables ads.
    startOnSim("de");
    assertTrue(prefs.getBoolean("eu_country", false));
    AlertDialog notice = shownDialog();
    TextView message = notice.findViewById(android.R.id.message);
    assertTrue(message.getText().toString().contains("privacy policy"));
    assertTrue(message.getMovementMethod() instanceof LinkErrorMovementMethod);

    notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(notice.isShowing());
    assertTrue(ConsentHelper.isLaunchNoticeShown(context));
    assertTrue(AdManager.isEnabled());
  }

  @Test
  public void nonEuStartShowsNoNoticeAndEnablesAds() {
    startOnSim("us");
    assertFalse(prefs.getBoolean("eu_country", true));
    assertNull(shownDialog());
    assertTrue(AdManager.isEnabled());
  }

  @Test
  public void laterStartsUseTheStoredFlag() {
    // A stored true flag wins over a US SIM, so the notice still appears on this start.
    prefs.edit().putBoolean("eu_country", true).commit();
    startOnSim("us");
    assertTrue(prefs.getBoolean("eu_country", false));
    assertTrue(shownDialog() != null);
  }

  @Test
  public void onlyTwoLetterEuCodesCountAsEu() {
    // The activity is only created, not fully set up, so the listener is driven directly without
    // SIM detection.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
    ConsentCountryListener listener = new ConsentCountryListener(activity);
    listener.onCountryDetected("DEU");
    // Reading with a default of true shows that the key was actually written as false: a
    // three-letter code is rejected rather than ignored.
    assertFalse(prefs.getBoolean("eu_country", true));
    listener.onCountryDetected(null);
    assertFalse(prefs.getBoolean("eu_country", true));
    // The lowercase code gb is classified as EU by the listener's own list.
    listener.onCountryDetected("gb");
    assertTrue(prefs.getBoolean("eu_country", false));
  }

  @Test
  public void withNoAdNetworkTheBannerSlotIsHiddenAndTheInterstitialRunsItsAction() {
    // A stored non-EU flag, with no ad network active, makes onDelayedAdLoad hide the banner slot.
    // The interstitial then returns false and runs the given action exactly once.
    prefs.edit().putBoolean("eu_country", false).commit();
    Gallery31401_Content viewer = Robolectric.buildActivity(Gallery31401_Content.class).setup().get();
    viewer.onDelayedAdLoad();
    assertEquals(View.GONE, viewer.findViewById(R.id.contentAdLayout).getVisibility());

    final AtomicInteger runs = new AtomicInteger();
    boolean shown = AdHelper.getInterstitial().showAdThenRun(new Runnable() {
      @Override
      public void run() {
        runs.incrementAndGet();
      }
    });
    assertFalse(shown);
    assertEquals(1, runs.get());
  }

  @Test
  public void audioReceiverRecordsOnlyTheFirstPause() {
    InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
    // Starting from true, a Playing extra leaves audioPaused unchanged, while a Paused extra
    // clears it.
    InterstitialHelperBase.audioPaused = true;
    receiver.onReceive(context, new Intent("").putExtra("", "Playing"));
    assertTrue(InterstitialHelperBase.audioPaused);
    receiver.onReceive(context, new Intent("").putExtra("", "Paused"));
    assertFalse(InterstitialHelperBase.audioPaused);
  }
}

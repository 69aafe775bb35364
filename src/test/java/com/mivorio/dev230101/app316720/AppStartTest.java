/*
 * Finds the launcher activity through the manifest instead of naming it, starts it with the
 * launcher intent and compares the card titles on screen with the activity_000_titles array. Along
 * the way it prints the screen title, each card's texts and the message of any dialog still
 * showing. The optional country property sets the shadow SIM country before start, and
 * CountryDetector reads the SIM country first.
 */
package com.mivorio.dev230101.app316720;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start: the manifest's launcher activity, as a user starts it. Run alone (see the
 * README) it prints the first screen; -Dcountry=DE starts it on a German SIM.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @Test
  public void launcherShowsTheActivityList() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    String country = System.getProperty("country");
    // Without the property, the shadow's default SIM country is left in place.
    if (country != null) {
      shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
          .setSimCountryIso(country);
    }
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(context.getPackageName());
    List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(main, 0);
    // Exactly one launcher activity is expected; none or several fails here, before anything
    // starts.
    assertEquals(1, launchers.size());
    Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
        .asSubclass(Activity.class);

    // setup runs create, start, postCreate, resume and visible, so onCreate's consent check runs
    // as well.
    Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
    ShadowLooper.idleMainLooper();
    RecyclerView list = activity.findViewById(R.id.list);
    List<String> titles = new ArrayList<>();
    System.out.println("== " + activity.getTitle());
    // Only attached children are counted, so the equality check below needs every item to be laid
    // out on screen.
    for (int i = 0; i < list.getChildCount(); i++) {
      View card = list.getChildAt(i);
      titles.add(((TextView) card.findViewById(R.id.title)).getText().toString());
      System.out.println("[card] " + titles.get(i) + " | "
          + ((TextView) card.findViewById(R.id.subtitle)).getText() + " | "
          + ((TextView) card.findViewById(R.id.description)).getText());
    }
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The latest dialog may be null or already dismissed; in either case nothing is printed.
    if (dialog != null && dialog.isShowing()) {
      System.out.println("[dialog] "
          + ((TextView) dialog.findViewById(android.R.id.message)).getText());
    }
    String[] expected = context.getResources().getStringArray(R.array.activity_000_titles);
    assertEquals(java.util.Arrays.asList(expected), titles);
    // Guards against an empty titles array, where the equality check above would pass with no
    // cards at all.
    assertTrue(titles.size() > 0);
  }
}

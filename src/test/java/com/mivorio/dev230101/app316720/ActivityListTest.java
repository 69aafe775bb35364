/*
 * Robolectric checks of the activity list. The first starts MainActivity, checks the first card's
 * texts, colour, image visibility and icon, then clicks it and checks the started component. The
 * others build items directly from ActivityListAdapter: the theme's image URIs, an icon of 0 when
 * reading the icons array fails, and GlideConfiguration as the module declared in the manifest.
 * The expected values come from the first activity's resources and theme, so changing those means
 * changing these checks.
 */
package com.mivorio.dev230101.app316720;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivityListTest {

  @Test
  public void cardShowsItsActivityAndTappingOpensIt() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Runs posted work so the RecyclerView has laid out its children before getChildAt is called.
    ShadowLooper.idleMainLooper();
    View card = ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(0);
    assertEquals("Photo Gallery", ((TextView) card.findViewById(R.id.title)).getText().toString());
    assertEquals("Three photos", ((TextView) card.findViewById(R.id.subtitle)).getText().toString());
    assertEquals(ContextCompat.getColor(activity, R.color.gallery_primary),
        ((TextView) card.findViewById(R.id.title)).getCurrentTextColor());
    assertEquals(View.VISIBLE, card.findViewById(R.id.wide_image).getVisibility());
    // Hidden because the theme gives this card no third image URL.
    assertEquals(View.GONE, card.findViewById(R.id.third_image).getVisibility());
    assertEquals(R.drawable.ic_gallery_48dp,
        shadowOf(((ImageView) card.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

    // performClick returns true only when a listener is set. The interstitial runs its action at
    // once, so the started intent is already recorded.
    assertTrue(card.performClick());
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(Gallery31401_Content.class.getName(), opened.getComponent().getClassName());
  }

  @Test
  public void imagesComeFromTheActivityTheme() {
    Context context = RuntimeEnvironment.getApplication();
    CardItem item = (CardItem) new ActivityListAdapter(context, null, "test")
        .createItem(context, 0, 1);
    assertEquals("android.resource://" + context.getPackageName() + "/drawable/gallery_wide",
        item.wideImageUrl);
    assertEquals("android.resource://" + context.getPackageName() + "/drawable/gallery_square",
        item.squareImageUrl);
    // The theme sets no third image.
    assertNull(item.thirdImageUrl);
    assertNull(item.thirdImageKey);
  }

  @Test
  public void missingIconsArrayGivesNoIcon() {
    final Context app = RuntimeEnvironment.getApplication();
    final Resources base = app.getResources();
    // Every obtainTypedArray call throws NotFoundException, so no typed array can be read for the
    // icons.
    final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(),
        base.getConfiguration()) {
      @Override
      public TypedArray obtainTypedArray(int id) {
        throw new NotFoundException();
      }
    };
    Context context = new ContextWrapper(app) {
      @Override
      public Resources getResources() {
        return resources;
      }
    };
    CardItem item = (CardItem) new ActivityListAdapter(context, null, "test")
        .createItem(app, 0, 1);
    assertEquals(0, item.icon);
    // The title still resolves, so the failure affects only the icon lookup.
    assertEquals("Photo Gallery", item.title);
  }

  @Test
  public void glideConfigurationIsTheAppsGlideModule() {
    // get(0) requires the manifest to declare at least one Glide module; the check is on the
    // first.
    assertTrue(new ManifestParser(RuntimeEnvironment.getApplication()).parse().get(0)
        instanceof GlideConfiguration);
  }
}

package com.mivorio.dev230101.app316720;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

  /**
   * MediaStore as a device gives it to an app of this target SDK: rows keyed by their _data path.
   * Robolectric's own media provider refuses _data.
   */
  public static final class LegacyMediaProvider extends ContentProvider {
    /**
     * Inserted _data paths in insertion order. A row's _ID is its list position plus one, so the
     * first insert gets id 1 and the returned uri ends in /1.
     */
    private final List<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate() {
      return true;
    }

    /**
     * Matches only args[0] against stored paths, ignoring uri, projection, selection and order. A
     * known path yields one _ID row and anything else yields an empty cursor, so args must hold at
     * least one element.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID});
      if (paths.contains(args[0])) {
        cursor.addRow(new Object[] {paths.indexOf(args[0]) + 1});
      }
      return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      // Duplicates are appended again, so inserting a path twice returns ids 1 and 2, while query
      // reports the first match's id.
      paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
      return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  @Before
  public void legacyMediaStore() {
    // A fresh provider per test means paths inserted by one test are not seen by the next.
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new LegacyMediaProvider());
  }

  private static ActivityController<Gallery31401_Content> start(int index) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery31401_Content.class);
    // An index of -1 leaves the extra out, so the activity picks its own default page (the first,
    // Red).
    if (index != -1) {
      intent.putExtra("index_position", index);
    }
    ActivityController<Gallery31401_Content> controller =
        Robolectric.buildActivity(Gallery31401_Content.class, intent).setup();
    // Idling lets the pager's fragments attach, so currentPage finds a view.
    ShadowLooper.idleMainLooper();
    return controller;
  }

  private static View currentPage(Gallery31401_Content activity) {
    // Reads the fragment the adapter cached for the pager's current index; the second get
    // dereferences that cache entry before asking for its view.
    int index = activity.pager.getCurrentItem();
    return activity.pagerAdapter.fragmentCache.get(index).get().getView();
  }

  private static String currentTitle(Gallery31401_Content activity) {
    return ((TextView) currentPage(activity).findViewById(R.id.title)).getText().toString();
  }

  private static Intent chooserTarget() {
    // Takes the next started activity off the application's queue, so each call consumes one
    // intent. It asserts that this is a chooser and returns the intent the chooser wraps.
    Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull(chooser);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
  }

  @Test
  public void pagesFollowTheIndexExtraAndSwipes() {
    Gallery31401_Content activity = start(-1).get();
    // Pages run Red, Green, Blue for indexes 0 to 2. Without an index extra the first page shows,
    // and the action bar must have home-as-up set.
    assertEquals("Photo Gallery", activity.getTitle().toString());
    assertEquals("Red", currentTitle(activity));
    assertTrue(activity.getSupportActionBar().getDisplayOptions() > 0
        && (activity.getSupportActionBar().getDisplayOptions()
            & ActionBar.DISPLAY_HOME_AS_UP) != 0);

    activity.pager.setCurrentItem(1);
    ShadowLooper.idleMainLooper();
    assertEquals("Green", currentTitle(activity));

    assertEquals("Blue", currentTitle(start(2).get()));
  }

  @Test
  public void upReturnsToTheList() {
    Gallery31401_Content activity = start(0).get();
    // Home is reported as handled, starts MainActivity and finishes the viewer.
    assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
    Intent up = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void captionStateSurvivesARestart() {
    ActivityController<Gallery31401_Content> controller = start(0);
    View caption = currentPage(controller.get()).findViewById(R.id.caption);
    // Captions start hidden, and the captions item makes the current page's caption visible.
    assertEquals(View.GONE, caption.getVisibility());
    controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
    assertEquals(View.VISIBLE, caption.getVisibility());

    // After recreation the new page must still show the caption, with the first photo's text.
    controller.recreate();
    ShadowLooper.idleMainLooper();
    caption = currentPage(controller.get()).findViewById(R.id.caption);
    assertEquals(View.VISIBLE, caption.getVisibility());
    assertEquals("A red photo.", ((TextView) caption).getText().toString());
  }

  @Test
  public void setAsWallpaperCopiesThePhotoAndOffersItToAttachData() {
    // With storage permission granted, the photo is copied into a Red Wallpapers folder under
    // public Pictures. An ACTION_ATTACH_DATA intent with a content uri is then offered through a
    // chooser.
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Gallery31401_Content activity = start(1).get();
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));

    Intent attach = chooserTarget();
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    assertEquals("content", attach.getData().getScheme());
    File folder = new File(Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES), "Red Wallpapers");
    assertTrue(new File(folder, "wallpaper.jpg").isFile());

    // A second copy gets a name of its own.
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
    // The first copy is named wallpaper.jpg, so a second copy in the same folder takes a numeric
    // suffix, wallpaper1.jpg.
    assertTrue(new File(folder, "wallpaper1.jpg").isFile());
  }

  @Test
  public void refusedPermissionSetsNothing() {
    Gallery31401_Content activity = start(0).get();
    // Without the permission, the action asks for it with request code 2. The started-activity
    // queue is then cleared so only results that follow are checked.
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
    assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

    // A result of -1 (denied) and an empty result both start nothing; only 0 (granted) goes on to
    // the attach-data chooser.
    activity.onRequestPermissionsResult(2,
        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {-1});
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    activity.onRequestPermissionsResult(2, new String[0], new int[0]);
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

    activity.onRequestPermissionsResult(2,
        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0});
    assertEquals(Intent.ACTION_ATTACH_DATA, chooserTarget().getAction());
  }

  @Test
  public void rationaleComesBeforeTheRequest() {
    Gallery31401_Content activity = start(0).get();
    // When Android reports that a rationale should be shown, the action shows a dialog first and
    // requests nothing yet.
    shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
    assertNull(shadowOf(activity).getLastRequestedPermission());

    AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.file_save_permission_request),
        ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
    // Only the rationale's positive button triggers the request with code 2.
    rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
  }

  @Test
  public void withoutAnAttachDataAppTheWallpaperIsSetDirectly() {
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // With activity checking on, starting an intent that nothing resolves fails, so no attach-data
    // handler exists. The app then sets the Blue photo as the system wallpaper itself.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    Gallery31401_Content activity = start(2).get();
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));

    assertNotNull(shadowOf(WallpaperManager.getInstance(activity))
        .getBitmap(WallpaperManager.FLAG_SYSTEM));
    // The success toast appears only after the wallpaper-changed broadcast is delivered and the
    // looper idles.
    activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    ShadowLooper.idleMainLooper();
    assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void withoutAnAttachDataAppTheSystemPickerIsTheFallback() {
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    // Registering a handler for ACTION_SET_WALLPAPER makes the system picker the fallback instead
    // of the direct set, so no wallpaper bitmap is written.
    ResolveInfo picker = new ResolveInfo();
    picker.activityInfo = new ActivityInfo();
    picker.activityInfo.packageName = "system";
    picker.activityInfo.name = "WallpaperPicker";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
    Gallery31401_Content activity = start(0).get();
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));

    assertEquals(Intent.ACTION_SET_WALLPAPER,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    assertNull(shadowOf(WallpaperManager.getInstance(activity))
        .getBitmap(WallpaperManager.FLAG_SYSTEM));
  }

  @Test
  public void shareSendsACopyThroughTheFileProvider() throws Exception {
    // Sharing page 1 sends ACTION_SEND through a chooser. The stream uri uses the package name
    // plus .provider as its authority, and its length must equal that of the bundled green.jpg
    // asset.
    Gallery31401_Content activity = start(1).get();
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));

    Intent send = chooserTarget();
    assertEquals(Intent.ACTION_SEND, send.getAction());
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
    try (AssetFileDescriptor fd = activity.getContentResolver().openAssetFileDescriptor(stream, "r")) {
      assertEquals(activity.getAssets().openFd("Gallery31401/gallery_0/green.jpg").getLength(),
          fd.getLength());
    }
  }

  @Test
  public void shareWithAFailedCopyStartsNothing() throws Exception {
    Gallery31401_Content activity = start(1).get();
    File files = activity.getFilesDir();
    // Replacing the files directory with a plain file makes the copy fail. The menu item still
    // reports handled, but nothing is started.
    assertTrue(files.delete() && files.createNewFile());
    assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  @Test
  public void longPressOpensTheContextMenu() {
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Gallery31401_Content activity = start(0).get();
    // A long press on the photo opens the context menu as a dialog. The item with group id 1 and
    // id 0 leads to the attach-data chooser, as set-as-wallpaper does.
    assertTrue(currentPage(activity).findViewById(R.id.photo).performLongClick());
    ShadowLooper.idleMainLooper();
    Dialog menu = ShadowDialog.getLatestDialog();
    assertNotNull(menu);
    assertTrue(menu.isShowing());

    RoboMenuItem wallpaper = new RoboMenuItem(0);
    wallpaper.setGroupId(1);
    assertTrue(activity.onContextItemSelected(wallpaper));
    assertEquals(Intent.ACTION_ATTACH_DATA, chooserTarget().getAction());
  }

  @Test
  public void assetProviderServesBundledAssets() throws Exception {
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    Uri uri = Uri.parse("content://com.mivorio.dev230101.app316720.assets/Gallery31401/gallery_0/red.jpg");
    long length;
    try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
      length = fd.getLength();
    }
    assertTrue(length > 0);
    assertEquals("image/jpeg", resolver.getType(uri));
    try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
      assertTrue(cursor.moveToFirst());
      assertEquals("red.jpg", cursor.getString(cursor.getColumnIndex("_display_name")));
      assertEquals(length, cursor.getLong(cursor.getColumnIndex("_size")));
    }
    try (AssetFileDescriptor fd = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
      assertEquals(length, fd.getLength());
    }

    // For a missing asset, opening throws FileNotFoundException with an Unable to open file
    // message naming the uri. A query still returns a row, but that row has no _size column.
    Uri missing = Uri.parse("content://com.mivorio.dev230101.app316720.assets/none.jpg");
    try {
      resolver.openAssetFileDescriptor(missing, "r");
      fail();
    } catch (FileNotFoundException e) {
      assertEquals("Unable to open file " + missing, e.getMessage());
    }
    try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
      assertTrue(cursor.moveToFirst());
      assertEquals(-1, cursor.getColumnIndex("_size"));
    }
  }
}

/*
 * Shows the gallery's bundled asset photos in a swipeable pager, one PhotoViewerFragment per entry
 * of the photo_files string array, and offers caption toggling, sharing and setting a photo as
 * wallpaper. onCreate builds the adapter and pager, opens the page passed as "index_position" in
 * the intent extras, and registers a receiver for wallpaper changes that stays registered until
 * onDestroy. The wallpaper path runs from a menu through the storage permission check to
 * setWallpaperFromAsset, which either copies the asset to public Pictures storage and offers a
 * "set as" chooser or streams it straight into WallpaperManager. wallpaperSetPending is shared
 * with WallpaperSetReceiver, so the success toast appears only for a change started here. Sharing
 * copies the asset into private storage and exposes it through a FileProvider URI, while
 * captionsVisible is saved across restarts and pushed to live fragments through the adapter's weak
 * cache.
 */
package com.mivorio.dev230101.app316720;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery31401_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

  /**
   * Creates the pages on demand and records each instantiated fragment by position in
   * fragmentCache, so the options menu can reach live pages without holding them in memory.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Entries are weak and are cleared rather than removed, so a key can exist while its get()
     * returns null; readers must check both.
     */
    Map<Integer, WeakReference<Fragment>> fragmentCache =
        new HashMap<Integer, WeakReference<Fragment>>();

    public PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * Clears the weak reference but leaves the map key in place, so a later lookup for this
     * position yields an empty reference until the page is instantiated again.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      WeakReference<Fragment> ref = fragmentCache.get(position);
      if (ref != null) {
        ref.clear();
      }
    }

    /**
     * The page count follows the asset file array; the titles and captions arrays are read at the
     * same positions in getItem, so they need at least as many entries.
     */
    @Override
    public final int getCount() {
      return getResources().getStringArray(R.array.Gallery31401_photo_files).length;
    }

    @Override
    public final Fragment getItem(int position) {
      Resources res = getResources();
      if (res != null) {
        String[] assetFiles = res.getStringArray(R.array.Gallery31401_photo_files);
        String[] titles = res.getStringArray(R.array.Gallery31401_photo_titles);
        String[] captions = res.getStringArray(R.array.Gallery31401_photo_captions);
        if ((assetFiles != null) && (titles != null) && (captions != null)) {
          // The path prefix matches the one in getAssetPath, and the current captionsVisible is
          // passed so a newly built page already shows the caption state chosen by the toggle.
          return PhotoViewerFragment.newInstance("Gallery31401/gallery_0/" + assetFiles[position],
              titles[position], captions[position], captionsVisible, imageLoader);
        }
      }
      return null;
    }

    /**
     * super returns the fragment the manager already holds for this position or creates one
     * through getItem; updateFragment relies on this to fetch live pages, and the cache entry is
     * replaced on every call.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      Object object = super.instantiateItem(container, position);
      if (object != null) {
        PhotoViewerFragment fragment = (PhotoViewerFragment) object;
        WeakReference<Fragment> ref = fragmentCache.get(position);
        if (ref != null) {
          ref.clear();
        }
        fragmentCache.put(position, new WeakReference<Fragment>(fragment));
      }
      return object;
    }
  }

  /**
   * Shows the success toast only when a wallpaper set was started by this activity, then clears
   * the flag so later wallpaper changes from elsewhere stay silent.
   */
  final class WallpaperSetReceiver extends BroadcastReceiver {
    private WallpaperSetReceiver() {}

    @Override
    public final void onReceive(Context context, Intent intent) {
      if (wallpaperSetPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully,
            Toast.LENGTH_LONG).show();
        wallpaperSetPending = false;
      }
    }
  }

  private Uri copyToPictures(int position, boolean addWallpaperPrefix) {
    String assetFileName = getAssetPath(position);
    if (assetFileName == "") {
      return null;
    }
    Uri assetUri = Uri.parse(assetFileName);
    if (assetUri == null) {
      return null;
    }
    String assetName = assetUri.getLastPathSegment();
    String prefix = assetName;
    // The suffix keeps the leading dot, so an asset named "a.png" gives ".png"; with
    // addWallpaperPrefix the target becomes "wallpaper.png".
    String suffix = assetName.substring(assetName.lastIndexOf("."));
    if (addWallpaperPrefix) {
      if ((assetName == null) || "".equals(assetName)) {
        prefix = "wallpaper";
        suffix = ".jpg";
      } else {
        prefix = "wallpaper";
        suffix = assetName.substring(assetName.lastIndexOf("."));
      }
    } else {
      if ((assetName == null) || "".equals(assetName)) {
        prefix = "image";
        suffix = ".jpg";
      }
    }

    String relativeFileNameWithPath = Environment.DIRECTORY_PICTURES;
    // Newer builds ask the platform for the public Pictures directory; older builds join the
    // external storage root and the Pictures folder name by hand, and both end in the same
    // subfolder.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
      relativeFileNameWithPath = Environment
          .getExternalStoragePublicDirectory(relativeFileNameWithPath)
          + File.separator + "Red Wallpapers";
    } else {
      relativeFileNameWithPath = Environment.getExternalStorageDirectory() + File.separator
          + relativeFileNameWithPath + File.separator + "Red Wallpapers";
    }
    File picturesPath = new File(relativeFileNameWithPath);
    // The folder is created on first use so uniqueFileName and the copy have somewhere to write.
    if (!picturesPath.exists()) {
      picturesPath.mkdirs();
    }
    String targetFileNameWithPath = picturesPath.getAbsolutePath();
    if (targetFileNameWithPath != null) {
      targetFileNameWithPath = uniqueFileName(targetFileNameWithPath, prefix, suffix);
    }
    Uri newUri = null;
    File targetFile = null;
    if (targetFileNameWithPath != null) {
      newUri = Uri.parse(targetFileNameWithPath);
      if (newUri != null) {
        targetFile = new File(newUri.getPath());
      }
    }
    if (targetFile != null) {
      try {
        // On an IOException from opening or copying, the method returns null and callers show the
        // failure toast instead of using a partial file.
        copyAsset(this.getResources().getAssets().openFd(assetFileName), targetFile);
        // The scan broadcast lets MediaStore index the new file, which getMediaUri then looks up.
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
      } catch (IOException e) {
        e.printStackTrace();
        return null;
      }
    }
    return newUri;

  }

  /**
   * Turns a file path into a MediaStore content URI: it looks for an image row whose DATA column
   * equals the absolute path and appends its id, e.g. id 42 gives EXTERNAL_CONTENT_URI/42. If no
   * row exists yet, as when the scan has not finished, it inserts one for an existing file; a
   * missing file gives null.
   */
  private static Uri getMediaUri(Context context, File file) {
    String filePath = file.getAbsolutePath();
    Cursor cursor =
        context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[] {
              MediaStore.Images.Media._ID
            }, MediaStore.Images.Media.DATA + "=? ", new String[] {
              filePath
            }, null);
    if (cursor != null && cursor.moveToFirst()) {
      int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
      cursor.close();
      Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      return Uri.withAppendedPath(baseUri, "" + id);
    } else {
      if (cursor != null) {
        cursor.close();
      }
      if (file.exists()) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values);
      } else {
        return null;
      }
    }
  }

  private static String uniqueFileName(String path, String prefix, String suffix) {
    String name = prefix + suffix;
    File file = new File(path, name);
    int index = 0;
    while (file.exists()) {
      index++;
      name = prefix + index + suffix;
      file = new File(path, name);
    }
    return "file://" + path + File.separator + name;
  }

  int lastPosition = -1;
  PhotoViewPager pager;
  PhotoPagerAdapter pagerAdapter;
  private boolean restoreIndexEnabled = true;
  private boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
  private boolean shareEnabled = true;
  /**
   * With this false, the captions menu item is removed and captions start hidden on a fresh
   * launch.
   */
  private boolean captionsAllowed = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
  private boolean wallpaperSetPending = false;
  private static MivorioActivity.ParentReachabilityChecker parentChecker =
      new MivorioActivity.ParentReachabilityChecker();
  /**
   * Only the starting value; onCreate and onRestoreInstanceState overwrite it from saved state.
   */
  private boolean captionsVisible = captionsAllowed;
  private ImageLoader imageLoader = null;

  /**
   * Always 2 once set. It must equal the literal 2 checked in onRequestPermissionsResult.
   */
  private int permissionRequestCode;

  /**
   * Sets the wallpaper at once when storage write permission is held; otherwise it requests it,
   * first showing a rationale dialog when the platform advises one, and onRequestPermissionsResult
   * finishes the work for the page current at that time.
   */
  private void checkPermissionAndSetWallpaper() {
    // Provide an additional rationale to the user if the permission was not granted
    // and the user would benefit from additional context for the use of the permission.
    permissionRequestCode = 2;
    if (ContextCompat.checkSelfPermission(this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

      if (ActivityCompat.shouldShowRequestPermissionRationale(this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        // The same listener serves both dialog buttons, and only the positive button goes on to
        // request the permission.
        showPermissionRationale(getString(R.string.file_save_permission_request),
            new DialogInterface.OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
              String[] storagePermission =
                  new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
              ActivityCompat.requestPermissions(Gallery31401_Content.this, storagePermission,
                  permissionRequestCode);
            }
          }
        });
      } else {
        ActivityCompat.requestPermissions(this,
            new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
      }
    } else {
      // Permission has already been granted
      setWallpaperFromAsset(pager.getCurrentItem());
    }
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery31401_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo";
  }

  /**
   * Swaps the unpinned detail styles for their pinned counterparts and passes any other style
   * through unchanged.
   */
  @Override
  protected int getDetailOverridesResId() {
    int result = super.getDetailOverridesResId();
    if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      result = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
      result = R.style.DetailOverrides_PinnedNoImage;
    }
    return result;
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override
  public String[] getParentClassNamesArray() {
    return this.getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isDetailActivity() {
    return true;
  }

  @Override
  protected boolean isParentReachable() {
    return parentChecker.isReachable(this, "material");
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share, while 2 is
   * consumed with no action. Both handled groups return true even when their feature is off.
   */
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int index = pager.getCurrentItem();
    if (index != -1) {
      switch (item.getGroupId()) {
        case 1:
          if (wallpaperEnabled) {
            checkPermissionAndSetWallpaper();
          }
          return true;
        case 3:
          if (shareEnabled) {
            Intent intent = createShareChooser(index);
            if (intent != null) {
              startActivity(intent);
            }
          }
          return true;
        case 2:
          return true;
        default:
          return super.onContextItemSelected(item);
      }
    }
    return super.onContextItemSelected(item);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.Gallery31401_activity_title);

    // A restored state without the key defaults to shown, while a fresh start uses
    // captionsAllowed.
    captionsVisible = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState",
        true) : captionsAllowed;

    imageLoader = ImageLoader.getInstance(this);
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Paired with unregisterReceiver in onDestroy; the receiver catches the change broadcast that
    // follows a set started here.
    registerReceiver(wallpaperReceiver, filter);
    pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
    pager = this.findViewById(R.id.pager);
    // Converts a 16dp gap between pages to pixels, e.g. 32 px at a density of 2.0.
    pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this
        .getResources().getDisplayMetrics()));
    pager.setAdapter(pagerAdapter);
    pager.setOnPageChangeListener(this);
    if (restoreIndexEnabled) {
      Bundle bundle = this.getIntent().getExtras();
      int newIndex = -1;
      if (bundle != null) {
        newIndex = bundle.getInt("index_position", -1);
      }
      // -1 means the extra was absent, so the pager stays on the first page; otherwise it jumps
      // without animation.
      if (newIndex != -1) {
        this.pager.setCurrentItem(newIndex, false);
      }
    }
    AdHelper.loadBannerAd(this, this
        .findViewById(R.id.contentAdLayout), AdConfig.Position.CONTENT);
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (wallpaperEnabled) {
      // The group id passed here is what onContextItemSelected switches on.
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    }
    if (shareEnabled) {
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = this.getMenuInflater();
    inflater.inflate(R.menu.photo_viewer_options_menu, menu);

    if (menu != null) {
      if (!captionsAllowed) {
        menu.removeItem(R.id.captions);
      }
      if (!wallpaperEnabled) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }
    // Share is added in code, not from the menu resource, and pinned to the toolbar as an icon.
    if (shareEnabled) {
      MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
      if (item != null) {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.ic_share_black_24dp);
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    AdHelper.loadBannerAd(this, this
        .findViewById(R.id.contentAdLayout), AdConfig.Position.CONTENT);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(wallpaperReceiver);

  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    // Nothing to do
  }

  /**
   * While dragging, both the current page and the one sliding in get the current caption state;
   * updateFragment ignores position + 1 when it is past the last page.
   */
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    updateFragment(position, captionsVisible, false);
    updateFragment(position + 1, captionsVisible, false);
  }

  @Override
  public final void onPageSelected(int position) {
    pager.pageState = null;
    updateFragment(position, captionsVisible, false);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.share: {
        int index = pager.getCurrentItem();
        Intent intent = createShareChooser(index);
        if (intent != null) {
          startActivity(intent);
        }
        return true;
      }
      case R.id.captions: {
        // The current page animates the change; other pages are updated through the weak cache
        // without animation, collected entries are skipped, and pages not yet created pick up
        // captionsVisible in getItem.
        captionsVisible = !captionsVisible;
        int index = pager.getCurrentItem();
        updateFragment(index, captionsVisible, true);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
          Fragment cached = null;
          WeakReference<Fragment> ref = pagerAdapter.fragmentCache.get(i);
          if (ref != null) {
            cached = ref.get();
          }
          PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
          if (i != index) {
            if (fragment != null) {
              fragment.setCaptionsVisible(captionsVisible, false);
            }
          }
        }
        return true;
      }
      case R.id.set_as_wallpaper: {
        checkPermissionAndSetWallpaper();
        return true;
      }
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Code 2 is the one used by checkPermissionAndSetWallpaper; other codes go to the superclass.
    if (requestCode != 2) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }

    // An empty result array, which occurs when the request is interrupted, leaves the wallpaper
    // unchanged.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      setWallpaperFromAsset(pager.getCurrentItem());
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // Read before super so the state is in place when restored fragments are updated.
      captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      // Saved under "CaptionState", the key read back in onCreate and onRestoreInstanceState.
      outState.putBoolean("CaptionState", captionsVisible);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Copies the photo to public storage, resolves its MediaStore URI and opens a "set as" chooser;
   * if no activity handles it, it uses the WallpaperHelper fallback when one exists, or else
   * streams the asset straight into WallpaperManager.
   */
  private void setWallpaperViaIntent(int index) {
    if (wallpaperEnabled) {
      String assetFileName = this.getAssetPath(index);
      if (assetFileName == "") {
        return;
      } else {

        Uri copiedUri = copyToPictures(index, wallpaperEnabled);
        if (copiedUri == null) {
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          return;
        }
        Uri mediaUri = getMediaUri(this, new File(copiedUri.getPath()));
        if (mediaUri != null) {

          Intent attachDataIntent = new Intent(Intent.ACTION_ATTACH_DATA);
          attachDataIntent.setDataAndType(mediaUri, "image/*");
          attachDataIntent.putExtra("mimeType", "image/*");
          // The grants let the chosen app open the content URI without its own storage permission.
          attachDataIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
              | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          Intent chooser =
              Intent.createChooser(attachDataIntent, getString(R.string.set_as_chooser_title));
          chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          this.getActivityTitleForAnalytics();
          try {
            startActivity(chooser);
          } catch (ActivityNotFoundException e) {
            if (WallpaperHelper.hasFallback()) {
              WallpaperHelper.openFallback(this);
            } else {
              try {
                if (assetFileName != "") {
                  try (InputStream inputStream = getResources().getAssets().open(assetFileName)) {
                    // The flag is set before setStream so the change broadcast that follows shows
                    // the success toast, and it is reset if streaming fails.
                    wallpaperSetPending = true;
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    wallpaperManager.setStream(inputStream);
                    this.getActivityTitleForAnalytics();
                  } catch (IOException e2) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    // Set as wallpaper failed
                  }
                }
              } catch (NullPointerException e2) {
              }
            }
          }
        }
      }
    }
  }

  /**
   * Uses the chooser path on Gingerbread and later or when WallpaperHelper prefers it; otherwise
   * it streams the asset directly into WallpaperManager.
   */
  private void setWallpaperFromAsset(int index) {
    if (wallpaperEnabled) {
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD
          || WallpaperHelper.prefersChooser()) {
        setWallpaperViaIntent(index);
      } else {
        String assetFileName = getAssetPath(index);
        if (assetFileName != "") {
          try (InputStream inputStream = this.getResources().getAssets().open(assetFileName)) {
            wallpaperSetPending = true;
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            wallpaperManager.setStream(inputStream);
            this.getActivityTitleForAnalytics();
          } catch (IOException e) {
            wallpaperSetPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            // Set as wallpaper failed
          }
        }
      }
    }
  }

  /**
   * Out-of-range indexes are ignored; instantiateItem returns the live fragment or builds one, so
   * the caption state reaches that page either way.
   */
  private void updateFragment(int index, boolean captionsOn, boolean animate) {
    if ((index >= 0) && (index < pagerAdapter.getCount())) {
      PhotoViewerFragment fragment =
          (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
      if (fragment != null) {
        fragment.setCaptionsVisible(captionsOn, animate);
      }
    }
  }

  /**
   * Copies in 8 KB chunks until read returns -1, closes both streams in finally, and rethrows any
   * IOException to the caller.
   */
  private static void copyAsset(AssetFileDescriptor assetFile, File dest) throws IOException {
    InputStream is = null;
    OutputStream os = null;
    try {
      byte[] b = new byte[8192];
      is = new BufferedInputStream(assetFile.createInputStream());
      os = new BufferedOutputStream(new FileOutputStream(dest));
      int r;
      while ((r = is.read(b)) != -1) {
        os.write(b, 0, r);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (is != null) {
          is.close();
        }
        if (os != null) {
          os.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_main);
  }

  /**
   * Both buttons call the given listener, which tells them apart by the button id.
   */
  private void showPermissionRationale(final String message,
      final DialogInterface.OnClickListener listener) {
    new AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, listener)
        .setNegativeButton(android.R.string.cancel, listener)
        .create()
        .show();
  }

  /**
   * Returns null when sharing is disabled or the copy fails. Both the options and the context menu
   * paths check for null before starting it.
   */
  private Intent createShareChooser(int index) {
    if (shareEnabled) {
      Intent shareIntent = buildShareIntent(index);
      if (shareIntent != null) {
        return Intent.createChooser(shareIntent, this.getString(R.string.share_using));
      }
    }
    return null;
  }

  /**
   * Copies the asset into the app's private files directory under a "<current millis><extension>"
   * name, then attaches a FileProvider URI with authority package name + ".provider" and a read
   * grant. Any exception during the copy or URI lookup returns null, so no share starts.
   */
  private Intent buildShareIntent(int index) {
    if (shareEnabled) {
      final Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("image/*");

      String assetFileName = getAssetPath(index);
      if (assetFileName != "") {
        // Keep the asset's extension for the shared copy
        String extension = assetFileName.substring(assetFileName.lastIndexOf("."));
        String actualFilename = System.currentTimeMillis() + extension;
        // Copy the asset into the app's files directory
        File actualFile = new File(getFilesDir(), actualFilename);
        try (InputStream inputStream = getAssets().open(assetFileName);
            FileOutputStream fileOutput = new FileOutputStream(actualFile)) {
          byte[] buffer = new byte[1024];
          int count;

          // Reads up to 1024 bytes at a time and stops when read returns 0 or -1.
          while ((count = inputStream.read(buffer, 0, 1024)) > 0) {
            fileOutput.write(buffer, 0, count);
          }

          // Share the copied file through the FileProvider
          Uri contentUri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName()
              + ".provider", actualFile);
          shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
          return shareIntent;
        } catch (Exception e) {
          // Failed, do not share
          return null;
        }
      }
    }
    return null;
  }

  /**
   * Maps a page index to its asset path, e.g. an entry "a.jpg" becomes
   * "Gallery31401/gallery_0/a.jpg"; an out-of-range index or an empty entry returns the empty
   * string, which callers treat as no asset.
   */
  private String getAssetPath(int index) {
    String values[] =
        this.getResources().getStringArray(R.array.Gallery31401_photo_files);
    if ((index >= 0) && (index < values.length)) {
      if (values[index] != "") {
        return "Gallery31401/gallery_0/" + values[index];
      }
    }
    return "";
  }
}

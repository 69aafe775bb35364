/*
 * Sets the start-up order for every screen in onCreate. Detail styles come first, then the
 * subclass's content, the status bar colour, the toolbar and Up arrow, and, on non-detail screens
 * only, the consent check. Subclasses supply the content and the analytics names and may override
 * the hooks at the end. checkConsent pushes a stored region flag into MivorioApplication and
 * AdManager and then shows the startup dialogs; with no stored flag it hands off to
 * CountryDetector.
 */
package com.mivorio.dev230101.app316720;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * The base of the app's activities: content, toolbar, Up navigation, detail styles and, on the
 * launcher, the consent check at start.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * The parent is reachable when the manifest names one and its list holds this activity.
     */
    public static class ParentReachabilityChecker {
        /**
         * Needs both a manifest parent and this class's simple name in getParentClassNamesArray.
         * The default empty array makes it false.
         */
        public boolean isReachable(final MivorioActivity activity, final String variant) {
            return NavUtils.getParentActivityName(activity) != null
                    && Arrays.asList(activity.getParentClassNamesArray()).contains(activity.getClass().getSimpleName());
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The style is applied before super.onCreate so the window and views created afterwards
        // use it.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        if (getHandleCustomWindowColor()) {
            getWindow().setStatusBarColor(ResourceUtils.getAttrColor(this, R.attr.colorPrimaryDark));
        }
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                // The base isParentReachable returns false, so the Up arrow appears only when a
                // subclass overrides it.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
        if (!isDetailActivity()) {
            checkConsent();
        }
    }

    /**
     * The first start detects the country; later starts apply the stored flag.
     */
    private void checkConsent() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // contains is checked first because getBoolean's default of false could not tell a stored
        // non-EU answer from no answer at all.
        if (prefs.contains("eu_country")) {
            final boolean euCountry = prefs.getBoolean("eu_country", false);
            MivorioApplication.setEuCountry(euCountry);
            AdManager.setEuCountry(euCountry);
            // Exactly one AdManager flag ends up true, so ads count as enabled whichever region is
            // stored.
            AdManager.setNonEuCountry(!euCountry);
            ConsentHelper.showStartupDialogs(this);
        } else {
            CountryDetector.detect(this, new ConsentCountryListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No analytics service is built in: the screen view is logged.
        Log.i("Analytics", getActivityTypeForAnalytics() + ": " + getActivityTitleForAnalytics());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            // CLEAR_TOP returns to an existing parent on the back stack instead of adding a new
            // one, and finish removes this screen.
            startActivity(NavUtils.getParentActivityIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called once ads may load; subclasses fill their ad slots here.
     */
    public void onDelayedAdLoad() {
    }

    protected void setToolbarTitle(final int resId) {
        setTitle(resId);
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected int getDetailOverridesResId() {
        // If the theme sets a wide image drawable, the style with a background image is used; if
        // it resolves to 0, the style without one is used.
        return ResourceUtils.getAttrResourceId(this, R.attr.activity_wide_image_drawable) != 0
                ? R.style.DetailOverrides_UnpinnedWithBackgroundImage
                : R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected boolean getHandleCustomWindowColor() {
        return true;
    }

    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }
}

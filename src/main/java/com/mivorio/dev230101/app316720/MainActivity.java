/*
 * Launcher screen that lists activities through ActivityListAdapter and, as its own
 * ItemActionListener, opens the one tapped. A click reads the class name at the same position in
 * activity_000_classes, builds an explicit intent and starts it only inside the interstitial's
 * callback.
 */
package com.mivorio.dev230101.app316720;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The launcher: the activity list. A tapped card opens its activity, after the interstitial.
 */
public class MainActivity extends MivorioActivity implements ItemActionListener {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_list);
        final RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ActivityListAdapter(this, this, "MainActivity"));
    }

    @Override
    public void onItemClicked(final int position) {
        // The position indexes straight into the array, so the array's order must match the
        // adapter's items.
        final String className = getResources().getStringArray(R.array.activity_000_classes)[position];
        final Intent intent = new Intent().setComponent(ResourceUtils.getComponent(this, className));
        AdHelper.getInterstitial().showAdThenRun(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
            }
        });
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "List";
    }
}

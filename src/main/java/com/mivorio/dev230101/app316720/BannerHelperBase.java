package com.mivorio.dev230101.app316720;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A banner ad provider. No ad network is built into this app; DisabledBannerHelper is the only
 * provider.
 */
public abstract class BannerHelperBase
{

	protected abstract boolean isAvailable();

	/**
	 * Returns whether a banner went into the container; on false, AdHelper hides the slot.
	 */
	public abstract boolean loadBanner(Activity activity, ViewGroup container, int resId);

	protected abstract boolean addAdView(Activity activity, View adView);

	protected abstract int getProviderId();
}

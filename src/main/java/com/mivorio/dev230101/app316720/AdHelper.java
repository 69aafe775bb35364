package com.mivorio.dev230101.app316720;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Loads banners into their slots and keeps the current interstitial. With no ad network, the
 * Disabled* helpers stand in: a slot stays hidden and an interstitial runs its action at once.
 */
public final class AdHelper
{
	private static final BannerHelperBase bannerHelper = new DisabledBannerHelper();
	private static InterstitialHelperBase interstitial;

	/**
	 * The slot is shown only when a provider is available and loads a banner into it.
	 */
	public static void loadBannerAd(Activity activity, LinearLayout container, AdConfig.Position position)
	{
		if (container != null)
		{
			// Short-circuits, so loadBanner is never called while ads are disabled or no provider
			// is available; either way the slot ends up hidden.
			boolean loaded = AdManager.isEnabled() && bannerHelper.isAvailable()
					&& bannerHelper.loadBanner(activity, container, container.getId());
			container.setVisibility(loaded ? View.VISIBLE : View.GONE);
		}
	}

	public static InterstitialHelperBase getInterstitial()
	{
		// Created lazily: after clearInterstitial, the next call builds a fresh helper instead of
		// returning null.
		if (interstitial == null)
		{
			interstitial = new DisabledInterstitialHelper();
		}
		return interstitial;
	}

	public static void clearInterstitial()
	{
		interstitial = null;
	}
}

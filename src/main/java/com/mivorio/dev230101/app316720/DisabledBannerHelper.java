/*
 * Banner provider with no ads: it reports itself unavailable, loads and adds no ad view and
 * returns false for both, and gives provider id 0.
 */
package com.mivorio.dev230101.app316720;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DisabledBannerHelper extends BannerHelperBase
{

	@Override
	protected boolean isAvailable()
	{
		return false;
	}

	@Override
	public boolean loadBanner(Activity activity, ViewGroup container, int resId)
	{
		return false;
	}

	@Override
	protected boolean addAdView(Activity activity, View adView)
	{
		return false;
	}

	@Override
	protected int getProviderId()
	{
		return 0;
	}
}

/*
 * Interstitial provider with no ads: loading does nothing, every query or show call returns false,
 * and the ad state is reported as LayoutConstants.NONE.
 */
package com.mivorio.dev230101.app316720;

import android.app.Activity;

@SuppressWarnings("EmptyMethod")
public final class DisabledInterstitialHelper extends InterstitialHelperBase
{

	@Override
	protected void loadAd()
	{
	}

	@Override
	protected boolean isAdLoaded()
	{
		return false;
	}

	@Override
	protected int getAdState()
	{
		return LayoutConstants.NONE;
	}

	@Override
	protected boolean showAd(Activity parentActivity)
	{
		return false;
	}

	@Override
	protected boolean tryShowAd()
	{
		return false;
	}

	@Override
	protected boolean isAdDismissed()
	{
		return false;
	}
}

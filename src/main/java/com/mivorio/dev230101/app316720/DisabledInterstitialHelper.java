package com.mivorio.dev230101.app316720;

import android.app.Activity;

/**
 * A no-op interstitial provider: it never loads or shows anything and reports
 * LayoutConstants.NONE.
 */
@SuppressWarnings("EmptyMethod")
public final class DisabledInterstitialHelper extends InterstitialHelperBase
{

	@Override
	protected boolean loadAd(Activity activity)
	{
		return false;
	}

	@Override
	protected boolean isLoaded()
	{
		return false;
	}

	@Override
	protected int getProviderId()
	{
		return LayoutConstants.NONE;
	}

	@Override
	protected void destroy()
	{
	}

	@Override
	protected boolean show()
	{
		return false;
	}

	@Override
	protected boolean isShowing()
	{
		return false;
	}
}

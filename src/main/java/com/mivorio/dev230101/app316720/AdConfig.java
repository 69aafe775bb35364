package com.mivorio.dev230101.app316720;

/**
 * Ad slot settings that callers pass to AdHelper.loadBannerAd.
 */
public final class AdConfig
{

	/**
	 * Where an ad slot sits on the screen.
	 */
	public enum Position
	{
		CONTENT
	}
}

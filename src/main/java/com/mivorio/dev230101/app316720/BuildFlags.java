package com.mivorio.dev230101.app316720;

/**
 * Features switched at build time.
 */
public final class BuildFlags
{
	/**
	 * Constant false, so the wallpaper feature is on in this build.
	 */
	private static final boolean WALLPAPER_DISABLED = false;

	public static boolean isWallpaperDisabled()
	{
		return WALLPAPER_DISABLED;
	}
}

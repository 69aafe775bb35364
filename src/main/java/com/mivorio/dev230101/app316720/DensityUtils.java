package com.mivorio.dev230101.app316720;

import android.content.Context;

public final class DensityUtils
{

	/**
	 * Adding 0.5 before the int cast rounds to nearest, e.g. 10dp at density 1.5 gives 15.5, which
	 * becomes 15.
	 */
	public static int toPixels(Context context, float dp)
	{
		// Get the screen's density scale
		final float scale = context.getResources().getDisplayMetrics().density;

		// Convert the dps to pixels, based on density scale
		return (int) (dp * scale + 0.5);
	}
}

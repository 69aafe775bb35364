package com.mivorio.dev230101.app316720;

/**
 * App-wide card display switches.
 */
public final class CardSettings
{
	/**
	 * Tints card images with the item's primary colour.
	 */
	public static boolean drawOverlay = true;
}

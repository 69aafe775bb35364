package com.mivorio.dev230101.app316720;

/**
 * Interstitial states: whether and when the pending action runs around an ad.
 */
public final class LayoutConstants
{
	/**
	 * NONE means no pending action; the other values differ only in when the action runs.
	 */
	public static final int NONE = 0;
	public static final int CONTINUE_IMMEDIATELY = 1;
	public static final int CONTINUE_AFTER_SHOW = 2;
	public static final int CONTINUE_AFTER_CLOSE = 3;
	public static final int CONTINUE_AFTER_CLOSE_OR_FAILURE = 4;
}

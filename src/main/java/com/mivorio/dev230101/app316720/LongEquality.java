/*
 * Compares two long values with ==, true only when they match.
 */
package com.mivorio.dev230101.app316720;

public final class LongEquality
{

	public static boolean isEqual(long value1, long value2)
	{
		return value1 == value2;
	}
}

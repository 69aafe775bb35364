package com.mivorio.dev230101.app316720;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.TypedValue;

public final class ResourceUtils
{

	/**
	 * Returns the theme attribute's string, or null when the theme does not set it.
	 */
	public static String getAttrString(Context context, int attr)
	{
		TypedValue value = new TypedValue();
		// References are followed; value.string is null for values that are not strings, such as
		// colours.
		if (context.getTheme().resolveAttribute(attr, value, true) && value.string != null)
		{
			return value.string.toString();
		}
		return null;
	}

	/**
	 * Returns the resource id the theme attribute points at, or 0.
	 */
	public static int getAttrResourceId(Context context, int attr)
	{
		TypedValue value = new TypedValue();
		if (context.getTheme().resolveAttribute(attr, value, true))
		{
			// Can itself be 0 when the attribute holds a plain value rather than a reference.
			return value.resourceId;
		}
		return 0;
	}

	/**
	 * Returns the theme attribute's colour, or 0 when the theme does not set it.
	 */
	public static int getAttrColor(Context context, int attr)
	{
		TypedValue value = new TypedValue();
		if (context.getTheme().resolveAttribute(attr, value, true))
		{
			// The raw data word; for a colour attribute this is the ARGB value.
			return value.data;
		}
		return 0;
	}

	/**
	 * For example "android.resource://com.example/drawable/photo".
	 */
	public static String getResourceUri(Context context, int resId)
	{
		Resources res = context.getResources();
		return "android.resource://" + res.getResourcePackageName(resId) + "/"
				+ res.getResourceTypeName(resId) + "/" + res.getResourceEntryName(resId);
	}

	/**
	 * Returns the manifest's theme of the activity class named, relative to the package unless it
	 * is a full name, or 0 when there is no such activity.
	 */
	public static int getThemeResId(Context context, String className)
	{
		try
		{
			return context.getPackageManager().getActivityInfo(getComponent(context, className), 0)
					.getThemeResource();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return 0;
		}
	}

	public static ComponentName getComponent(Context context, String className)
	{
		// Any dot makes it a full name. With package com.example, "Gallery" becomes
		// com.example.Gallery, while "a.b.Gallery" stays as it is. The component's package is
		// always the app's own.
		String name = className.contains(".") ? className : context.getPackageName() + "." + className;
		return new ComponentName(context.getPackageName(), name);
	}
}

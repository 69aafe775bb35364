/*
 * Builds the list's cards. The first positions come from parallel title, subtitle, description,
 * class and icon resource arrays, and any positions past them are built from format strings. For
 * each resource entry, createItem wraps the context in the theme looked up from that entry's class
 * name. It then reads the primary color and up to three images from theme attributes through
 * resolveString and resolveResourceString, which prefer a URL attribute and fall back to a
 * drawable resource URI. The constructor must have loaded the arrays before createItem or
 * getItemCount run, since both index titles.
 */
package com.mivorio.dev230101.app316720;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.bumptech.glide.signature.EmptySignature;

public final class ActivityListAdapter extends ItemAdapterBase
{
	private ItemActionListener clickListener;
	/**
	 * Each image slot pairs a drawable attribute with a URL attribute; an attribute id of 0 means
	 * the slot has none, and both resolvers then return null.
	 */
	private int wideDrawableAttr = R.attr.activity_wide_image_drawable;
	private int wideUrlAttr = R.attr.activity_wide_image_url;
	private int thirdDrawableAttr = 0;
	private int thirdUrlAttr = 0;
	private int squareDrawableAttr = R.attr.activity_square_image_drawable;
	private int squareUrlAttr = R.attr.activity_square_image_url;
	/**
	 * Holds the string array whose entry at each position goes to ResourceUtils.getThemeResId to
	 * pick that card's theme; createItem re-reads the array on every call.
	 */
	private int classesArrayId;
	/**
	 * Null when the icon array resource is missing, in which case every resource card gets icon 0.
	 */
	private TypedArray iconsArray;

	/**
	 * Counts the cards appended after the resource entries; getItemCount adds it, and createItem
	 * builds those positions from the format strings below.
	 */
	private int extraItemCount;
	/**
	 * Added to the position only for the extra cards' image URL, not for their title or subtitle.
	 */
	private int extraItemOffset;
	private String subtitleFormat;
	private String descriptionFormat;
	private String iconUrlFormat;
	private String titleFormat;

	/**
	 * Parallel arrays indexed by position; titles.length sets how many resource cards there are,
	 * so subtitles and descriptions need at least as many entries.
	 */
	private String[] titles;
	private String[] subtitles;
	private String[] descriptions;

	public ActivityListAdapter(Context context, ItemActionListener clickListener, String logTag)
	{
		super(new ItemStore(), logTag);

		// Setup the click listener
		this.clickListener = clickListener;

		Resources resources = context.getResources();
		if (resources != null)
		{
			// Read the string arrays from the resources
			titles = resources.getStringArray(R.array.activity_000_titles);
			subtitles = resources.getStringArray(R.array.activity_000_subtitles);
			descriptions = resources.getStringArray(R.array.activity_000_descriptions);
			classesArrayId = R.array.activity_000_classes;

			try
			{
				iconsArray = resources.obtainTypedArray(R.array.activity_000_icons_48dp);
			}
			catch (Resources.NotFoundException ignore)
			{
				// A missing icon array leaves iconsArray null instead of failing construction.
				iconsArray = null;
			}
		}

		// Get the item count
		int itemCount = titles.length;

		// Pass the item count on
		if (idTracker != null)
		{
			// The tracker is given only the resource entry count, which leaves out extraItemCount.
			idTracker.setItemCount(itemCount);
		}
	}

	/**
	 * Returns the app-version signature for a non-null URL and null otherwise; createItem calls it
	 * only after the URL is known to be non-null, so drawable-backed images are keyed to the
	 * installed app version.
	 */
	private static Key buildSignature(Context context, String imageUrl)
	{
		Key signature = null;

		if (imageUrl != null)
		{
			signature = ApplicationVersionSignature.obtain(context);
		}

		return signature;
	}

	/**
	 * Reads a string theme attribute; an attribute id of 0 or an empty string both give null, so a
	 * blank URL counts as absent and the caller falls back to the drawable attribute.
	 */
	private static String resolveString(Context context, int urlAttr)
	{
		String imageUrl = null;

		if (urlAttr != 0)
		{
			imageUrl = ResourceUtils.getAttrString(context, urlAttr);

			if ("".equals(imageUrl))
			{
				imageUrl = null;
			}
		}

		return imageUrl;
	}

	/**
	 * Turns a drawable theme attribute into a resource URI string; returns null when the attribute
	 * id is 0 or does not resolve to a resource id.
	 */
	private static String resolveResourceString(Context context, int resourceAttr)
	{
		String resourceString = null;

		if (resourceAttr != 0)
		{
			int resourceId = ResourceUtils.getAttrResourceId(context, resourceAttr);
			if (resourceId != 0)
			{
				resourceString = ResourceUtils.getResourceUri(context, resourceId);
			}
		}

		return resourceString;
	}

	@Override
	public AdapterItem createItem(Context context, int position, int spanSize)
	{
		AdapterItem item = null;

		// Positions below titles.length are resource cards, later positions are extra cards when
		// extraItemCount is positive, and anything else returns null.
		if (position < titles.length)
		{
			// Get the theme resource
			int themeResId = ResourceUtils.getThemeResId(context,
					context.getResources().getStringArray(classesArrayId)[position]);
			// Attribute lookups below go through this wrapper so each card reads its colors and
			// images from its own theme rather than the caller's.
			ContextThemeWrapper themeContext = new ContextThemeWrapper(context, themeResId);

			// Get the item colors
			int itemPrimaryColor = ResourceUtils.getAttrColor(themeContext, R.attr.colorPrimary);

			// Get the wide images
			String wideImageUrl = null;
			Key wideImageKey = null;
			int wideImageResource = 0;

			// A non-empty URL attribute wins: it gets an empty signature, and the drawable
			// attribute's resource id is passed alongside it; only without a URL does the drawable
			// itself become the image, as a resource URI.
			if ((wideImageUrl = resolveString(themeContext, wideUrlAttr)) != null)
			{
				wideImageKey = EmptySignature.obtain();
				wideImageResource = ResourceUtils.getAttrResourceId(themeContext, wideDrawableAttr);
			}
			else if ((wideImageUrl = resolveResourceString(themeContext, wideDrawableAttr)) != null)
			{
				wideImageKey = buildSignature(themeContext, wideImageUrl);
			}

			// Get the square images
			String squareImageUrl = null;
			Key squareImageKey = null;
			int squareImageResource = 0;

			if ((squareImageUrl = resolveString(themeContext, squareUrlAttr)) != null)
			{
				squareImageKey = EmptySignature.obtain();
				squareImageResource = ResourceUtils.getAttrResourceId(themeContext, squareDrawableAttr);
			}
			else if ((squareImageUrl = resolveResourceString(themeContext, squareDrawableAttr)) != null)
			{
				squareImageKey = buildSignature(themeContext, squareImageUrl);
			}

			// Get the third images
			String thirdImageUrl = null;
			Key thirdImageKey = null;
			int thirdImageResource = 0;

			// With thirdUrlAttr and thirdDrawableAttr at 0, both resolvers return null, so the
			// third image gets a null URL, a null key and resource 0.
			if ((thirdImageUrl = resolveString(themeContext, thirdUrlAttr)) != null)
			{
				thirdImageKey = EmptySignature.obtain();
				thirdImageResource = ResourceUtils.getAttrResourceId(themeContext, thirdDrawableAttr);
			}
			else if ((thirdImageUrl = resolveResourceString(themeContext, thirdDrawableAttr)) != null)
			{
				thirdImageKey = buildSignature(themeContext, thirdImageUrl);
			}

			// Get the icon resource
			int iconResourceId = iconsArray != null ? iconsArray.getResourceId(position, 0) : 0;

			// Create a card item
			CardItem.CardItemBuilder builder = new CardItem.CardItemBuilder();
			builder.setTitle(titles[position])
					.setSubtitle(subtitles[position])
					.setDescription(descriptions[position])
					.setWideImage(wideImageUrl, wideImageKey, wideImageResource)
					.setThirdImage(thirdImageUrl, thirdImageKey, thirdImageResource)
					.setSquareImage(squareImageUrl, squareImageKey, squareImageResource)
					.setIcon(iconResourceId)
					.setSpanSize(spanSize)
					.setPrimaryColor(itemPrimaryColor)
					.setScale(scaleImages)
					.setClickListener(clickListener)
					.setSelector(selector)
					.setDrawOverlay(CardSettings.drawOverlay)
					.setContext(context);

			item = builder.build();
		}
		else if (extraItemCount > 0)
		{
			// Extra cards read the primary color from the unwrapped context, since they have no
			// class entry to theme from.
			int primaryColor = ResourceUtils.getAttrColor(context, R.attr.colorPrimary);

			// Create the card item
			CardItem.CardItemBuilder builder = new CardItem.CardItemBuilder();
			builder.setScale(scaleImages)
					.setTitle(String.format(titleFormat, position))
					.setSubtitle(String.format(subtitleFormat, position))
					.setDescription(descriptionFormat)
					.setWideImage(String.format(iconUrlFormat, position + extraItemOffset), EmptySignature.obtain())
					.setThirdImage(String.format(iconUrlFormat, position + extraItemOffset), EmptySignature.obtain())
					.setSpanSize(spanSize)
					.setClickListener(clickListener)
					.setSelector(selector)
					.setDrawOverlay(CardSettings.drawOverlay)
					.setContext(context)
					.setPrimaryColor(primaryColor);

			item = builder.build();
		}

		// Return the item
		return item;
	}

	@Override
	public long getItemId(int position)
	{
		// Every position reports the same id, -1.
		return -1L;
	}

	@Override
	public int getItemCount()
	{
		// Resource entries plus extra items; positions from titles.length upward take the extra
		// branch in createItem.
		return titles.length + extraItemCount;
	}
}

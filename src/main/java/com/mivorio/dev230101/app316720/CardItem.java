/*
 * Holds one card's data and fills a card_item view from it. CardItemBuilder writes the
 * package-private fields of a single instance, and build returns that same instance, so a setter
 * called after build still changes the built card. bind copies the texts and colour, shows or
 * hides the icon, passes each of the three images to loadImage and sets a click listener that
 * reports the holder's position. Every image is loaded through Glide with the card's context.
 */
package com.mivorio.dev230101.app316720;

import android.content.Context;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;

/**
 * A card of the activity list: texts, an icon, up to three images and the item's primary colour.
 */
public final class CardItem implements AdapterItem
{
	String title;
	String subtitle;
	String description;
	String wideImageUrl;
	Key wideImageKey;
	int wideImageResource;
	String thirdImageUrl;
	Key thirdImageKey;
	int thirdImageResource;
	String squareImageUrl;
	Key squareImageKey;
	int squareImageResource;
	int icon;
	int spanSize;
	int primaryColor;
	/**
	 * True crops each image to fill its view; false fits the whole image inside it.
	 */
	boolean scale;
	ItemActionListener clickListener;
	/**
	 * Background drawable resource. 0 keeps the background the layout already gave.
	 */
	int selector;
	boolean drawOverlay;
	/**
	 * Passed to Glide.with in loadImage, so it must be set on any card that has an image URL.
	 */
	Context context;

	private CardItem()
	{
	}

	@Override
	public void bind(final RecyclerView.ViewHolder holder)
	{
		View view = holder.itemView;
		TextView titleView = view.findViewById(R.id.title);
		titleView.setText(title);
		titleView.setTextColor(primaryColor);
		((TextView) view.findViewById(R.id.subtitle)).setText(subtitle);
		((TextView) view.findViewById(R.id.description)).setText(description);
		ImageView iconView = view.findViewById(R.id.icon);
		iconView.setImageResource(icon);
		// A resource of 0 means no icon: setImageResource(0) clears the drawable and the view is
		// hidden.
		iconView.setVisibility(icon != 0 ? View.VISIBLE : View.GONE);
		loadImage(view.findViewById(R.id.wide_image), wideImageUrl, wideImageKey, wideImageResource);
		loadImage(view.findViewById(R.id.third_image), thirdImageUrl, thirdImageKey, thirdImageResource);
		loadImage(view.findViewById(R.id.square_image), squareImageUrl, squareImageKey, squareImageResource);
		// Without this check, a selector of 0 would remove the layout's own background.
		if (selector != 0)
		{
			view.setBackgroundResource(selector);
		}
		// A new listener is set on every bind because a recycled view still holds the listener of
		// the card it showed before.
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (clickListener != null)
				{
					// The position is read at click time, so it stays correct after items move. It
					// can be RecyclerView.NO_POSITION (-1) while a layout is pending.
					clickListener.onItemClicked(holder.getAdapterPosition());
				}
			}
		});
	}

	/**
	 * Loads the URL under its signature key, with the resource as placeholder and error image. A
	 * missing URL hides the view.
	 */
	private void loadImage(ImageView view, String url, Key key, int resource)
	{
		if (url == null)
		{
			view.setVisibility(View.GONE);
			return;
		}
		view.setVisibility(View.VISIBLE);
		view.setScaleType(scale ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
		if (drawOverlay)
		{
			// Alpha 0x40 out of 0xFF is about 25%. For example, a primary colour of 0xFF3366CC
			// becomes a tint of 0x403366CC.
			view.setColorFilter(ColorUtils.setAlphaComponent(primaryColor, 0x40));
		}
		else
		{
			// The filter is cleared explicitly because a recycled ImageView keeps the tint of its
			// previous card.
			view.clearColorFilter();
		}
		DrawableRequestBuilder<String> request = Glide.with(context).load(url);
		if (key != null)
		{
			// Glide's signature is part of the cache key, so a changed key loads the same URL
			// afresh.
			request = request.signature(key);
		}
		if (resource != 0)
		{
			// 0 means no resource. Otherwise the same drawable shows while loading and stays if
			// loading fails.
			request = request.placeholder(resource).error(resource);
		}
		request.into(view);
	}

	public static final class CardItemBuilder
	{
		/**
		 * Every setter writes into this one instance, and build returns it without copying.
		 */
		private final CardItem item = new CardItem();

		public CardItemBuilder setTitle(String title)
		{
			item.title = title;
			return this;
		}

		public CardItemBuilder setSubtitle(String subtitle)
		{
			item.subtitle = subtitle;
			return this;
		}

		public CardItemBuilder setDescription(String description)
		{
			item.description = description;
			return this;
		}

		public CardItemBuilder setWideImage(String url, Key key, int resource)
		{
			item.wideImageUrl = url;
			item.wideImageKey = key;
			item.wideImageResource = resource;
			return this;
		}

		public CardItemBuilder setWideImage(String url, Key key)
		{
			return setWideImage(url, key, 0);
		}

		public CardItemBuilder setThirdImage(String url, Key key, int resource)
		{
			item.thirdImageUrl = url;
			item.thirdImageKey = key;
			item.thirdImageResource = resource;
			return this;
		}

		public CardItemBuilder setThirdImage(String url, Key key)
		{
			return setThirdImage(url, key, 0);
		}

		public CardItemBuilder setSquareImage(String url, Key key, int resource)
		{
			item.squareImageUrl = url;
			item.squareImageKey = key;
			item.squareImageResource = resource;
			return this;
		}

		public CardItemBuilder setIcon(int icon)
		{
			item.icon = icon;
			return this;
		}

		public CardItemBuilder setSpanSize(int spanSize)
		{
			item.spanSize = spanSize;
			return this;
		}

		public CardItemBuilder setPrimaryColor(int primaryColor)
		{
			item.primaryColor = primaryColor;
			return this;
		}

		public CardItemBuilder setScale(boolean scale)
		{
			item.scale = scale;
			return this;
		}

		public CardItemBuilder setClickListener(ItemActionListener clickListener)
		{
			item.clickListener = clickListener;
			return this;
		}

		public CardItemBuilder setSelector(int selector)
		{
			item.selector = selector;
			return this;
		}

		public CardItemBuilder setDrawOverlay(boolean drawOverlay)
		{
			item.drawOverlay = drawOverlay;
			return this;
		}

		public CardItemBuilder setContext(Context context)
		{
			item.context = context;
			return this;
		}

		public CardItem build()
		{
			return item;
		}
	}
}

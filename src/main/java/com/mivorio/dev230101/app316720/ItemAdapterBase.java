/*
 * Builds list items lazily. onBindViewHolder calls getItem, which returns the stored item or else
 * calls the subclass's createItem once and keeps the result in the ItemStore, so later binds of
 * that position reuse it. Every position uses the card_item layout, and that layout id also serves
 * as the view type.
 */
package com.mivorio.dev230101.app316720;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter whose items are created once by createItem and kept in the ItemStore.
 */
public abstract class ItemAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	protected final ItemStore idTracker;
	protected final String logTag;
	protected int selector = android.R.drawable.list_selector_background;
	protected boolean scaleImages = true;

	protected ItemAdapterBase(ItemStore itemStore, String logTag)
	{
		this.idTracker = itemStore;
		this.logTag = logTag;
	}

	public abstract AdapterItem createItem(Context context, int position, int spanSize);

	/**
	 * Returns the stored item, creating and storing it on first use.
	 */
	public AdapterItem getItem(Context context, int position)
	{
		AdapterItem item = idTracker.get(position);
		if (item == null)
		{
			// Items created this way always get a span size of 1.
			item = createItem(context, position, 1);
			idTracker.put(position, item);
		}
		return item;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Returning the layout id lets onCreateViewHolder inflate viewType directly.
		return R.layout.card_item;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
		return new RecyclerView.ViewHolder(view)
		{
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		AdapterItem item = getItem(holder.itemView.getContext(), position);
		// If createItem returns null, the position is only logged. The view keeps whatever it last
		// showed.
		if (item != null)
		{
			item.bind(holder);
		}
		else
		{
			Log.w(logTag, "No item at position " + position);
		}
	}
}

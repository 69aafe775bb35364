package com.mivorio.dev230101.app316720;

import android.util.SparseArray;

/**
 * Keeps the items an adapter has created, by position.
 */
public final class ItemStore
{
	private SparseArray<AdapterItem> items = new SparseArray<AdapterItem>();

	/**
	 * Sizes the store for the given count and drops the items kept so far.
	 */
	public void setItemCount(int itemCount)
	{
		// The count is only an initial capacity; positions beyond it can still be stored.
		items = new SparseArray<AdapterItem>(itemCount);
	}

	public AdapterItem get(int position)
	{
		// Null for any position never stored.
		return items.get(position);
	}

	public void put(int position, AdapterItem item)
	{
		items.put(position, item);
	}
}

package com.mivorio.dev230101.app316720;

import android.support.v7.widget.RecyclerView;

/**
 * One item of an ItemAdapterBase, able to fill the view it is bound to.
 */
public interface AdapterItem
{
	/**
	 * Called on every bind of a recycled holder, so it should set each view it touches.
	 */
	void bind(RecyclerView.ViewHolder holder);
}

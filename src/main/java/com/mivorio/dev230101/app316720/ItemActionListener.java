/*
 * Receives the adapter position of a tapped list item.
 */
package com.mivorio.dev230101.app316720;

public interface ItemActionListener
{
	void onItemClicked(int position);
}

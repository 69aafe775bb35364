/*
 * A RecyclerView that drops its adapter whenever it leaves the window, so a detached list stops
 * holding the adapter.
 */
package com.mivorio.dev230101.app316720;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        // Passing true to swapAdapter also removes and recycles the views already on screen.
        super.onDetachedFromWindow();
        // release the adapter on detach
        swapAdapter(null, true);
    }

}

/*
 * Extends RecyclerView so that it releases its adapter whenever it is detached from a window. Its
 * constructors only forward to RecyclerView.
 */
package com.mivorio.dev706873.app805660;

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
    protected void onDetachedFromWindow() {
        // Calling swapAdapter(null, true) clears the existing views. A view that is attached again
        // shows nothing until an adapter is set again.
        super.onDetachedFromWindow();

        // Drop the adapter once the view leaves the window
        this.swapAdapter(null, true);
    }

}

/*
 * Insets every cell by the same amount on all four sides, so two neighbouring cells sit one full
 * spacing apart and the grid's outer edge gets half of it.
 */
package com.mivorio.dev706873.app805660;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces the grid's cells: half the spacing on each side of a cell.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

	private final int halfSpacing;

	public GridSpacingItemDecoration(final Context context, final float dp) {
		// Converts dp to pixels for the display's density, then halves and truncates: 8 dp at
		// density 2 gives 16 px, so each side gets 8 px.
		halfSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}

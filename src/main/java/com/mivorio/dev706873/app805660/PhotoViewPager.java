/*
 * Adds to ViewPager only a package-visible Parcelable field, pendingState, and the constructor
 * that layout inflation uses.
 */
package com.mivorio.dev706873.app805660;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screen's pager.
 */
public class PhotoViewPager extends ViewPager {

	Parcelable pendingState;

	public PhotoViewPager(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
}

package com.mivorio.dev706873.app805660;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded photo on its view, unless the view has since been bound to another path.
 */
public class ImageLoadListener {

	private final ImageView view;
	private final String path;

	public ImageLoadListener(final ImageView view, final String path) {
		this.view = view;
		this.path = path;
	}

	public void onImageLoaded(final BitmapDrawable drawable) {
		if (path.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			view.setTag(null);
		}
	}
}

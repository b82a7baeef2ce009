package com.mivorio.dev706873.app805660;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * The app's image loader: photos from the assets, through Glide, kept in memory by path.
 */
public final class PhotoConfig {

	private static PhotoConfig instance;

	private final Context context;
	private final LruCache<String, BitmapDrawable> cache;

	private PhotoConfig(final Context context) {
		this.context = context.getApplicationContext();
		// An eighth of the heap, counted in kilobytes.
		cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
			@Override
			protected int sizeOf(final String key, final BitmapDrawable value) {
				return value.getBitmap().getByteCount() / 1024;
			}
		};
	}

	public static synchronized PhotoConfig getInstance(final Context context) {
		if (instance == null) {
			instance = new PhotoConfig(context);
		}
		return instance;
	}

	/**
	 * Returns the photo when it is already in memory. Otherwise returns null, loads it in the
	 * background, no larger than TextureLimits when they are known, and hands it to the listener.
	 */
	public BitmapDrawable load(final String assetPath, final ImageLoadListener listener) {
		final BitmapDrawable cached = cache.get(assetPath);
		if (cached != null) {
			return cached;
		}

		BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load("file:///android_asset/" + assetPath).asBitmap();
		if (TextureLimits.maxWidth > 0 && TextureLimits.maxHeight > 0) {
			request = request.fitCenter().override(TextureLimits.maxWidth, TextureLimits.maxHeight);
		}
		request.into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(final Bitmap bitmap, final GlideAnimation<? super Bitmap> animation) {
				final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
				cache.put(assetPath, drawable);
				listener.onImageLoaded(drawable);
			}
		});
		return null;
	}
}

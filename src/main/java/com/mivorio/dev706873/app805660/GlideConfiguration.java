package com.mivorio.dev706873.app805660;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a
{
	/**
	 * Decodes at 4 bytes per pixel; a 1920x1080 image takes about 8.3 MB.
	 */
	@Override
	public final void a(GlideBuilder builder)
	{
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}

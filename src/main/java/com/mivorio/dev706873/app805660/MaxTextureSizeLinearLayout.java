/*
 * LinearLayout that, on a hardware-accelerated first draw, records the canvas's maximum bitmap
 * width and height into TextureLimits, then switches its own drawing back off.
 */
package com.mivorio.dev706873.app805660;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout
{

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// A LinearLayout with no background skips onDraw unless this flag is cleared.
		setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			if (canvas.isHardwareAccelerated())
			{
				TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
				TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
			}
		}

		// Drawing is turned off after the first onDraw whether or not limits were recorded, so the
		// limits are captured at most once per view.
		setWillNotDraw(true);
	}
}

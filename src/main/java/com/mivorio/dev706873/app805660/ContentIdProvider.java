package com.mivorio.dev706873.app805660;

import android.app.Activity;

public final class ContentIdProvider {

	/**
	 * The number that ends the screen's class name, e.g. 153886 for Gallery153886, or -1 when the
	 * name ends in no digit.
	 */
	public static int getContentId(final Activity activity) {
		final String name = activity.getClass().getSimpleName();
		int start = name.length();
		while (start > 0 && Character.isDigit(name.charAt(start - 1))) {
			start--;
		}
		return start < name.length() ? Integer.parseInt(name.substring(start)) : -1;
	}
}

package com.mivorio.dev706873.app805660;

/**
 * The largest bitmap the hardware canvas takes, recorded by MaxTextureSizeLinearLayout; 0 until
 * recorded.
 */
public final class TextureLimits {

	public static int maxWidth = 0;
	public static int maxHeight = 0;
}

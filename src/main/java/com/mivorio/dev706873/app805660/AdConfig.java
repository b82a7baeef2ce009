/*
 * Holds the kinds of ad placement, of which CONTENT is the only one declared.
 */
package com.mivorio.dev706873.app805660;

public final class AdConfig {

	public enum AdPlacement {
		CONTENT
	}
}

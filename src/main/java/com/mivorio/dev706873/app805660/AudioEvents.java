/*
 * Declares the kinds of audio event, of which Paused is the only one.
 */
package com.mivorio.dev706873.app805660;

public final class AudioEvents {

	public enum AudioEvent {
		Paused
	}
}

package com.flurry.android;

/**
 * Stand-in for the analytics agent's session listener (the analytics service is not part of this
 * build): a() is called when a session starts.
 */
public interface b {

	void a();
}

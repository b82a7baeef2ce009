/*
 * Runnable that, when run, starts a stored animation on a view, but only if the view still exists
 * and is not gone.
 */
package com.mivorio.dev706873.app805660;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationRunnable implements Runnable {

	/**
	 * Held weakly so a pending runnable does not keep the view alive; run() does nothing once the
	 * view has been collected.
	 */
	private final WeakReference<View> viewRef;
	private final Animation animation;

    public AnimationRunnable(final View view, final Animation animation) {
    	this.viewRef = new WeakReference<View>(view);
    	this.animation = animation;
    }

	@Override
	public final void run() {
		final View adView = viewRef.get();
		final Animation animation = this.animation;
		if (adView != null && animation != null) {
			if (adView.getVisibility() != View.GONE) {
				adView.startAnimation(animation);
			}
		}
	}

}

/*
 * Builds one photo page from its arguments Bundle: newInstance stores the path, title, caption and
 * caption visibility there, and onCreateView reads them back to fill the layout. The photo comes
 * from PhotoConfig, which either returns a drawable from memory at once or later calls an
 * ImageLoadListener, which sets it only if the view's tag still holds the path. setCaptionVisible
 * writes the choice into the arguments before it touches the view, so the choice outlives the
 * view.
 */
package com.mivorio.dev706873.app805660;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {

	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTION_VISIBLE = "caption_visible";

	private PhotoConfig photoConfig;
	private TextView captionView;

	public static PhotoViewerFragment newInstance(final String assetPath, final String title, final String caption,
			final boolean captionVisible, final PhotoConfig photoConfig) {
		final PhotoViewerFragment fragment = new PhotoViewerFragment();
		final Bundle args = new Bundle();
		args.putString(ARG_PATH, assetPath);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
		fragment.setArguments(args);
		// The loader is kept in a plain field, not in the Bundle, which holds only strings and a
		// flag.
		fragment.photoConfig = photoConfig;
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final View view = inflater.inflate(R.layout.photo_page, container, false);
		((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
		captionView = view.findViewById(R.id.caption);
		captionView.setText(args.getString(ARG_CAPTION));
		// INVISIBLE rather than GONE keeps the caption's space, so hiding it does not move the
		// other views.
		captionView.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.INVISIBLE);

		final ImageView photoView = view.findViewById(R.id.photo);
		getActivity().registerForContextMenu(photoView);
		// A page restored by the pager after recreation comes without its loader.
		if (photoConfig == null) {
			photoConfig = PhotoConfig.getInstance(getActivity());
		}
		final String path = args.getString(ARG_PATH);
		// The tag records which path this view is waiting for; ImageLoadListener sets a drawable
		// only while the tag still equals that path.
		photoView.setTag(path);
		final BitmapDrawable image = photoConfig.load(path, new ImageLoadListener(photoView, path));
		// On a memory hit load returns the drawable and never calls the listener, so the tag is
		// cleared here, as the listener would clear it.
		if (image != null) {
			photoView.setImageDrawable(image);
			photoView.setTag(null);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so that setCaptionVisible, called while the page has no view, only records the
		// choice and does not touch a detached TextView.
		captionView = null;
	}

	/**
	 * Shows or hides the caption, fading it when animate. The choice is kept in the arguments, so a
	 * page that is made again keeps it.
	 */
	public void setCaptionVisible(final boolean visible, final boolean animate) {
		getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
		// Returns early when there is no view, or when the caption already shows the requested
		// state, so no fade runs for a change that does nothing.
		if (captionView == null || (captionView.getVisibility() == View.VISIBLE) == visible) {
			return;
		}
		captionView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		if (animate) {
			final AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
			// Posted to the caption's message queue, so the fade starts after this call has
			// returned and the visibility change is in place.
			captionView.post(new AnimationRunnable(captionView, fade));
		}
	}
}

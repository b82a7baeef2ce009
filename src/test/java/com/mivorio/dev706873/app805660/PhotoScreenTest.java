/*
 * Robolectric tests for the photo screen. Each test opens it the way a tap on the grid does, then
 * drives the pager, menu items, long-press items and permission callbacks. It checks the titles
 * and captions shown, caption visibility after recreation, the shared URI, the attach intent and
 * the wallpaper bytes. Before each test a fresh fake media store is registered and the shadow's
 * static last wallpaper is cleared, so no state carries over between tests.
 */
package com.mivorio.dev706873.app805660;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {

	/**
	 * Asset folder of the photos; the expected share URI and the asset bytes are both this prefix
	 * plus a name from the photo_files array.
	 */
	private static final String PHOTOS = "Gallery153886/gallery_805660_706873_153886/";

	private final LegacyMediaStore mediaStore = new LegacyMediaStore();
	private ActivityController<Gallery153886_Content> controller;
	private Gallery153886_Content activity;
	private String[] files;

	@Before
	public void setUp() {
		WallpaperManagerShadow.lastWallpaper = null;
		// A fresh provider per test means its path list starts empty, so the wallpaper copy
		// becomes row 1, which the assertions on paths.get(0) and the "1" URI rely on.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
	}

	/** Opens the photo screen as a tap on that cell of the grid does. */
	private void openFromGrid(int index) {
		Gallery153886 grid = Robolectric.buildActivity(Gallery153886.class).setup().get();
		// Runs the grid's posted work before openPhoto is called on it.
		shadowOf(Looper.getMainLooper()).idle();
		grid.openPhoto(index);
		// Builds the photo screen from the intent the grid actually started, so it gets the same
		// extras a real tap passes.
		controller = Robolectric.buildActivity(Gallery153886_Content.class, shadowOf(grid).getNextStartedActivity()).setup();
		activity = controller.get();
		files = activity.getResources().getStringArray(R.array.Gallery153886_photo_files);
	}

	private View page(int position) {
		// Returns the view of the fragment the adapter kept for that position, so the pager must
		// already have created that page.
		return activity.pagerAdapter.fragmentsByPosition.get(position).get().getView();
	}

	@Test
	public void opensAtTheTappedPhotoAndSwipesToTheNext() throws Exception {
		openFromGrid(1);
		assertEquals(1, activity.pager.getCurrentItem());
		// Images load off the main thread, so the page is polled until every image view has a
		// drawable.
		TestSupport.waitForImages(page(1));
		String[] titles = activity.getResources().getStringArray(R.array.Gallery153886_photo_titles);
		String[] captions = activity.getResources().getStringArray(R.array.Gallery153886_photo_captions);
		assertEquals(titles[1], ((TextView) page(1).findViewById(R.id.title)).getText().toString());
		assertEquals(captions[1], ((TextView) page(1).findViewById(R.id.caption)).getText().toString());

		activity.pager.setCurrentItem(2);
		// Idling lets the pager create page 2 before its title is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(titles[2], ((TextView) page(2).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void captionsToggleOnEveryPageAndSurviveRecreation() {
		openFromGrid(0);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.captions));
		View current = page(0).findViewById(R.id.caption);
		assertEquals(View.INVISIBLE, current.getVisibility());
		assertEquals(View.INVISIBLE, page(1).findViewById(R.id.caption).getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		// Both pages hide their caption, but only the current page's caption gets a fade
		// animation.
		assertEquals("only the current caption fades", 1, shadowOf(current).getAnimations().size());
		assertTrue(shadowOf((View) page(1).findViewById(R.id.caption)).getAnimations().isEmpty());

		shadowOf(activity).clickMenuItem(R.id.captions);
		assertEquals(View.VISIBLE, page(1).findViewById(R.id.caption).getVisibility());
		// The third toggle leaves captions hidden before recreation, so pages 0 and 2 afterwards
		// show that the hidden state is restored, including on a page created after recreation.
		shadowOf(activity).clickMenuItem(R.id.captions);

		controller.recreate();
		activity = controller.get();
		activity.pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, page(0).findViewById(R.id.caption).getVisibility());
		assertEquals(View.INVISIBLE, page(2).findViewById(R.id.caption).getVisibility());
	}

	@Test
	public void shareFromMenuAndLongPressSendsTheCurrentPhoto() {
		openFromGrid(2);
		Uri expected = Uri.parse("content://com.mivorio.dev706873.app805660.provider.FileAssetProvider/" + PHOTOS + files[2]);
		shadowOf(activity).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

		// Group 3 is the long-press share item, which must send the same URI as the menu.
		activity.onContextItemSelected(TestSupport.contextMenuItem(page(2).findViewById(R.id.photo), 3));
		chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void wallpaperAsksThenCopiesTheCurrentPhotoForSetAs() throws Exception {
		openFromGrid(1);
		// With a rationale due, the screen first shows a dialog, and its positive button leads to
		// the permission request checked below.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

		// Granting makes the screen copy photo 1 into wallpaper.jpg and insert it. The fake store
		// returns size 1 as the id, so the attach intent's data ends in "/1".
		activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[]{PackageManager.PERMISSION_GRANTED});
		File copy = new File(mediaStore.paths.get(0));
		assertEquals("wallpaper.jpg", copy.getName());
		assertArrayEquals(TestSupport.assetBytes(PHOTOS + files[1]), Files.readAllBytes(copy.toPath()));
		Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());
	}

	@Test
	public void longPressWallpaperWithoutSetAsAppSetsItDirectly() throws Exception {
		openFromGrid(2);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Resolving now fails when no activity matches, so no set-as app is found and the photo
		// goes straight to WallpaperManager, whose shadow records the bytes.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.onContextItemSelected(TestSupport.contextMenuItem(page(2).findViewById(R.id.photo), 1));
		assertArrayEquals(TestSupport.assetBytes(PHOTOS + files[2]), WallpaperManagerShadow.lastWallpaper);
	}

	@Test
	public void upReturnsToTheGrid() {
		openFromGrid(0);
		// Android itself carries out the Up navigation; here the Up arrow is handled and its target is
		// the grid, the manifest's parent.
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		// The Up target is taken from the parent activity intent, which must name the grid.
		assertEquals(Gallery153886.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
	}
}

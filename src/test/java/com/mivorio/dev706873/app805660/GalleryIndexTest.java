/*
 * Opens Gallery153886 on a screen of fixed size with a recording media store registered, waits for
 * the thumbnails, and then tests the grid and its actions. The tests cover the column count and
 * cell width taken from the screen size, how a load reaches only a view still bound to its path,
 * tapping a cell, sharing through FileAssetProvider, and the wallpaper flow. That flow runs from
 * the permission request, through copying the photo and inserting it in the media store, to
 * ATTACH_DATA, the picker or setting the wallpaper directly. openGrid builds a new activity for
 * every test.
 */
package com.mivorio.dev706873.app805660;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.file.Files;
import java.io.File;

/**
 * mdpi makes one dp equal one pixel, so the 1080x1920 dp screen is 1080x1920 px, the numbers that
 * the column checks use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class GalleryIndexTest {

	private static final String PHOTOS = "Gallery153886/gallery_805660_706873_153886/";
	/**
	 * Ids of the context menu items that the tests pass to onContextItemSelected for setting a
	 * wallpaper and for sharing.
	 */
	private static final int WALLPAPER = 1;
	private static final int SHARE = 3;

	private Application app;
	private ActivityController<Gallery153886> controller;
	private Gallery153886 activity;
	private RecyclerView grid;
	/**
	 * Registered for MediaStore.AUTHORITY in openGrid, so each insert from the wallpaper flow
	 * lands here and its file path can be read back from paths.
	 */
	private final LegacyMediaStore mediaStore = new LegacyMediaStore();

	@Before
	public void openGrid() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Cleared first because the field is static and would otherwise carry a wallpaper over
		// from an earlier test.
		WallpaperManagerShadow.lastWallpaper = null;
		// Registered before the activity is built, so any media store call the activity makes
		// reaches this store.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
		controller = Robolectric.buildActivity(Gallery153886.class).setup();
		activity = controller.get();
		grid = activity.findViewById(R.id.recycler);
		// Waits for the thumbnails, so every test starts with the drawables in place.
		TestSupport.waitForImages(grid);
	}

	@Test
	public void gridShowsEachThumbnailInColumnsOfTheScreen() throws Exception {
		String[] thumbnails = activity.getResources().getStringArray(R.array.Gallery153886_photo_index_files);
		// The grid must have a child view for every file in the array.
		assertEquals(thumbnails.length, grid.getChildCount());
		// 1080x1920: a third of the shorter side is 360, so 3 columns of 360 px.
		assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		ImageView first = grid.getChildAt(0).findViewById(R.id.thumbnail);
		// The cell is as wide as one column.
		assertEquals(360, first.getLayoutParams().width);
		try (InputStream in = app.getAssets().open(PHOTOS + thumbnails[0])) {
			// The drawable's intrinsic width equals the asset's decoded width, so this photo was
			// not scaled on loading.
			assertEquals(android.graphics.BitmapFactory.decodeStream(in).getWidth(), first.getDrawable().getIntrinsicWidth());
		}
	}

	@Test
	public void aLoadReachesOnlyAViewStillBoundToItsPathAndStaysInMemory() {
		String path = PHOTOS + activity.getResources().getStringArray(R.array.Gallery153886_photo_index_files)[0];
		// Passing a null listener relies on the photo already being in memory after openGrid's
		// wait; otherwise load would return null and later call the null listener.
		BitmapDrawable loaded = PhotoConfig.getInstance(activity).load(path, null);
		// Glide decodes as GlideConfiguration, registered in the manifest, asks (its own default is RGB_565).
		assertEquals(Bitmap.Config.ARGB_8888, loaded.getBitmap().getConfig());

		ImageView view = new ImageView(activity);
		// A view bound to another path must be left without a drawable.
		view.setTag("other");
		new ImageLoadListener(view, path).onImageLoaded(loaded);
		assertNull(view.getDrawable());
		view.setTag(path);
		new ImageLoadListener(view, path).onImageLoaded(loaded);
		assertSame(loaded, view.getDrawable());
		// A match also clears the tag, which ends the binding.
		assertNull(view.getTag());
		// 153886 is what ContentIdProvider.getContentId reads from the name Gallery153886, and the
		// screen's contentId must equal it.
		assertEquals(153886, activity.contentId);
	}

	@Test
	@Config(qualifiers = "w1920dp-h1080dp-mdpi")
	public void wideScreenRoundsTheColumnsUp() {
		// 1920/360 = 5.33 rounds up to 6 columns of 320 px.
		assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		// The width is split evenly among the columns: 1920 / 6 = 320.
		assertEquals(320, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
	}

	@Test
	public void tapOpensThePhotoScreenAtThatIndex() {
		// Taps the third cell, at position 2.
		grid.getChildAt(2).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery153886_Content.class.getName(), started.getComponent().getClassName());
		// The photo screen receives the tapped position as index_position, and -1 would mean the
		// extra is missing.
		assertEquals(2, started.getIntExtra("index_position", -1));
	}

	@Test
	public void shareSendsTheProviderUriOfThePhoto() {
		// Chooses the share item from the context menu of the second cell.
		activity.onContextItemSelected(TestSupport.contextMenuItem(grid.getChildAt(1), SHARE));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		// The shared file is the full photo at the same index in photo_files, not the thumbnail
		// listed in photo_index_files.
		String file = activity.getResources().getStringArray(R.array.Gallery153886_photo_files)[1];
		// The expected uri is the provider's authority followed by the asset path, the same form
		// that FileAssetProviderTest reads.
		assertEquals(Uri.parse("content://com.mivorio.dev706873.app805660.provider.FileAssetProvider/" + PHOTOS + file),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void wallpaperAsksForStoragePermission() {
		activity.onContextItemSelected(TestSupport.contextMenuItem(grid.getChildAt(0), WALLPAPER));
		// Without the permission, choosing the wallpaper item only requests WRITE_EXTERNAL_STORAGE
		// and inserts nothing yet.
		assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		assertTrue(mediaStore.paths.isEmpty());
	}

	@Test
	public void rationaleDialogAsksOnlyOnOk() {
		// When a rationale is due, a dialog comes first and no request is made yet.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		activity.onContextItemSelected(TestSupport.contextMenuItem(grid.getChildAt(0), WALLPAPER));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNull(shadowOf(activity).getLastRequestedPermission());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling drains the main looper, so any work that the click posted has run before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getLastRequestedPermission());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the positive button makes the request, with request code 2, the same code the grant
		// test feeds back.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void grantedWallpaperIsCopiedInsertedAndOfferedToSetAs() throws Exception {
		activity.onContextItemSelected(TestSupport.contextMenuItem(grid.getChildAt(2), WALLPAPER));
		// Feeding back a granted result for code 2 carries on the same wallpaper action without a
		// new pick from the menu.
		activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[]{PackageManager.PERMISSION_GRANTED});
		String file = activity.getResources().getStringArray(R.array.Gallery153886_photo_files)[2];
		File copy = new File(mediaStore.paths.get(0));
		// The asset is copied to a file named wallpaper.jpg, and the copy's path is the first one
		// inserted into the media store.
		assertEquals("wallpaper.jpg", copy.getName());
		assertArrayEquals(TestSupport.assetBytes(PHOTOS + file), Files.readAllBytes(copy.toPath()));

		Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// ATTACH_DATA must point at row 1 of the external images, the id that the insert received.
		assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());

		// On the second run the permission is already granted, and since wallpaper.jpg still
		// exists the new copy is named wallpaper1.jpg.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		activity.onContextItemSelected(TestSupport.contextMenuItem(grid.getChildAt(2), WALLPAPER));
		assertEquals("wallpaper1.jpg", new File(mediaStore.paths.get(1)).getName());
	}

	@Test
	public void wallpaperReusesTheMediaStoreRowOfItsPath() {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		activity.onContextItemSelected(TestSupport.contextMenuItem(grid.getChildAt(0), WALLPAPER));
		shadowOf(activity).getNextStartedActivity();
		// The copy is gone but its row stays, so the next copy takes the same path and row.
		new File(mediaStore.paths.get(0)).delete();
		// Adds a row for a file with the same name in another directory, which must not count as a
		// match, because only the exact path does.
		mediaStore.paths.add("/elsewhere/wallpaper.jpg");

		activity.onContextItemSelected(TestSupport.contextMenuItem(grid.getChildAt(0), WALLPAPER));
		Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());
		// Two rows remain, the earlier one and the one added here, so no new insert was made.
		assertEquals(2, mediaStore.paths.size());
	}

	@Test
	public void withoutSetAsAppTheWallpaperIsSetDirectlyAndToasted() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// checkActivities makes startActivity fail when no activity resolves the intent, so the
		// ATTACH_DATA chooser cannot open.
		shadowOf(app).checkActivities(true);
		activity.onContextItemSelected(TestSupport.contextMenuItem(grid.getChildAt(1), WALLPAPER));
		String file = activity.getResources().getStringArray(R.array.Gallery153886_photo_files)[1];
		// With no picker registered either, the photo's bytes are handed straight to
		// WallpaperManager.
		assertArrayEquals(TestSupport.assetBytes(PHOTOS + file), WallpaperManagerShadow.lastWallpaper);

		// The toast is shown only on the ACTION_WALLPAPER_CHANGED broadcast, which the test sends
		// by hand here.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutSetAsAppThePickerIsOpenedWhenInstalled() {
		ResolveInfo picker = new ResolveInfo();
		picker.activityInfo = new ActivityInfo();
		picker.activityInfo.packageName = "picker";
		picker.activityInfo.name = "picker.Picker";
		// Registering an activity for ACTION_SET_WALLPAPER makes WallpaperFallback.isAvailable
		// return true, so the picker is opened instead.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(app).checkActivities(true);

		activity.onContextItemSelected(TestSupport.contextMenuItem(grid.getChildAt(1), WALLPAPER));
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
		// In this case nothing is written to the wallpaper directly.
		assertNull(WallpaperManagerShadow.lastWallpaper);
	}

	@Test
	public void leavingTheScreenDetachesTheGridFromItsAdapter() {
		assertNotNull(grid.getAdapter());
		controller.pause().stop().destroy();
		// Destroying the screen must release the adapter, so the grid keeps no reference to it.
		assertNull(grid.getAdapter());
	}
}

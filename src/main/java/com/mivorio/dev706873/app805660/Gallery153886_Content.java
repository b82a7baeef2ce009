/*
 * Shows a swipeable pager of photos bundled in the app's assets and lets the user toggle captions,
 * share a photo or set it as wallpaper. The photos are listed by three parallel string arrays of
 * file names, titles and captions. The pager adapter builds one PhotoViewerFragment per position
 * and keeps weak references to them by position, so that scroll callbacks and the caption toggle
 * can reach live fragments. Setting a wallpaper first passes a storage permission check. It then
 * either streams the asset straight to WallpaperManager, or copies it to public Pictures storage,
 * finds or registers it in MediaStore and offers an ACTION_ATTACH_DATA chooser. Caption visibility
 * survives activity recreation through the saved-instance bundle.
 */
package com.mivorio.dev706873.app805660;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery153886_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
	int pendingIndex = -1;
	/**
	 * When true, onCreate moves the pager to the index_position extra of the launching intent.
	 */
	private boolean useIntentIndex = true;

	/**
	 * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy; it pairs
	 * with wallpaperPending, which the direct WallpaperManager route sets.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// Report success only for a wallpaper change started by this activity.
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Static, so one helper is shared by every instance of this activity; shouldShowAds queries it
	 * with the placement key "none".
	 */
	private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();

	/**
	 * Evaluated once per instance at construction. When false, the wallpaper menu and context
	 * items are not offered and setWallpaper does nothing.
	 */
	private boolean wallpaperEnabled = !WallpaperSupport.isUnavailable();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	/**
	 * Only a starting value; onCreate overwrites it from the saved bundle or from captionsEnabled.
	 */
	private boolean captionsVisible = captionsEnabled;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	private boolean wallpaperPending = false;// false when no wallpaper change is pending or wallpaper has been set

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Keys stay in the map after destroyItem clears their reference, so a lookup can return a
		 * reference whose get() is null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentsByPosition = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		/**
		 * Clears the position's weak reference after the base class drops the fragment, so caption
		 * toggling no longer reaches it.
		 */
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);

			final WeakReference<Fragment> reference = fragmentsByPosition.get(position);
			if (reference != null)
			{
				reference.clear();
			}
		}

		@Override
		public final int getCount()
		{
			// The page count comes from the file-name array alone; getItem indexes the title and
			// caption arrays with the same position, so they must be at least as long.
			return getResources().getStringArray(R.array.Gallery153886_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position)
		{
			final Fragment fragment;

			final Resources resources = getResources();
			if (resources != null)
			{
				final String[] photoFiles = resources.getStringArray(R.array.Gallery153886_photo_files);
				final String[] photoTitles = resources.getStringArray(R.array.Gallery153886_photo_titles);
				final String[] photoCaptions = resources.getStringArray(R.array.Gallery153886_photo_captions);

				String photoFileName = null;
				String photoCaption = null;
				String photoTitle = null;
				if (photoFiles != null && photoTitles != null && photoCaptions != null)
				{
					// Uses the same asset folder prefix as getPhotoPath, so the viewer and the
					// share and wallpaper code open the same asset.
					photoFileName = "Gallery153886/gallery_805660_706873_153886/" + photoFiles[position];
					photoTitle = photoTitles[position];
					photoCaption = photoCaptions[position];

					// The current captionsVisible is passed in, so pages created after a toggle
					// start in the toggled state.
					fragment = PhotoViewerFragment.newInstance(photoFileName, photoTitle, photoCaption, captionsVisible, photoConfig);
				}
				else
				{
					fragment = null;
				}
			}
			else
			{
				fragment = null;
			}

			return fragment;
		}

		/**
		 * The base class returns the fragment it already holds for the position, or creates one
		 * through getItem. In either case the map entry is replaced with a fresh weak reference.
		 * refreshPhotoFragment relies on this to obtain a page's fragment.
		 */
		@Override
		public final Object instantiateItem(ViewGroup container, int position)
		{
			final Object object = super.instantiateItem(container, position);
			if (object != null)
			{
				final PhotoViewerFragment fragment = (PhotoViewerFragment)object;

				final WeakReference<Fragment> reference = fragmentsByPosition.get(position);
				if (reference != null)
				{
					reference.clear();
				}

				fragmentsByPosition.put(position, new WeakReference<Fragment>(fragment));
			}
			return object;
		}
	}

	/**
	 * Required by OnPageChangeListener; scroll state changes need no handling here.
	 */
	public final void onPageScrollStateChanged(int state)
	{

	}

	/**
	 * Called repeatedly while dragging. position is the left-hand page and position + 1 the page
	 * coming into view, so both get the current caption state. Out-of-range positions are ignored
	 * by refreshPhotoFragment.
	 */
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		refreshPhotoFragment(position, captionsVisible, false);
		refreshPhotoFragment(position + 1, captionsVisible, false);
	}

	public final void onPageSelected(int position)
	{
		pager.pendingState = null;
		refreshPhotoFragment(position, captionsVisible, false);
	}

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;

	/**
	 * Set in onCreate and passed by getItem to every fragment it creates.
	 */
	private PhotoConfig photoConfig = null;

	@Override
	protected final boolean showsBackButton()
	{
		return true;
	}

	@Override
	public final String[] getActivityClasses()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenName()
	{
		return "Photo";
	}

	@Override
	protected final String getActivityTitle()
	{
		return getString(R.string.Gallery153886_activity_title);
	}

	@Override
	protected final boolean shouldShowAds()
	{
		return adHelper.shouldShow(this, "none");
	}

	@Override
	protected final void setupLayout()
	{
		setContentView(R.layout.photo_main);
	}

	/**
	 * Maps the two unpinned detail styles to their pinned counterparts; any other style from the
	 * base class is returned unchanged.
	 */
	@Override
	protected final int getStyleOverride()
	{
		int overrideResId = super.getStyleOverride();
		if (overrideResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
		{
			overrideResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (overrideResId == R.style.DetailOverrides_UnpinnedNoImage)
		{
			overrideResId = R.style.DetailOverrides_PinnedNoImage;
		}

		return overrideResId;
	}

	/**
	 * Copies the asset at photoIndex into a folder under public Pictures, using a name that
	 * clashes with no existing file, then asks the media scanner to index it. For a wallpaper, the
	 * base name becomes "wallpaper" and the asset's extension is kept. For example, an asset named
	 * beach.png is saved as wallpaper.png, or as wallpaper1.png if that already exists.
	 */
	private Uri copyPhotoToStorage(int photoIndex, boolean isWallpaper)
	{
		Uri copiedPhotoUri = null;

		final String photoPath = getPhotoPath(photoIndex);
		if (photoPath != "")
		{
			final Uri photo = Uri.parse(photoPath);
			if (photo != null)
			{
				String filePrefix = photo.getLastPathSegment();
				String extension = filePrefix.substring(filePrefix.lastIndexOf("."));

				if (isWallpaper)
				{
					if (filePrefix == null || "".equals(filePrefix))
					{
						filePrefix = "wallpaper";
						extension = ".jpg";
					}
					else
					{
						extension = filePrefix.substring(filePrefix.lastIndexOf("."));
						filePrefix = "wallpaper";
					}
				}
				else
				{
					if (filePrefix == null || "".equals(filePrefix))
					{
						filePrefix = "image";
						extension = ".jpg";
					}
				}

				File saveDir;
				// getExternalStoragePublicDirectory exists only from Froyo on, so older platforms
				// build the Pictures path by hand under the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Gareth Bale Wallpaper");
				}
				else
				{
					saveDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Gareth Bale Wallpaper");
				}

				if (!saveDir.exists())
				{
					saveDir.mkdirs();
				}

				final String saveLocation = saveDir.getAbsolutePath();
				String saveUriString = null;
				if (saveLocation != null)
				{
					saveUriString = uniqueFileUri(saveLocation, filePrefix, extension);
				}

				final Uri saveUri;
				if (saveUriString != null)
				{
					saveUri = Uri.parse(saveUriString);
				}
				else
				{
					saveUri = null;
				}

				File saveFile = null;
				if (saveUri != null)
				{
					saveFile = new File(saveUri.getPath());
				}

				// This Uri is returned even when the copy below throws IOException, so the file
				// may not exist; the failure is shown as a toast.
				copiedPhotoUri = saveUri;

				if (saveFile != null)
				{
					try
					{
						// AssetManager.openFd throws an IOException subclass for assets stored
						// compressed in the package; that lands in the catch below and shows the
						// failure toast.
						final AssetFileDescriptor descriptor = getResources().getAssets().openFd(photoPath);
						copyAsset(descriptor, saveFile);

						// Tell the media scanner the file has been created
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveUri);
						sendBroadcast(mediaScanIntent);
					}
					catch (IOException e)
					{
						e.printStackTrace();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		return copiedPhotoUri;
	}

	private static String uniqueFileUri(String folder, String filePrefix, String fileExt)
	{
		int count = 0;
		String fileName = filePrefix + fileExt;
		File file = new File(folder, fileName);
		while (file.exists())
		{
			count += 1;
			fileName = filePrefix + count + fileExt;
			file = new File(folder, fileName);
		}

		return "file://" + folder + File.separator + fileName;
	}



	/**
	 * Ignores positions outside 0..count-1. For a valid position, instantiateItem yields the
	 * page's fragment, creating it if the adapter holds none, and the fragment's caption state is
	 * then set.
	 */
	private void refreshPhotoFragment(int position, boolean isVisible, boolean animate)
	{
		if (position >= 0 && position < pagerAdapter.getCount())
		{
			PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
			if (fragment != null)
			{
				fragment.setCaptionVisible(isVisible, animate);
			}
		}
	}

	/**
	 * Streams the descriptor's bytes into the file through an 8 KB buffer until read returns -1.
	 * IOExceptions are printed and rethrown to the caller, and the streams are closed in finally.
	 */
	private static void copyAsset(AssetFileDescriptor descriptor, File file) throws IOException
	{
		BufferedOutputStream os = null;
		BufferedInputStream is = null;
		try
		{
			final byte[] buffer = new byte[8192];

			is = new BufferedInputStream(descriptor.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(file));

			int length;
			while ((length = is.read(buffer)) != -1)
			{
				os.write(buffer, 0, length);
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			throw ex;
		}
		finally
		{
			try
			{
				if (is != null)
				{
					is.close();
				}

				if (os != null)
				{
					os.close();
				}
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Builds an ACTION_SEND of type image/jpeg whose stream extra is a content URI under the app's
	 * FileAssetProvider authority followed by the asset path, wrapped in a chooser. Returns null
	 * when sharing is disabled or the path check fails.
	 */
	private Intent createShareIntent(int position)
	{
		Intent chooserIntent = null;

		if (shareEnabled)
		{
			chooserIntent = null;

			if (shareEnabled)
			{
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/jpeg");
				final String photoPath = getPhotoPath(position);

				if (photoPath != "")
				{
					final String uriString = "content://com.mivorio.dev706873.app805660.provider.FileAssetProvider/" + photoPath;
					Uri uri = Uri.parse(uriString);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				}
				else
				{
					intent = null;
				}

				chooserIntent = intent;
			}

			if (chooserIntent != null)
			{
				chooserIntent = Intent.createChooser(chooserIntent, getString(R.string.share_using));
			}
		}

		return chooserIntent;
	}

	// Given 0-based photo index, return string designating path to photo file under assets folder.
	// Empty string indicates photo not found.
	private String getPhotoPath(int photoIndex)
	{
		final String photoPath;

		String[] photoFiles = getResources().getStringArray(R.array.Gallery153886_photo_files);

		// The index is bounds-checked here, so callers may pass any int, including the -1 a pager
		// can report.
		if (photoIndex >= 0 && photoIndex < photoFiles.length && photoFiles[photoIndex] != "")
		{
			// files are stored under assets/Gallery153886/gallery_805660_706873_153886/
			photoPath = "Gallery153886/gallery_805660_706873_153886/" + photoFiles[photoIndex];
		}
		else
		{
			photoPath = "";
		}

		return photoPath;
	}

	/**
	 * Takes one of two routes. Below Gingerbread, when WallpaperFallback.canUseChooser is false,
	 * the asset stream goes straight to WallpaperManager. Otherwise the photo is copied to
	 * storage, located or registered in MediaStore, and offered to other apps through an
	 * ACTION_ATTACH_DATA chooser. If no activity handles the chooser, WallpaperFallback.open is
	 * used when available; if not, the direct stream route is tried.
	 */
	private void setWallpaper(int photoIndex)
	{
		if (wallpaperEnabled)
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.canUseChooser())
			{
				final String photoPath = getPhotoPath(photoIndex);
				if (photoPath != "")
				{
					try
					{
						// Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast it
						// triggers finds the flag. Reset on failure so that a later wallpaper
						// change made elsewhere shows no success toast.
						wallpaperPending = true;
						final InputStream stream = getResources().getAssets().open(photoPath);
						try
						{
							WallpaperManager.getInstance(Gallery153886_Content.this).setStream(stream);
						}
						finally
						{
							stream.close();
						}
					}
					catch (IOException e)
					{
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else
			{
				if (wallpaperEnabled)
				{
					final String photoPath = getPhotoPath(photoIndex);
					if (photoPath != "")
					{
						// wallpaperEnabled is true on this path, so the copy is named with the
						// "wallpaper" prefix.
						Uri photoUri = copyPhotoToStorage(photoIndex, wallpaperEnabled);
						Uri uriToSet = null;

						final File photoFile = new File(photoUri.getPath());
						final String absPath = photoFile.getAbsolutePath();

						// Search for photo file in media database
						ContentResolver cr = getContentResolver();
						Uri image = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						String[] projection = new String[]{MediaStore.Images.ImageColumns._ID};
						String selection = MediaStore.Images.Media.DATA + "=? ";
						String[] selectionArg = new String[]{absPath};
						// Looks up the image row whose DATA column equals the copied file's
						// absolute path. A match gives a content URI built from its _ID; for
						// example, _ID 42 becomes the external images URI with /42 appended.
						Cursor c = cr.query(image, projection, selection, selectionArg, null);

						if (c != null && c.moveToFirst())
						{ // photo found
							int imageId = c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns._ID));

							Uri tableUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
							String imageIdAsString = String.valueOf(imageId);
							uriToSet = Uri.withAppendedPath(tableUri, imageIdAsString);
						}
						else if (photoFile.exists())
						{// File not found in media database
							// insert file into media database and return its URI
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.ImageColumns.DATA, absPath);
							uriToSet = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (c != null)
						{
							c.close();
						}

						if (uriToSet != null)
						{
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(uriToSet, "image/*");
							intent.putExtra("mimeType", "image/*");
							// The read and write grants let the app that receives the intent open
							// the MediaStore content URI.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

							Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							try
							{
								startActivity(chooser);
							}
							catch (ActivityNotFoundException e)
							{
								if (WallpaperFallback.isAvailable())
								{
									WallpaperFallback.open(Gallery153886_Content.this);
								}
								else
								{
									try
									{
										if (photoPath != "")
										{
											try
											{
												wallpaperPending = true;
												final InputStream stream = getResources().getAssets().open(photoPath);
												try
												{
													WallpaperManager.getInstance(Gallery153886_Content.this).setStream(stream);
												}
												finally
												{
													stream.close();
												}
											}
											catch (IOException f)
											{
												wallpaperPending = false;
												Toast.makeText(Gallery153886_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									}
									catch (NullPointerException npe)
									{
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Always holds Gallery153886.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, the value
	 * onRequestPermissionsResult matches, so a grant from the dialog path also reaches
	 * setWallpaper.
	 */
	private int storagePermissionRequestCode;

	/**
	 * With the permission already granted, the wallpaper is set at once; otherwise it is set after
	 * the grant arrives.
	 */
	private void checkStoragePermission()
	{
		storagePermissionRequestCode = Gallery153886.WRITE_EXTERNAL_STORAGE_REQUEST_CODE;
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			// When a rationale should be shown, the request waits until the user presses OK.
			// Cancel uses the same listener but falls outside the switch, so nothing is requested.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				String message = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener()
				{
					@Override
					public final void onClick(DialogInterface dialog, int which)
					{
						switch (which)
						{
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(
										Gallery153886_Content.this,
										new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
										storagePermissionRequestCode);
								break;
						}
					}
				};
				AlertDialog.Builder dialog = new AlertDialog.Builder(this)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, okClickListener)
						.setNegativeButton(android.R.string.cancel, okClickListener);
				dialog.create().show();
			}
			else
			{
				// Request External Storage Permission
				ActivityCompat.requestPermissions(
						this,
						new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
						Gallery153886.WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
			}
		}
		else
		{
			setWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * photoConfig is assigned before the adapter is attached, because getItem passes it to each
	 * new fragment. The adapter is attached before setCurrentItem moves to the intent's index.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initActionBar();
		if (savedInstanceState != null)
		{
			// Defaults to true when the bundle has no CaptionState entry.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		else
		{
			captionsVisible = captionsEnabled;
		}

		photoConfig = PhotoConfig.getInstance(this);

		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);

		// 16 dp converted to pixels for the gap between pages; for example, 32 px at a display
		// density of 2.0.
		int pxMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin(pxMargin);

		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		if (useIntentIndex)
		{
			final Bundle extras = getIntent().getExtras();

			final int indexValue;
			if (extras != null)
			{
				indexValue = extras.getInt("index_position", -1);
			}
			else
			{
				indexValue = -1;
			}

			// -1, which comes from missing extras or a missing key, leaves the pager on its
			// default first page.
			if (indexValue != -1)
			{
				pager.setCurrentItem(indexValue, false);
			}
		}

		final LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdLoader.loadBanner(this, layout, AdConfig.AdPlacement.CONTENT);
	}

	/**
	 * Items for disabled features are removed from the inflated menu. The share item is added in
	 * code and always shown in the action bar with a share icon.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null)
		{
			if (!captionsEnabled)
			{
				menu.removeItem(R.id.captions);
			}

			if (!wallpaperEnabled)
			{
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled)
		{
			MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (item != null)
			{
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = true;

		switch (item.getItemId())
		{
			// Only the current page animates its caption change. Every other live fragment reached
			// through the weak-reference map is updated without animation, and positions with
			// cleared references are skipped.
			case R.id.captions:
				// Toggle visibility of caption for all existing photo fragments
				captionsVisible = !captionsVisible;

				int position = pager.getCurrentItem();
				refreshPhotoFragment(position, captionsVisible, true);
				for (int i = 0; i < pagerAdapter.getCount(); i += 1)
				{
					WeakReference<Fragment> reference = pagerAdapter.fragmentsByPosition.get(i);
					PhotoViewerFragment fragment = null;
					if (reference != null)
					{
						fragment = (PhotoViewerFragment)reference.get();
					}

					if (i != position && fragment != null)
					{
						fragment.setCaptionVisible(captionsVisible, false);
					}
				}
				break;

			case R.id.share:
				final int photoPosition = pager.getCurrentItem();
				startActivity(createShareIntent(photoPosition));
				break;

			case R.id.set_as_wallpaper:
				// Every wallpaper request passes through the permission check, which calls
				// setWallpaper directly when the permission is already granted.
				checkStoragePermission();
				break;

			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled)
		{
			// The group id identifies the entry in onContextItemSelected. Both items use id 0.
			menu.add(Gallery153886.ContextMenuGroupIdDownload, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled)
		{
			menu.add(Gallery153886.ContextMenuGroupIdShare, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean handled = true;

		final int photoIndex = pager.getCurrentItem();

		// Guards against the pager reporting -1; the item then goes to the base class.
		if (photoIndex != -1)
		{
			switch (item.getGroupId())
			{
				case Gallery153886.ContextMenuGroupIdDownload:
					if (wallpaperEnabled)
					{
						checkStoragePermission();
					}
					break;

				// Group id 2 is reported as handled and does nothing.
				case 2:
					break;

				case Gallery153886.ContextMenuGroupIdShare:
					if (shareEnabled)
					{
						Intent chooserIntent = createShareIntent(photoIndex);

						if (chooserIntent != null)
						{
							startActivity(chooserIntent);
						}
					}
					break;

				default:
					handled = super.onContextItemSelected(item);
					break;
			}
		}
		else
		{
			handled = super.onContextItemSelected(item);
		}

		return handled;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * Reads the caption flag again from the bundle before the base restore, with the same true
	 * default as onCreate.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		// Stores the caption toggle under the CaptionState key that onCreate and
		// onRestoreInstanceState read back.
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null)
		{
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		switch (requestCode)
		{
			case Gallery153886.WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
			{
				// An empty grantResults array, which occurs when the request is interrupted, or a
				// denial leaves the wallpaper unchanged. On a grant, the page current at that
				// moment is used.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					// Permission was granted, so set the wallpaper
					setWallpaper(pager.getCurrentItem());
				}
				break;
			}

			default:
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}
}

/*
 * Shows the app's bundled asset photos as a grid of square thumbnails in a RecyclerView, opens a
 * detail screen on tap, and offers share and set-as-wallpaper actions from a long-press context
 * menu. Each view holder puts its adapter position into the menu item id, and
 * onContextItemSelected reads it back and uses the group id to pick the action. Setting a
 * wallpaper may first need the write-storage permission, so the chosen position waits in
 * selectedPosition until onRequestPermissionsResult resumes the work. The image is then copied
 * into the public pictures folder, matched to or added as a MediaStore row, and offered through an
 * attach-data chooser, with a direct WallpaperManager set used when no chooser is possible. The
 * wallpaperPending flag is shared with a registered broadcast receiver, so a success toast appears
 * only after a direct set.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery153886 extends MivorioActivity implements ItemClickListener {

    /**
     * Computed once when the class loads. When false, the wallpaper menu entry is never added and
     * setAsWallpaper does nothing.
     */
    private static final boolean canSetImageAsWallpaper = !WallpaperSupport.isUnavailable();
    /**
     * Always true, so every cell gets a context menu listener and a share entry.
     */
    private static final boolean canShareImages = true;
    private static final MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
    /**
     * -1 means not yet fetched; onCreate fills it from ContentIdProvider only in that case.
     */
    int contentId = -1;
    private int lastIndex = -1;
    /**
     * Set just before a direct WallpaperManager.setStream and cleared by WallpaperReceiver or on
     * IOException, so the success toast follows only wallpapers this screen set itself.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Stays 0 until onCreate derives it from the display size.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * Fixed at Grid here; it selects both the layout manager and whether spacing decoration is
     * added.
     */
    private int layoutType = LayoutType.Grid;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * Read by the rationale dialog's OK handler, which runs later than the code that sets it.
     */
    int permissionRequestCode;
    /**
     * Keeps the tapped adapter position across the asynchronous permission request so the grant
     * callback can act on the same photo.
     */
    private int selectedPosition;

    /**
     * Resolves the detail activity by name at run time and passes the tapped position as
     * "index_position". FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance
     * of it in the task. If the class cannot be found, the tap silently does nothing.
     */
    @Override
    public final void openPhoto(int photoIndex) {
        String className = "com.mivorio.dev706873.app805660.Gallery153886_Content";
        try {
            Class<?> cls = Class.forName(className);
            Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", photoIndex);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected final boolean showsBackButton() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery153886_activity_title);
    }

    @Override
    protected final boolean shouldShowAds() {
        return adHelper.shouldShow(this, "none");
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id carries the adapter position set in PhotoViewHolder.onCreateContextMenu, and the
     * group id selects the action. An id of -1 or an unknown group is passed to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        int contextMenuIndex = item.getItemId();
        boolean consume = true;
        if (contextMenuIndex != -1) {
            switch (item.getGroupId()) {
                case ContextMenuGroupIdDownload:
                    if (canSetImageAsWallpaper) {
                        // Both values are stored before the permission check because the grant
                        // arrives later in onRequestPermissionsResult, which reads
                        // selectedPosition.
                        permissionRequestCode = WRITE_EXTERNAL_STORAGE_REQUEST_CODE;
                        selectedPosition = contextMenuIndex;
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // When the system asks for a rationale, a dialog explains the need
                            // first. Only its OK button requests the permission, and Cancel just
                            // dismisses it.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery153886.this,
                                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                // No rationale is needed, so the permission is requested straight
                                // away.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                            }
                        } else {
                            // Permission is already held, so the wallpaper flow runs immediately.
                            setAsWallpaper(selectedPosition);
                        }
                    }
                    break;
                // No entry in this class's context menu uses group 2; it is consumed with no
                // action.
                case 2:
                    break;
                // Shares through a content URI made of the provider authority plus the asset path.
                // For example, file x.jpg becomes
                // .../provider.FileAssetProvider/Gallery153886/gallery_805660_706873_153886/x.jpg.
                // The MIME type is always image/jpeg, and nothing starts when the asset path is
                // empty.
                case ContextMenuGroupIdShare:
                    Intent shareIntent = null;
                    if (canShareImages) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/jpeg");
                        String assetPath = getAssetPath(contextMenuIndex);
                        if (assetPath != "") {
                            sendIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.mivorio.dev706873.app805660.provider.FileAssetProvider/" + assetPath));
                            shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                    break;
                default:
                    consume = super.onContextItemSelected(item);
                    break;
            }
        } else {
            consume = super.onContextItemSelected(item);
        }

        return consume;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // register wallpaper receiver
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperReceiver, filter);

        if (contentId == -1) {
            contentId = ContentIdProvider.getContentId(this);
        }

        initActionBar();

        // Setting up the recycler view
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Find the number of columns based on the width of the screen and
            // the thumbnail size
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Worked example for a 1080x1920 display: min(360, 640) gives 360, 1080/360 gives 3
            // columns, and the width divides exactly. For a 1080x600 display: min(360, 200) gives
            // 200, and 1080/200 gives 5, which is below 5.4.
            columnCount = display.getWidth() / thumbnailSize;
            // The column count is rounded up when the width is not an exact multiple of the size.
            // In the 1080x600 case this gives 6 columns instead of leaving a 80px gap.
            if (columnCount < (((double) display.getWidth()) / thumbnailSize)) {
                columnCount += 1;
            }
            // The size is recomputed so the columns split the width evenly. In the 1080x600 case
            // the cells shrink from 200 to 1080/6 = 180.
            thumbnailSize = display.getWidth() / columnCount;
            // Tells RecyclerView that its own size does not depend on adapter contents, which
            // skips relayout of the whole list when items change.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case LayoutType.List:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case LayoutType.Grid:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The adapter gets the final square size and this activity as the click target for
            // openPhoto.
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutType == LayoutType.Grid) {
                // Spacing is added only in grid mode; the list layout gets none.
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reads the thumbnail file names from a string array once, at construction, and reports that
     * array's length as the item count. Positions also index the separate array read by
     * getAssetPath, so share and wallpaper act on the file at the same position in that other
     * array.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private static final int fileArrayId = R.array.Gallery153886_photo_index_files;
        private static final String assetFolderPath = "Gallery153886/gallery_805660_706873_153886/";
        private final LayoutInflater inflater;
        private PhotoConfig imageLoader = null;
        String[] fileNames;
        Resources resources;
        private ItemClickListener clickListener;
        private int thumbnailSize;

        public PhotoAdapter(Context context, int desiredThumbnailSize, ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = PhotoConfig.getInstance(context);
            resources = context.getResources();
            fileNames = resources.getStringArray(fileArrayId);
            thumbnailSize = desiredThumbnailSize;
            clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            // A holder whose layout has no thumbnail view is left unbound.
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                String filePath = assetFolderPath + fileNames[position];

                // The view's tag is set to the path before loading, alongside a listener built for
                // this view and path. When load returns a drawable at once, it is shown and the
                // tag is cleared. Otherwise the tag keeps the path.
                ImageLoadListener imageLoadListener = new ImageLoadListener(photoViewHolder.thumbnail, filePath);
                photoViewHolder.thumbnail.setTag(filePath);
                BitmapDrawable image = imageLoader.load(filePath, imageLoadListener);

                if (image != null) {
                    photoViewHolder.thumbnail.setImageDrawable(image);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Inflates each cell with the parent's context and passes on the adapter's square size and
         * click listener.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }


        /**
         * Sizes each thumbnail as a square and forwards taps and long presses to the activity. The
         * current adapter position is read at event time rather than stored, so rebinding to
         * another position needs no update here.
         */
        public final static class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private ItemClickListener listener;

            public PhotoViewHolder(View view, int desiredThumbnailSize, ItemClickListener clickListener) {
                super(view);
                listener = clickListener;
                view.setOnClickListener(this);
                // canShareImages is true, so this condition holds for every cell.
                if (canSetImageAsWallpaper || canShareImages) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Width and height are both set to the computed size, giving square cells.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(desiredThumbnailSize, desiredThumbnailSize));
                }

            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    int position = getAdapterPosition();
                    listener.openPhoto(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                // The adapter position becomes the menu item id, and the group id encodes the
                // action. onContextItemSelected decodes both.
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetImageAsWallpaper)
                    menu.add(Gallery153886.ContextMenuGroupIdDownload, position, 0, R.string.photo_context_menu_wallpaper);
                if (canShareImages)
                    menu.add(Gallery153886.ContextMenuGroupIdShare, position, 0, R.string.photo_context_menu_share);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would leak past the
        // activity.
        unregisterReceiver(wallpaperReceiver);
    }

    private Uri saveImageToGallery(int index, boolean isWallpaper) {
        Uri imageUri = null;
        String imagePath = getAssetPath(index);
        if (imagePath != "") {
            imageUri = Uri.parse(imagePath);
            if (imageUri != null) {
                String defaultName = "image";
                String defaultExtension = ".jpg";
                String imageName = imageUri.getLastPathSegment();
                // The extension keeps its dot: beach.jpg yields .jpg.
                String imageExtension = imageName.substring(imageName.lastIndexOf("."));

                // A wallpaper copy is renamed to wallpaper but keeps the source extension, so
                // beach.jpg is saved as wallpaper.jpg, or wallpaper1.jpg if that exists.
                if (isWallpaper) {
                    defaultName = "wallpaper";
                    if (imageName != null && !"".equals(imageName)) {
                        imageExtension = imageName.substring(imageName.lastIndexOf("."));
                        imageName = defaultName;
                    } else {
                        imageName = defaultName;
                        imageExtension = defaultExtension;
                    }
                } else if (imageName == null || "".equals(imageName)) {
                    imageName = defaultName;
                    imageExtension = defaultExtension;
                }

                File directoryFile = null;
                // From FROYO on, the public pictures directory comes from the platform API. Older
                // builds join the storage root and the pictures folder name by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directoryFile = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Gareth Bale Wallpaper");
                } else {
                    directoryFile = new File(Environment.getExternalStorageDirectory() +
                            File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Gareth Bale Wallpaper");
                }

                if (!directoryFile.exists()) {
                    // mkdirs also creates any missing parent folders.
                    directoryFile.mkdirs();
                }
                String directoryPath = directoryFile.getAbsolutePath();
                String filePath = null;

                if (directoryPath != null) {
                    filePath = makeUniquePath(directoryPath, imageName, imageExtension);
                }

                File file = null;
                if (filePath != null) {
                    imageUri = Uri.parse(filePath);
                    if (imageUri != null) {
                        file = new File(imageUri.getPath());
                    }
                } else {
                    imageUri = null;
                }

                if (file != null) {
                    try {
                        // AssetManager.openFd works only for assets stored without compression.
                        // Otherwise it throws, which lands in the catch below.
                        AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(imagePath);
                        copyStream(assetFileDescriptor, file);

                        // This is needed if you want to see your image in your gallery
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The same wallpaper failure message is shown whatever isWallpaper was.
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return imageUri;
    }

    /**
     * Copies the descriptor's bytes into the file in 8 KB chunks until read returns -1, so an
     * empty asset yields an empty file. Errors are printed and rethrown to the caller, and both
     * streams are closed in finally.
     */
    private static void copyStream(AssetFileDescriptor in, File file) throws IOException {

        InputStream inputStream = null;
        BufferedOutputStream fileOutputStream = null;
        try {
            byte[] buffer = new byte[8192];
            int n = 0;
            inputStream = new BufferedInputStream(in.createInputStream());
            fileOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            while ((n = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, n);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private static String makeUniquePath(String directoryPath, String filename, String extension) {
        String imageName = filename + extension;
        File file = new File(directoryPath, imageName);
        int count = 0;
        while (file.exists()) {
            count++;
            imageName = filename + count + extension;
            file = new File(directoryPath, imageName);
        }
        return "file://" + directoryPath + File.separator + imageName;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The index must be within Gallery153886_photo_files, or the array access throws. A non-empty
     * name gets the asset folder prefix, and an empty name is returned unchanged.
     */
    private String getAssetPath(int index) {
        String[] fileArray = getResources().getStringArray(R.array.Gallery153886_photo_files);
        String wallpaperFileName = fileArray[index];
        if (wallpaperFileName != "") {
            wallpaperFileName = "Gallery153886/gallery_805660_706873_153886/" + wallpaperFileName;
        }
        return wallpaperFileName;
    }

    /**
     * From GINGERBREAD on, or when WallpaperFallback allows a chooser, the asset is saved, matched
     * to a MediaStore row and offered through an ACTION_ATTACH_DATA chooser. If no activity can
     * take the chooser, WallpaperFallback.open is used when available, else the stream is set
     * directly. Other builds set the stream directly.
     */
    private void setAsWallpaper(int index) {
        if (canSetImageAsWallpaper) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.canUseChooser()) {
                if (canSetImageAsWallpaper) {
                    String wallpaperFileName = getAssetPath(index);

                    if (wallpaperFileName != "") {
                        // canSetImageAsWallpaper is true on this path, so the copy is named
                        // wallpaper with the source extension.
                        Uri imageUri = saveImageToGallery(index, canSetImageAsWallpaper);
                        File file = new File(imageUri.getPath());
                        String path = file.getAbsolutePath();
                        ContentResolver content = getContentResolver();
                        // Looks up an existing MediaStore row whose DATA column equals the copy's
                        // absolute path.
                        Cursor cursor =
                                content.
                                        query(
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                ID_PROJECTION,
                                                PATH_SELECTION,
                                                new String[]{path},
                                                null
                                        );
                        Uri uri = null;
                        // For an existing row with id 42, the result is EXTERNAL_CONTENT_URI with
                        // /42 appended.
                        if (cursor != null && cursor.moveToFirst()) {
                            int imageID = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            uri = Uri.withAppendedPath(baseUri, "" + imageID);
                        } else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);
                            uri = content.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // With no MediaStore URI, nothing further happens.
                        if (uri != null) {

                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");

                            // Grant flags let the chosen app open the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK is set on the chooser itself, the intent actually started.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException activityNotFoundException) {
                                if (WallpaperFallback.isAvailable()) {
                                    WallpaperFallback.open(this);
                                } else {
                                    // If no application can take the image, try setting it as wallpaper directly
                                    try {
                                        if (wallpaperFileName != "") {
                                            try {
                                                // Set before setStream so the
                                                // ACTION_WALLPAPER_CHANGED broadcast finds it
                                                // already true.
                                                wallpaperPending = true;

                                                InputStream wallpaperStream = getResources().getAssets().open(wallpaperFileName);
                                                WallpaperManager manager = WallpaperManager.getInstance(this);
                                                try {
                                                    manager.setStream(wallpaperStream);
                                                } finally {
                                                    wallpaperStream.close();
                                                }
                                            } catch (IOException exception) {
                                                // Cleared on failure so a later unrelated wallpaper
                                                // change shows no success toast.
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException nullPointerException) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Set the image as wallpaper directly
                String wallpaperFileName = getAssetPath(index);
                if (wallpaperFileName != "") {
                    try {
                        // Set before the call so the receiver shows the success toast when the
                        // change broadcast arrives.
                        wallpaperPending = true;

                        InputStream wallpaperStream = getResources().getAssets().open(wallpaperFileName);
                        WallpaperManager manager = WallpaperManager.getInstance(this);
                        try {
                            manager.setStream(wallpaperStream);
                        } finally {
                            wallpaperStream.close();
                        }
                    } catch (IOException exception) {
                        // Cleared on failure, as in the chooser fallback above.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Resumes the wallpaper flow for the position stored before the request. An empty or
            // denied result leaves it undone.
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Request code shared by both permission request sites. The context menu group ids appear in
     * PhotoViewHolder and onContextItemSelected.
     */
    static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 2;
    static final int ContextMenuGroupIdDownload = 1;
    static final int ContextMenuGroupIdShare = 3;
    /**
     * Projection and selection used to find a MediaStore image row by file path, with the path
     * bound to the placeholder.
     */
    private static final String[] ID_PROJECTION = {MediaStore.MediaColumns._ID};
    private static final String PATH_SELECTION = MediaStore.MediaColumns.DATA + "=? ";

    /**
     * Layout choices for the recycler view; onCreate falls back to a list for any other value.
     */
    private interface LayoutType {
        int List = 0;
        int Grid = 1;
    }

    /**
     * Shows the success toast only when this activity set the wallpaper directly, then clears the
     * flag so later changes stay silent. It reads and writes the outer activity's wallpaperPending
     * field.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

}

/*
 * Serves read-only files from the app's assets through content URIs, using the URI path without
 * its leading slash as the asset name. openAssetFile and openTypedAssetFile open the asset through
 * AssetManager.openFd. query returns a single row with name, size when known, type and data. Every
 * URI is reported as image/jpeg, and the write methods change nothing.
 */
package com.mivorio.dev706873.app805660;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate, which Android calls before any other method of the provider.
     */
    private AssetManager assetManager;

    private static String getErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing can be deleted, so zero rows are reported.
        return 0;
    }

    /**
     * Same type for every URI, whatever the asset actually holds.
     */
    @Override
    public String getType(Uri uri) {
        // Return the MIME type for this particular Uri
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // No plain file descriptor is offered; asset reads go through the two asset-file methods
        // below.
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        AssetFileDescriptor fd = null;

        // Example: path "/images/a.jpg" gives asset name "images/a.jpg".
        String fileName = uri.getPath().substring(1);

        if (fileName != null) {
            try {
                fd = assetManager.openFd(fileName);
            }
            catch(IOException e) {
                // openFd fails on compressed assets as well as missing ones, and both cases
                // surface as FileNotFoundException carrying the URI.
                throw new FileNotFoundException(getErrorMessage(uri));
            }
        }
        else {
            throw new FileNotFoundException(getErrorMessage(uri));
        }

        return fd;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        AssetFileDescriptor fd = null;

        // Resolves the asset like openAssetFile; mimeTypeFilter and opts do not affect the result.
        String fileName = uri.getPath().substring(1);

        if (fileName != null) {
            try {
                fd = assetManager.openFd(fileName);
            }
            catch(IOException e) {
                throw new FileNotFoundException(getErrorMessage(uri));
            }
        }
        else {
            throw new FileNotFoundException(getErrorMessage(uri));
        }

        return fd;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A size of 0 stands for an unknown length, from a failed open or an empty asset, and
        // selects the column set without SIZE.
        long size = 0;
        AssetFileDescriptor fd = null;
        String fileName = uri.getPath().substring(1);

        if (fileName != null) {
            // An IOException is ignored, leaving size at 0 so the query still returns a row.
            try {
                fd = assetManager.openFd(fileName);
                if (fd != null) {
                    size = fd.getLength();
                    // The descriptor is opened only to read its length, so it is closed straight
                    // away.
                    fd.close();
                }
            }
            catch(IOException e) {
            }
        }

        // Example: a 2048-byte asset "a.jpg" gives columns DISPLAY_NAME, SIZE, MIME_TYPE, DATA
        // with the row ("a.jpg", 2048, "image/jpeg", "a.jpg").
        String[] columns = size == 0 ? new String[] { MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA } :
            new String[] { MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
        MatrixCursor cursor = new MatrixCursor(columns);

        if (size == 0) {
            cursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
        }
        else {
            cursor.addRow(new Object[] { uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment() });
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates change nothing and report zero rows.
        return 0;
    }
}

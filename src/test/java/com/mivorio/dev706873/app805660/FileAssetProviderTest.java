/*
 * Reads a bundled photo through the app's FileAssetProvider, using the ContentResolver as another
 * app would, and compares the result with the raw asset: the bytes, the image/jpeg type, and the
 * name, size, type and data columns of the query row. A path with no asset behind it must throw
 * FileNotFoundException naming the uri, and its row must have no size column.
 */
package com.mivorio.dev706873.app805660;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

	private static final String PHOTO = "Gallery153886/gallery_805660_706873_153886/green_circle.jpg";
	/**
	 * The authority is followed by a slash, and the rest of the uri is the asset path itself.
	 */
	private static final String BASE = "content://com.mivorio.dev706873.app805660.provider.FileAssetProvider/";

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	@Test
	public void servesThePhotoBytesAndType() throws Exception {
		Uri uri = Uri.parse(BASE + PHOTO);
		try (InputStream in = resolver.openInputStream(uri)) {
			// The stream must give the asset's bytes unchanged, with nothing added or cut.
			assertArrayEquals(TestSupport.assetBytes(PHOTO), in.readAllBytes());
		}
		assertEquals("image/jpeg", resolver.getType(uri));
	}

	@Test
	public void queryDescribesThePhoto() throws Exception {
		try (Cursor cursor = resolver.query(Uri.parse(BASE + PHOTO), null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			assertEquals("green_circle.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
			assertEquals(TestSupport.assetBytes(PHOTO).length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
			assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
			// DATA holds only the file name, not a path, the same value as DISPLAY_NAME.
			assertEquals("green_circle.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
		}
	}

	@Test
	public void missingAssetIsNotFoundAndHasNoSize() {
		Uri uri = Uri.parse(BASE + "Gallery153886/none.jpg");
		try {
			resolver.openInputStream(uri);
			fail();
		} catch (FileNotFoundException e) {
			// The message is passed as the assertion text, so a failure shows what was actually
			// thrown.
			assertTrue(e.getMessage(), e.getMessage().contains(uri.toString()));
		}
		try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
			// getColumnIndex returns -1 for an absent column, so for a missing file SIZE must be
			// left out rather than reported as some number.
			assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
		}
	}
}

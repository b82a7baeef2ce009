/*
 * Prints the launcher screen's action bar title and, for each thumbnail, its file name and the
 * size of the decoded drawable.
 */
package com.mivorio.dev706873.app805660;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, Android's host here: opens the launcher screen as Android
 * does and prints what it shows. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The launcher activity is resolved from the manifest, not named in the code, so the run
		// follows whichever screen the manifest marks as the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// The launch intent is passed in, so the screen's getIntent sees what a real launch would
		// give it.
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
		RecyclerView grid = activity.findViewById(R.id.recycler);
		// The printed sizes need the drawables, so the test waits for the images before reading
		// them.
		TestSupport.waitForImages(grid);

		System.out.println("Screen: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
		String[] files = activity.getResources().getStringArray(R.array.Gallery153886_photo_index_files);
		// Assumes one grid child per file in the same order, so the file at index i names the
		// thumbnail at position i.
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
			System.out.println("Photo " + (i + 1) + ": " + files[i] + ", "
					+ thumbnail.getDrawable().getIntrinsicWidth() + "x" + thumbnail.getDrawable().getIntrinsicHeight());
		}
	}
}

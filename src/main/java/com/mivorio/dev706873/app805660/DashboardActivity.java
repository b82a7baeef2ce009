/*
 * Provides an abstract base activity for screens that may hide the action bar title and may show a
 * content ad, both decided by subclasses and checked once in onCreate. When the title is shown,
 * onCreate finds this activity's position among the names from getActivityClasses() and keeps it
 * in selectedIndex. The options menu adds a share item that starts the intent from
 * WallpaperSupport. Other items go to OptionsMenuHelper first, then to the superclass.
 */
package com.mivorio.dev706873.app805660;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    /**
     * When this returns true, onCreate only hides the title and skips the selectedIndex lookup.
     */
    protected abstract boolean shouldHideTitle();

    /**
     * When true, the layout must contain contentAdLayout, because that view is passed straight to
     * AdLoader.
     */
    protected abstract boolean shouldShowAd();

    /**
     * -1 means no match. Otherwise it is an index into getActivityClasses().
     */
    int selectedIndex = -1;

    private ImageView contentImage;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldHideTitle()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
        else if (selectedIndex == -1) {
            // Find the position of this activity among the app's activities
            String[] activities = getActivityClasses();
            String thisActivityName = getClass().getName();
            // The trailing dot means entries are names relative to the application package.
            // Example: package com.x, class com.x.Foo and entries {"Bar","Foo"} give index 1.
            String activityPrefixName = this.getPackageName() + ".";
            selectedIndex = -1;
            for (int i = 0, n = activities.length; i < n; i++) {
                if (thisActivityName.equals(activityPrefixName + activities[i])) {
                    selectedIndex = i;
                    // Stopping here keeps the first match if a name is listed twice.
                    break;
                }
            }
        }

        if (shouldShowAd()) {
            LinearLayout contentAdView = findViewById(R.id.contentAdLayout);
            AdLoader.loadContentAd(this, contentAdView);
        }

        // Runs whether or not an ad was requested above.
        AdLoader.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added after inflating, so the share action sits beside the inflated items and is kept as
        // an always-visible action.
        MenuItem menuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (menuItem != null) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (contentImage != null) {
            // Clears both drawables and then the field, so the image view stops holding bitmaps
            // after the activity is destroyed.
            contentImage.setImageDrawable(null);
            contentImage.setBackgroundDrawable(null);
            contentImage = null;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so the share case reports the event as consumed. Only items the helper
        // declines fall back to the superclass result.
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.share:
                Intent defaultShareIntent = WallpaperSupport.createShareIntent(this);
                startActivity(defaultShareIntent);
                break;
            default:
                if (!OptionsMenuHelper.handleItemSelected(this, item)) {
                    handled = super.onOptionsItemSelected(item);
                }
                break;
        }

        return handled;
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
}

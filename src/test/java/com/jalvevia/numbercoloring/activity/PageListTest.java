/*
 * Checks the way into the app. SplashActivity hands three bundled pages to ThumbnailActivity, and
 * a tap sends one page to MainActivity. A saved thumbnail file takes the place of the bundled
 * picture, and stored preferences are read when the list opens. setUp resets the shared statics
 * first, since earlier tests can leave music, flags and ColoringState set.
 */
package com.jalvevia.numbercoloring.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.jalvevia.numbercoloring.model.ImageData;
import com.jalvevia.superherocoloring.colorbynumber.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageListTest {

    @Before
    public void setUp() {
        Pages.freshStart();
    }

    @Test
    public void launcherOpensTheListOfBundledPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ThumbnailActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has started the list.
        assertTrue(splash.isFinishing());
        List<ImageData> pages = (List<ImageData>) next.getSerializableExtra("JSON_DATA");
        assertEquals(3, pages.size());
        // Position 1 is the House page: its data names the grid file house.txt and its first
        // palette colour is 8D6E63.
        assertEquals("House", pages.get(1).getName());
        assertEquals("house.txt", pages.get(1).getData());
        assertEquals("8D6E63", pages.get(1).getColors().get(0).getColor());

        ThumbnailActivity list = Pages.openList().get();
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.rv_thumbnail)).getAdapter().getItemCount());
    }

    @Test
    public void tappingAPageOpensItInTheColouringScreen() {
        // Position 2 is the third page, id 3, whose grid file is tree.txt.
        Intent opened = Pages.tapPage(Pages.openList().get(), 2);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        ImageData page = (ImageData) opened.getSerializableExtra("DATA");
        assertEquals(3, page.getId());
        assertEquals("tree.txt", page.getData());
    }

    @Test
    public void savedThumbnailReplacesTheBundledPicture() throws Exception {
        // Saved thumbnails live under dataDir/thumbnail, named t plus the page id, so t2.png
        // belongs to page 2 at list position 1.
        File dir = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "thumbnail");
        dir.mkdirs();
        // A 7 by 5 bitmap, so a width of 7 later proves the saved file was shown rather than the
        // bundled picture.
        Bitmap saved = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "t2.png"))) {
            saved.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ThumbnailActivity list = Pages.openList().get();
        RecyclerView pages = list.findViewById(R.id.rv_thumbnail);
        Drawable second = thumbnail(pages, 1).getDrawable();
        assertEquals(7, ((BitmapDrawable) second).getBitmap().getWidth());

        // The page without a saved file gets its bundled drawable, loaded by Glide off the main thread.
        ImageView first = thumbnail(pages, 0);
        // Polls up to 100 times, sleeping and idling 20 ms each, about two seconds at most, until
        // Glide delivers the drawable.
        for (int i = 0; i < 100 && first.getDrawable() == null; i++) {
            Thread.sleep(20);
            Pages.idle(20);
        }
        assertNotNull(first.getDrawable());
    }

    @Test
    public void storedSettingsAreReadAndMusicStartsWhenOn() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IsPlaying", true).putBoolean("InAppPurchased", true).commit();
        Pages.openList();
        assertTrue(ThumbnailActivity.isMusicOn);
        assertTrue(ThumbnailActivity.adsRemoved);
        // With music on, onCreate creates and starts the looping player.
        assertTrue(Pages.playing(ThumbnailActivity.mediaPlayer));
    }

    private static ImageView thumbnail(RecyclerView pages, int position) {
        return pages.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_thumbnail);
    }
}

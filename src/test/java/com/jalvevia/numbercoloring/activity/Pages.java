/*
 * Wraps Robolectric so tests reach screens the way a user does: launcher splash, list, tap, page.
 * Each step idles the main looper for a set time, so that posted work such as loading a grid or
 * rebinding rows has run before the caller reads views. freshStart must run before these steps in
 * every test, because it registers the media the players need and resets the statics other tests
 * changed.
 */
package com.jalvevia.numbercoloring.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.jalvevia.numbercoloring.ColoringState;
import com.jalvevia.numbercoloring.utils.BitmapHolder;
import com.jalvevia.superherocoloring.colorbynumber.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: walks the app's own path from the launcher to a page. */
final class Pages {

    private Pages() {
    }

    /** The host's media and the statics that outlive an activity, as at a fresh start. */
    static void freshStart() {
        // Registers a 100 ms duration and no preparation delay for the two raw sounds, so
        // MediaPlayer.create can prepare them under Robolectric.
        for (int raw : new int[]{R.raw.music, R.raw.keypress_standard}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        // Statics keep their values from the previous test in the same run, so each is set back to
        // its starting value here.
        ThumbnailActivity.mediaPlayer = null;
        ThumbnailActivity.wasPlaying = false;
        ThumbnailActivity.refreshList = false;
        ThumbnailActivity.soundOn = true;
        ThumbnailActivity.resumeProgress = true;
        BitmapHolder.bitmap = null;
        ColoringState.currentNumber = "0";
        ColoringState.currentColor = "cccccc";
    }

    /** The launcher's SplashActivity, then the ThumbnailActivity it opens. */
    static ActivityController<ThumbnailActivity> openList() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<ThumbnailActivity> list =
                Robolectric.buildActivity(ThumbnailActivity.class, next).setup();
        idle(50);
        return list;
    }

    /** Taps the page at position in the list and returns the intent it starts. */
    static Intent tapPage(ThumbnailActivity list, int position) {
        RecyclerView pages = list.findViewById(R.id.rv_thumbnail);
        // performClick reaches the adapter's listener, which starts MainActivity, and the shadow
        // records that intent.
        pages.findViewHolderForAdapterPosition(position).itemView.performClick();
        return delivered(shadowOf(list).getNextStartedActivity());
    }

    /** The intent as Android delivers it: through a Parcel, so the new screen gets its own extras. */
    static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        // setDataPosition(0) rewinds the parcel so reading starts where writing began; without it,
        // the read would start past the written data.
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Returns the parcel to the pool once the intent has been read out.
        parcel.recycle();
        return received;
    }

    /** Opens the page at position from the list, waiting for its grid to load. */
    static ActivityController<MainActivity> openPage(ThumbnailActivity list, int position) {
        ActivityController<MainActivity> page =
                Robolectric.buildActivity(MainActivity.class, tapPage(list, position)).setup();
        // 200 ms lets the grid load and bind before any cell is looked up.
        idle(200);
        return page;
    }

    static View cell(MainActivity page, int position) {
        RecyclerView grid = page.findViewById(R.id.rv_grid);
        // The holder is null for a position that is not laid out yet, and the next call then
        // throws a NullPointerException.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static void choosePalette(MainActivity page, int position) {
        RecyclerView palette = page.findViewById(R.id.rv_color_list);
        // Clicks the row's ll_color child rather than the row view itself.
        palette.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_color).performClick();
        idle(20);
    }

    static void tap(View view) {
        // Sends a down and an up 10 ms apart at the same point through dispatchTouchEvent, so the
        // view's touch handling runs rather than a click.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    static boolean playing(MediaPlayer player) {
        // freshStart sets mediaPlayer to null and the list creates it only when music is on, so it
        // can be null here.
        return player != null && player.isPlaying();
    }

    static void idle(long millis) {
        // idleFor moves the main looper's clock forward and runs the tasks that fall due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

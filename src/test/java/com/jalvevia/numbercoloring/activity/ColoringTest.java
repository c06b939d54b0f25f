/*
 * Drives MainActivity through touches, palette clicks and the settings dialog using the Pages
 * helpers. It then checks colours, visibility, the cell model, the database, saved files and the
 * shared statics. setUp resets the statics and reopens the list and page 1 for every test, because
 * ColoringState and the ThumbnailActivity fields would otherwise carry over. Rows are looked up by
 * adapter position only after the main looper has been idled.
 */
package com.jalvevia.numbercoloring.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.jalvevia.numbercoloring.ColoringState;
import com.jalvevia.numbercoloring.adapter.GridAdapter;
import com.jalvevia.numbercoloring.database.DatabaseHelper;
import com.jalvevia.numbercoloring.model.item.Cell;
import com.jalvevia.superherocoloring.colorbynumber.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The colouring screen, opened from the list as the app opens it: page 1, "Heart". */
@RunWith(RobolectricTestRunner.class)
public class ColoringTest {

    // Heart's first row is 0,1,1,0,1,1,0 and its second 1,2,1,...; palette 1 = E53935, 2 = FFCDD2.
    private static final int BLANK = 0;
    /**
     * Cell positions count across rows of seven. Position 1 is the first row's second value, "1".
     * TWO = 8 is the second row's second value, "2".
     */
    private static final int ONE = 1;
    private static final int TWO = 8;

    /**
     * Kept so tests can reopen pages from it and call its onResume.
     */
    private ThumbnailActivity list;
    /**
     * Kept so the sound test can pause, stop, restart and resume this page.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity page;

    @Before
    public void setUp() {
        Pages.freshStart();
        list = Pages.openList().get();
        controller = Pages.openPage(list, 0);
        page = controller.get();
    }

    @Test
    public void matchingTapFillsTheCellAndAWrongOneTintsIt() {
        // Palette position 0 holds number 1, so this choice sets both ColoringState values.
        Pages.choosePalette(page, 0);
        assertEquals("1", ColoringState.currentNumber);
        assertEquals("E53935", ColoringState.currentColor);

        // Cell ONE shows "1" and "1" is current, so this is a matching tap.
        Pages.tap(Pages.cell(page, ONE));
        // A match paints the palette colour at full alpha, hides the number, marks the model cell
        // and plays the key sound.
        assertEquals(0xFFE53935, background(Pages.cell(page, ONE)));
        assertEquals(View.INVISIBLE, Pages.cell(page, ONE).findViewById(R.id.tv_grid).getVisibility());
        assertTrue(cells().get(ONE).isColored());
        assertTrue(ThumbnailActivity.soundPlayer.isPlaying());

        // Cell TWO shows "2" while "1" is current, so this tap is wrong.
        Pages.tap(Pages.cell(page, TWO));
        // A wrong tap tints with the current colour at alpha 0x88, so E53935 becomes 0x88E53935,
        // and the cell stays unfilled.
        assertEquals(0x88E53935, background(Pages.cell(page, TWO)));
        assertEquals(View.VISIBLE, Pages.cell(page, TWO).findViewById(R.id.tv_grid).getVisibility());
        assertFalse(cells().get(TWO).isColored());
    }

    @Test
    public void aWrongTapInBlackTurnsTheNumberWhiteOnlyUntilTheNextWrongTapOrRebind() {
        // Tree: cells 2 and 3 are "1"; palette 1 = 6D4C41 (2), 2 = 000000 (3).
        MainActivity tree = Pages.openPage(list, 2).get();
        Pages.choosePalette(tree, 2);
        Pages.tap(Pages.cell(tree, 2));
        Pages.tap(Pages.cell(tree, 3));
        // Cell 2's number is still white after the tap on cell 3.
        assertEquals(Color.WHITE, number(tree, 2));
        Pages.choosePalette(tree, 1);
        // This tap, made after choosing palette position 1, turns cell 2's number back to black.
        Pages.tap(Pages.cell(tree, 2));
        assertEquals(Color.BLACK, number(tree, 2));

        // Cell 3's view, white from its wrong tap, bound again as the list recycles it.
        RecyclerView grid = tree.findViewById(R.id.rv_grid);
        // Binding the existing holder again acts like recycling it, and the bind writes black over
        // the white.
        grid.getAdapter().bindViewHolder(grid.findViewHolderForAdapterPosition(3), 3);
        assertEquals(Color.BLACK, number(tree, 3));
    }

    @Test
    public void blankCellsShowNoNumberAndNeverFill() {
        assertEquals(View.INVISIBLE, Pages.cell(page, BLANK).findViewById(R.id.tv_grid).getVisibility());
        // Setting "0" as current makes the blank cell's number match, which shows that blanks
        // refuse to fill even on a match.
        ColoringState.currentNumber = "0";
        Pages.tap(Pages.cell(page, BLANK));
        assertFalse(cells().get(BLANK).isColored());
        // The background stays opaque white, with no fill and no wrong-tap tint.
        assertEquals(0xFFFFFFFF, background(Pages.cell(page, BLANK)));
    }

    @Test
    public void onlyTheLastChosenPaletteEntryIsSelected() {
        Pages.choosePalette(page, 0);
        Pages.choosePalette(page, 1);
        // Lets the palette rebind both rows before their backgrounds are read.
        Pages.idle(50);
        RecyclerView palette = page.findViewById(R.id.rv_color_list);
        View first = palette.findViewHolderForAdapterPosition(0).itemView;
        View second = palette.findViewHolderForAdapterPosition(1).itemView;
        // The first row no longer shows its own colour; only the chosen second row shows FFCDD2 at
        // full alpha.
        assertEquals(0xFFD8DBDC, background(first));
        assertEquals(0xFFFFCDD2, background(second));
        assertEquals("2", ColoringState.currentNumber);
    }

    @Test
    public void leavingSavesTheCellsAndThumbnailAndReopeningRestoresThem() {
        Pages.choosePalette(page, 0);
        Pages.tap(Pages.cell(page, ONE));
        // The back press saves. The thumbnail file is named t plus the page id, and only page 1
        // gets a database row because only it was opened.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertTrue(new File(page.getApplicationInfo().dataDir, "thumbnail/t1.png").exists());
        assertNotNull(new DatabaseHelper(page).getImageData(1));
        assertNull(new DatabaseHelper(page).getImageData(2));

        // Back on the list, the list is refreshed once so the new thumbnail shows.
        assertTrue(ThumbnailActivity.refreshList);
        // Called directly to run the refresh path, which clears the flag after rebinding.
        list.onResume();
        Pages.idle(50);
        assertFalse(ThumbnailActivity.refreshList);

        // With resumeProgress true, the reopened page loads the saved cells, so ONE is coloured
        // and painted again.
        MainActivity reopened = Pages.openPage(list, 0).get();
        assertTrue(((GridAdapter) ((RecyclerView) reopened.findViewById(R.id.rv_grid)).getAdapter())
                .getCells().get(ONE).isColored());
        assertEquals(0xFFE53935, background(Pages.cell(reopened, ONE)));

        // With this turned off, reopening ignores the saved row and starts with ONE uncoloured.
        ThumbnailActivity.resumeProgress = false;
        MainActivity fresh = Pages.openPage(list, 0).get();
        assertFalse(((GridAdapter) ((RecyclerView) fresh.findViewById(R.id.rv_grid)).getAdapter())
                .getCells().get(ONE).isColored());
    }

    @Test
    public void progressIsSavedOncePerVisit() {
        // The header's back button saves and sets refreshList.
        page.headerClick(page.findViewById(R.id.backMain));
        assertTrue(ThumbnailActivity.refreshList);
        // Cleared by hand so the next assertion can show that the back press did not save a second
        // time.
        ThumbnailActivity.refreshList = false;
        page.onBackPressed();
        assertFalse(ThumbnailActivity.refreshList);
    }

    @Test
    public void soundSwitchPlaysAndStopsTheMusicAndStoresIt() {
        page.findViewById(R.id.volumeView).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        Switch sound = settings.findViewById(R.id.switchButton);

        // Checking the switch starts the music player and writes IsPlaying as true.
        sound.setChecked(true);
        assertTrue(Pages.playing(ThumbnailActivity.mediaPlayer));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(page).getBoolean("IsPlaying", false));

        // Music stops while the screen is paused and comes back when it starts again.
        controller.pause().stop();
        assertTrue(ThumbnailActivity.wasPlaying);
        assertFalse(Pages.playing(ThumbnailActivity.mediaPlayer));
        controller.restart().resume();
        assertTrue(Pages.playing(ThumbnailActivity.mediaPlayer));

        // Unchecking stops the player, stores IsPlaying as false and clears isMusicOn.
        sound.setChecked(false);
        assertFalse(Pages.playing(ThumbnailActivity.mediaPlayer));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(page).getBoolean("IsPlaying", true));
        assertFalse(ThumbnailActivity.isMusicOn);
    }

    @Test
    public void settingsLinksOpenTheStoreAndAFeedbackMail() {
        Dialog settings = settings();
        // rateus opens a market URI built from the package name.
        settings.findViewById(R.id.rateus).performClick();
        assertEquals("market://details?id=" + page.getPackageName(),
                shadowOf(page).getNextStartedActivity().getData().toString());
        settings.findViewById(R.id.feedback).performClick();
        // Feedback starts an intent carrying the mail intent in EXTRA_INTENT, as a chooser does;
        // the mail itself is a send of type message/rfc822.
        Intent mail = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        settings.findViewById(R.id.moreapp).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void zoomToggleAndLongDragShowAndHideTheZoomLayer() {
        View zoom = page.findViewById(R.id.zoom_layout);
        // zoomView shows the zoom layer and sets zoomParent's background; colorFill hides the
        // layer again.
        page.findViewById(R.id.zoomView).performClick();
        assertEquals(View.VISIBLE, zoom.getVisibility());
        assertEquals(0xFF43A047, background(page.findViewById(R.id.zoomParent)));
        page.findViewById(R.id.colorFill).performClick();
        assertEquals(View.INVISIBLE, zoom.getVisibility());

        // Choosing a colour leaves zoom mode too.
        page.findViewById(R.id.zoomView).performClick();
        Pages.choosePalette(page, 0);
        assertEquals(View.INVISIBLE, zoom.getVisibility());

        // A long drag on the screen shows it: seven moves only count, the eighth shows it.
        for (int move = 1; move <= 8; move++) {
            // Each move lands one pixel further down the same column, at y = 5 + move.
            page.onTouchEvent(MotionEvent.obtain(0, move, MotionEvent.ACTION_MOVE, 5, 5 + move, 0));
            assertEquals(move < 8 ? View.INVISIBLE : View.VISIBLE, zoom.getVisibility());
        }
    }

    @Test
    public void twoFingersOnTheGridShowZoomAndAPinchScalesIt() {
        View zoom = page.findViewById(R.id.zoom_layout);
        View cell = Pages.cell(page, ONE);
        // A first finger down followed by a second pointer, index 1, coming down shows the zoom
        // layer from a grid cell.
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        cell.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100));
        assertEquals(View.VISIBLE, zoom.getVisibility());

        View base = page.findViewById(R.id.baseLayout);
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 150, 0));
        // The pinch starts with the two fingers 100 pixels apart.
        zoom.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 100));
        for (int step = 1; step <= 12; step++) {
            // The span grows by 20 per step, from 120 to 340 over 12 moves; the base layout's
            // scale must rise above 1 but stay at most 10.
            zoom.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 10 + step * 20, 100 + step * 20));
        }
        assertTrue(base.getScaleX() > 1f);
        assertTrue(base.getScaleX() <= 10f);

        // Ending the pinch keeps the layer; a short tap on it hides it again.
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 100, 150, 0));
        assertEquals(View.VISIBLE, zoom.getVisibility());
        // Pages.tap sends a down and an up 10 ms apart at one point.
        Pages.tap(zoom);
        assertEquals(View.INVISIBLE, zoom.getVisibility());
    }

    /**
     * Builds a two-pointer event centred at x 160, y 150 with the fingers span pixels apart; a
     * span of 100 puts them at x 110 and 210.
     */
    private static MotionEvent twoFingers(int action, long time, int span) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 160 + (i == 0 ? -span : span) / 2f;
            coords[i].y = 150;
        }
        return MotionEvent.obtain(0, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private Dialog settings() {
        page.findViewById(R.id.volumeView).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the adapter's own cell list, which is the model the taps change.
     */
    private List<Cell> cells() {
        return ((GridAdapter) ((RecyclerView) page.findViewById(R.id.rv_grid)).getAdapter()).getCells();
    }

    private static int number(MainActivity page, int position) {
        return ((TextView) Pages.cell(page, position).findViewById(R.id.tv_grid)).getCurrentTextColor();
    }

    /**
     * Assumes a ColorDrawable background; any other drawable makes the cast fail.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}

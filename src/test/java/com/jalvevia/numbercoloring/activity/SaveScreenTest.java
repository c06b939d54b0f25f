/*
 * Robolectric tests of the save screen as the colouring screen opens it. Before each test, the
 * first page from the list is opened, its save button is clicked, and the intent it started for
 * result is kept. Each test then builds a fresh save screen from that intent and drives it by
 * clicking its views. The home test later hands the screen's result back to the same page.
 */
package com.jalvevia.numbercoloring.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.jalvevia.numbercoloring.database.DatabaseHelper;
import com.jalvevia.numbercoloring.utils.BitmapHolder;
import com.jalvevia.superherocoloring.colorbynumber.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The save screen, opened by the colouring screen's save button. */
@RunWith(RobolectricTestRunner.class)
public class SaveScreenTest {

    /**
     * The colouring screen for list position 0; it stays alive so the home test can deliver the
     * save screen's result back to it.
     */
    private MainActivity page;
    /**
     * Reused twice: to build each save screen, and as the request that receiveResult answers in
     * the home test.
     */
    private Intent saveIntent;

    @Before
    public void setUp() {
        Pages.freshStart();
        page = Pages.openPage(Pages.openList().get(), 0).get();
        page.headerClick(page.findViewById(R.id.saveMain));
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        // 919 is the request code the page must later see answered; the home test passes this same
        // intent back with result 111.
        assertEquals(919, started.requestCode);
        saveIntent = started.intent;
    }

    private ActivityController<SaveActivity> openSave() {
        // setup() runs create, start and resume, so views, ads and analytics are ready; every call
        // builds a new instance.
        return Robolectric.buildActivity(SaveActivity.class, Pages.delivered(saveIntent)).setup();
    }

    @Test
    public void showsThePictureAndSavesItAsAPng() {
        SaveActivity save = openSave().get();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) save.findViewById(R.id.iv_saveImage)).getDrawable();
        // Only the sizes are compared, so the shown bitmap may be a copy, but it must keep
        // BitmapHolder's width and height.
        assertEquals(BitmapHolder.bitmap.getWidth(), shown.getBitmap().getWidth());
        assertEquals(BitmapHolder.bitmap.getHeight(), shown.getBitmap().getHeight());
        // The stub tracker logs the screen name before the hit, so this passes only if the screen
        // name was set before the first hit was sent.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.startsWith("Save Screen"));

        save.findViewById(R.id.save_ll).performClick();
        // The picture goes into a folder named after app_name under external storage; the length
        // of 1 expects no other file there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), save.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        assertTrue(saved[0].length() > 0);
        assertEquals("Picture saved!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheImageToAChooserOrToOneApp() {
        SaveActivity save = openSave().get();
        save.findViewById(R.id.share_ll).performClick();
        // The send intent is read from EXTRA_INTENT of the started activity, which wraps it.
        Intent share = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        // No package means any app that accepts the send may take it.
        assertEquals(null, share.getPackage());

        save.findViewById(R.id.whatsAppShare).performClick();
        Intent toApp = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The second share button targets one fixed package and still carries the image stream.
        assertEquals("com.whatsapp", toApp.getPackage());
        assertNotNull(toApp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeYesReturns111AndThePageLeavesWithItsProgressSaved() {
        SaveActivity save = openSave().get();
        save.findViewById(R.id.home_ll).performClick();
        Dialog home = ShadowDialog.getLatestDialog();
        assertTrue(home.isShowing());
        home.findViewById(R.id.yesBackDialog).performClick();
        assertTrue(save.isFinishing());
        // 111 is the code the page treats as "leave too"; the back test expects RESULT_CANCELED
        // instead.
        assertEquals(111, shadowOf(save).getResultCode());

        // Answers the page's 919 request with 111: the page must finish and leave a database row
        // for image id 1.
        shadowOf(page).receiveResult(saveIntent, 111, null);
        assertTrue(page.isFinishing());
        assertNotNull(new DatabaseHelper(page).getImageData(1));
    }

    @Test
    public void backAsksFirstAndOnlyYesLeaves() {
        SaveActivity save = openSave().get();
        save.findViewById(R.id.back_ll).performClick();
        Dialog back = ShadowDialog.getLatestDialog();
        assertTrue(back.isShowing());
        // Cancel only hides the dialog; the screen keeps running.
        back.findViewById(R.id.cancleBackDialog).performClick();
        assertFalse(back.isShowing());
        assertFalse(save.isFinishing());
        // The test clicks the first dialog's yes again, so a second back press must reshow that
        // same dialog.
        save.onBackPressed();
        back.findViewById(R.id.yesBackDialog).performClick();
        assertTrue(save.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(save).getResultCode());
    }

    @Test
    public void interstitialLoadsOnlyWhileNotPurchased() {
        // The stub ad counts as loaded as soon as loadAd runs, so isLoaded shows only whether the
        // screen asked for an ad.
        assertTrue(openSave().get().interstitialAd.isLoaded());
        // commit() writes the flag synchronously, so the next screen built reads it during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("InAppPurchased", true).commit();
        assertFalse(openSave().get().interstitialAd.isLoaded());
    }

    @Test
    public void musicStopsWhileTheScreenIsPausedAndComesBack() {
        ActivityController<SaveActivity> controller = openSave();
        // mediaPlayer is a static field shared with ThumbnailActivity; the save screen pauses and
        // resumes whatever player is stored there.
        ThumbnailActivity.mediaPlayer = android.media.MediaPlayer.create(page, R.raw.music);
        ThumbnailActivity.mediaPlayer.start();
        controller.pause().stop();
        // wasPlaying, another shared static, records that music was on at stop, so restart knows
        // to resume it.
        assertTrue(ThumbnailActivity.wasPlaying);
        assertFalse(Pages.playing(ThumbnailActivity.mediaPlayer));
        controller.restart();
        assertTrue(Pages.playing(ThumbnailActivity.mediaPlayer));
    }
}

/*
 * Shows the finished picture and lets the user save it, share it, rate the app or leave. onCreate
 * copies the bitmap left in BitmapHolder, or the launcher icon if none, into sourceBitmap.
 * saveBitmap, shareToApp and the share branch of onClick each copy it again before writing, so
 * sourceBitmap itself is never compressed. Saving writes a PNG under a folder named after the app
 * on external storage, while sharing writes a JPEG into a new MediaStore row and hands that row's
 * URI to a chooser. Back and home both go through confirmation dialogs, and onPause and onStart
 * stop and recreate the looping music player kept in ThumbnailActivity's static fields.
 */
package com.jalvevia.numbercoloring.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvevia.numbercoloring.utils.Controller;
import com.jalvevia.numbercoloring.utils.BitmapHolder;
import com.jalvevia.superherocoloring.colorbynumber.R;
import com.google.android.gms.a.f;
import com.google.android.gms.a.i;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

public class SaveActivity extends Activity {

    ImageView saveImageView;
    /**
     * Working copy of the picture, set once in onCreate and read by the image view, saveBitmap and
     * both share paths.
     */
    Bitmap sourceBitmap;
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    Dialog backDialog, homeDialog;
    /**
     * Both dialogs reuse these two fields. setupHomeDialog runs last in onCreate, so afterwards
     * they hold the home dialog's buttons. Each dialog's listeners are bound before the fields are
     * reassigned, so both dialogs keep working.
     */
    TextView cancelView, yesView;
    /**
     * Path of the most recent PNG written by saveBitmap, replaced on each save.
     */
    String savedPath;


    /**
     * Joins the created directory, a timestamp name and the extension, so dir "Pics" with "png"
     * gives "<external root>/Pics/<yyyy-MM-dd-HH-mm-ss>.png".
     */
    public static String buildFilePath(String dir, String extension) {
        return ensureExternalDir(dir) + "/" + currentTimestamp() + "." + extension;
    }

    /**
     * Names files to the second, using dashes so the name has no colons or spaces. If formatting
     * throws, it falls back to the hex of a random UUID's hash so a name is still returned.
     */
    public static String currentTimestamp() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            return sdf.format(Calendar.getInstance().getTime());
        } catch (Exception e) {
            return Integer.toHexString(UUID.randomUUID().hashCode());
        }
    }

    /**
     * Resolves dir against the external storage root and creates it along with any missing
     * parents. A null dir returns null without touching storage.
     */
    public static String ensureExternalDir(String dir) {
        if (dir == null)
            return null;
        File fileDir = new File(Environment.getExternalStorageDirectory(), dir);
        if (!fileDir.exists())
            fileDir.mkdirs();
        return fileDir.getAbsolutePath();
    }

    /**
     * Builds the home-button confirmation dialog. It is called at the end of onCreate, so
     * interstitialAd already exists when its yes button runs.
     */
    private void setupHomeDialog() {
        homeDialog = new Dialog(SaveActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        homeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        homeDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_homeclick, null));
        homeDialog.getWindow().setBackgroundDrawableResource(R.drawable.black);
        cancelView = homeDialog.findViewById(R.id.cancleBackDialog);
        yesView = homeDialog.findViewById(R.id.yesBackDialog);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeDialog.dismiss();
            }
        });
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this path sets result code 111, while the back dialog finishes with no
                // result, so the caller can tell the two exits apart.
                setResult(111);
                finish();
                // The ad is shown after finish(). It is only loaded when the purchase flag is
                // false, so for buyers isLoaded() stays false and nothing is shown.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        // The back key dismisses this dialog the same way cancel does.
        homeDialog.setCancelable(true);
    }

    /**
     * Writes a PNG copy of sourceBitmap to a new timestamped file, then asks the media scanner to
     * index it. The toast appears only when every step succeeded; on failure the error is printed
     * and the user sees nothing.
     */
    public void saveBitmap() {
        Bitmap bmpTosave = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        savedPath = buildFilePath(getApplicationContext().getString(R.string.app_name), "png");

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(savedPath);
            // PNG is lossless, so the quality argument 100 does not change the output.
            bmpTosave.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // Without this broadcast the file exists on disk but may not show in gallery apps
            // until a later scan.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(savedPath))));
            Toast.makeText(getApplicationContext(), "Picture saved!", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream also when flush fails; a second close does nothing.
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Restricts the share to the single app whose package is packageName. Each call inserts a new
     * MediaStore row titled "title". A write error is only printed, and the share still goes out
     * with the row's URI.
     */
    public void shareToApp(String packageName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // The link is built from getPackageName(), so it points at the store page of whichever
        // package is running.
        share.putExtra(Intent.EXTRA_TEXT, "I love " + getApplicationContext().getString(R.string.app_name) + " App. Try it \n https://play.google.com/store/apps/details?" +
                "id=" + this.getPackageName());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        Uri uri = this.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try {
            OutputStream outstream;
            outstream = getContentResolver().openOutputStream(uri);
            // The copy can be immutable because it is only read while being compressed into the
            // row's stream.
            sourceBitmap.copy(Bitmap.Config.ARGB_8888, false).compress(Bitmap.CompressFormat.JPEG, 100, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setPackage(packageName);
        startActivity(Intent.createChooser(share, "Share Image"));
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; it opens the confirmation dialog, and only that dialog's
        // yes button calls finish().
        backDialog.show();
    }

    /**
     * Receives the tapped view and dispatches on its id; ids not listed here do nothing. Back and
     * home go through their dialogs, while save, share and rate act at once.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_ll:
                onBackPressed();
                break;

            case R.id.home_ll:
                homeDialog.show();
                break;

            case R.id.save_ll:

                saveBitmap();
                break;
            case R.id.share_ll:


                // Same flow as shareToApp, but it sets no package, so every app that accepts
                // image/jpeg shows up in the chooser.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_TEXT, "I love " + getApplicationContext().getString(R.string.app_name) + " App. Try it \n https://play.google.com/store/apps/details?" +
                        "id=" + this.getPackageName());
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "title");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                Uri uri = this.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try {
                    OutputStream outstream;
                    outstream = getContentResolver().openOutputStream(uri);
                    sourceBitmap.copy(Bitmap.Config.ARGB_8888, false).compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                    outstream.close();
                } catch (Exception e) {
                    System.err.println(e.toString());
                }
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share Image"));
                break;
            case R.id.rateus_ll:
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // The market scheme opens the store app. When no app handles it,
                    // ActivityNotFoundException falls back to the web page for the same package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_save);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interAd));
        adRequest = new AdRequest.Builder().build();
        // Ads load only when the "InAppPurchased" preference is false or absent. The home dialog
        // later shows the interstitial only if it has loaded.
        if (!prefs.getBoolean("InAppPurchased", false)) {
            interstitialAd.loadAd(adRequest);
        }

        if (BitmapHolder.bitmap != null) {
            // A mutable copy gives this screen its own pixels, independent of BitmapHolder.bitmap.
            // When nothing was left there, the launcher icon is used, so later copies never start
            // from null.
            sourceBitmap = BitmapHolder.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            sourceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }

        saveImageView = findViewById(R.id.iv_saveImage);
        // The view gets its own copy as well, so the displayed bitmap is separate from the one
        // that is saved and shared.
        saveImageView.setImageBitmap(sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));

        i t = ((Controller) this.getApplication()).getTracker(Controller.TrackerName.APP_TRACKER);
        t.c(true);
        t.a("Save Screen");
        t.a(new f.c().a());

        // Each share button is bound to one fixed package name, which it passes to shareToApp.
        LinearLayout instagramShare = findViewById(R.id.instagramShare);
        instagramShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("com.instagram.android");
            }
        });

        LinearLayout facebookShare = findViewById(R.id.facebookShare);
        facebookShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("com.facebook.katana");
            }
        });
        LinearLayout whatsAppShare = findViewById(R.id.whatsAppShare);
        whatsAppShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("com.whatsapp");
            }
        });

        LinearLayout googlePlusShare = findViewById(R.id.googlePlusShare);
        googlePlusShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("com.google.android.gm");
            }
        });

        // Built the same way as the home dialog, but its yes button only finishes, with no result
        // code and no ad.
        backDialog = new Dialog(SaveActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        backDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        backDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_back, null));
        backDialog.getWindow().setBackgroundDrawableResource(R.drawable.black);
        cancelView = backDialog.findViewById(R.id.cancleBackDialog);
        yesView = backDialog.findViewById(R.id.yesBackDialog);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.dismiss();
            }
        });
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backDialog.setCancelable(true);
        setupHomeDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the shared player when this screen pauses and records in wasPlaying whether music
        // was on, so onStart restarts it only if it was playing.
        if (ThumbnailActivity.mediaPlayer != null && ThumbnailActivity.mediaPlayer.isPlaying()) {
            ThumbnailActivity.wasPlaying = true;
            ThumbnailActivity.mediaPlayer.stop();
        } else ThumbnailActivity.wasPlaying = false;

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Creates a fresh looping player only if music was playing at the last pause and nothing
        // is playing now; the stopped one is released first.
        if (ThumbnailActivity.mediaPlayer == null || !ThumbnailActivity.mediaPlayer.isPlaying()) {
            if (ThumbnailActivity.wasPlaying) {
                if (ThumbnailActivity.mediaPlayer != null) ThumbnailActivity.mediaPlayer.release();
                // A stopped MediaPlayer cannot start again without being prepared, so a new one is
                // created from R.raw.music instead of restarting the old one.
                ThumbnailActivity.mediaPlayer = MediaPlayer.create(this, R.raw.music);
                ThumbnailActivity.mediaPlayer.start();
                ThumbnailActivity.mediaPlayer.setLooping(true);
            }
        }


    }

}

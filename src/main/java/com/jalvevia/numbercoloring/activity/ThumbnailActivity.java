/*
 * Reads the music and purchase settings, starts looping music when it is on, then shows the pages
 * from the intent in a two-column grid whose taps send the chosen page to MainActivity. Its public
 * statics outlive the activity and are read and written by the other screens. refreshList is the
 * flag that makes onResume rebind the list once after a save.
 */
package com.jalvevia.numbercoloring.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvevia.numbercoloring.adapter.ThumbnailAdapter;
import com.jalvevia.numbercoloring.listener.ItemClickListener;
import com.jalvevia.numbercoloring.model.ImageData;
import com.jalvevia.superherocoloring.colorbynumber.R;

import java.util.ArrayList;

/**
 * Lists the pages handed over by SplashActivity as JSON_DATA; a tap opens the page in
 * MainActivity. Holds the settings and players that the other screens share.
 */
public class ThumbnailActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate from the app's default preferences.
     */
    public static SharedPreferences preferences;
    public static boolean isMusicOn = false;
    /**
     * Here it is created only when the stored music setting is on, so other screens can find it
     * null.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Becomes true when the music is stopped because the screen paused, so it can be started again
     * on restart.
     */
    public static boolean wasPlaying = false;
    public static MediaPlayer soundPlayer;
    public static boolean soundOn = true;
    public static boolean refreshList = false;
    /**
     * When false, a reopened page starts blank even though saved progress exists.
     */
    public static boolean resumeProgress = true;
    public static boolean adsRemoved = false;

    private ArrayList<ImageData> pages;
    private ThumbnailAdapter thumbnailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumbnail);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both keys default to false, so on a first run the music is off and the purchase is
        // unset.
        isMusicOn = preferences.getBoolean("IsPlaying", false);
        adsRemoved = preferences.getBoolean("InAppPurchased", false);
        if (isMusicOn) {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.music);
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        }

        // Unchecked cast of the list SplashActivity built; the adapter and the click lookup share
        // this one list, so adapter positions index it directly.
        pages = (ArrayList<ImageData>) getIntent().getSerializableExtra("JSON_DATA");
        thumbnailAdapter = new ThumbnailAdapter(pages, this);
        thumbnailAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(ThumbnailActivity.this, MainActivity.class);
                intent.putExtra("DATA", pages.get(position));
                startActivity(intent);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_thumbnail);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(thumbnailAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MainActivity sets refreshList when it saves, so the new thumbnail shows on return.
        if (refreshList) {
            thumbnailAdapter.notifyDataSetChanged();
            // Cleared so later resumes without a new save skip the full rebind.
            refreshList = false;
        }
    }
}

/*
 * Reads the picture list from the asset data/image.json, parses it with Gson into ImageData
 * objects, and passes it to ThumbnailActivity under the extra "JSON_DATA" before finishing. If
 * reading the asset throws IOException, the error is printed and the splash screen stays open.
 */
package com.jalvevia.numbercoloring.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.jalvevia.superherocoloring.colorbynumber.R;
import com.jalvevia.numbercoloring.model.ImageData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    ArrayList<ImageData> pages;

    private void startThumbnails() {

        Intent intent = new Intent(this, ThumbnailActivity.class);
        intent.putExtra("JSON_DATA", pages);
        startActivity(intent);
        // finish() removes the splash from the back stack, so backing out of the thumbnails does
        // not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the List<ImageData> element type that generics
        // erase, so Gson builds ImageData objects rather than maps.
        Type type = new TypeToken<List<ImageData>>() {
        }.getType();


        // Starts as an empty list so pages is never null if reading fails.
        pages = new ArrayList<>();

        InputStream is = null;
        byte[] buffer = new byte[0];
        try {
            is = this.getAssets().open("data/image.json");
            buffer = new byte[is.available()];
            is.read(buffer);
            is.close();


            pages = gson.fromJson(new String(buffer, "UTF-8"), type);
            Log.d("JANEDOE", "onCreate: "+pages.size());

            startThumbnails();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
}

/*
 * Runs one coloring page. onCreate binds the views, builds the settings dialog and takes the
 * ImageData passed in the "DATA" extra, then posts AssetLoader to run 100 ms later. AssetLoader
 * reads the page's grid text from the assets, parses it into gridValues, builds the grid and
 * palette adapters, hands them the zoom views, and then restores the cell state from the database
 * or starts blank. Palette taps store the chosen number and color in the static ColoringState
 * fields. Leaving through onBackPressed calls finishEditing, which writes a PNG thumbnail and the
 * cells as JSON once. Music and ad state live in static ThumbnailActivity fields that this
 * activity reads and updates.
 */
package com.jalvevia.numbercoloring.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.jalvevia.numbercoloring.ColoringState;
import com.jalvevia.numbercoloring.adapter.ColorListAdapter;
import com.jalvevia.numbercoloring.adapter.GridAdapter;
import com.jalvevia.numbercoloring.database.DatabaseHelper;
import com.jalvevia.numbercoloring.listener.ItemClickListener;
import com.jalvevia.numbercoloring.model.ImageData;
import com.jalvevia.numbercoloring.model.item.Cell;
import com.jalvevia.numbercoloring.model.item.ColorItem;
import com.jalvevia.numbercoloring.utils.BitmapHolder;
import com.jalvevia.superherocoloring.colorbynumber.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private RecyclerView colorListRecycler;
    private RecyclerView gridRecycler;

    private ZoomLayout zoomLayout;

    private ImageView volumeButton;
    ImageView zoomView, colorFillView;
    RelativeLayout zoomParent, fillParent;


    public RelativeLayout baseLayout;


    Dialog settingsDialog;
    Switch soundSwitch, autoSaveSwitch;
    AdView adView;

    LinearLayout rateUsLayout, feedbackLayout, moreAppsLayout;
    /**
     * Counts ACTION_MOVE events of the current gesture. onTouchEvent resets it to 0 on every
     * ACTION_UP, and once it reaches 7 a drag shows the zoom layer.
     */
    int touchCount = 0;


    /**
     * Rows of cell numbers parsed from the asset file. The length of the first row sets the grid's
     * column count, and flatten turns the rows into the row-major order the cells use.
     */
    private String[][] gridValues;

    private List<ColorItem> palettes;
    private List<Cell> cells;
    private List<String> cellNumbers;

    private ColorListAdapter paletteAdapter;
    private GridAdapter gridAdapter;

    private ImageData pageData;
    private DatabaseHelper dbHelper;
    /**
     * Cleared by finishEditing after its first save, so any later call does nothing.
     */
    private boolean firstLoad = true;

    /**
     * Builds one uncolored Cell per string and keeps the order, so index i of the result matches
     * index i of the flattened grid. An empty input gives an empty list.
     */
    private List<Cell> toCells(List<String> strings) {
        List<Cell> cells = new ArrayList<>();
        for (String s : strings) {
            Cell item = new Cell();
            item.setColored(false);
            item.setNumber(s);
            cells.add(item);
        }
        return cells;
    }
    /**
     * Reads rows in row-major order, so [["1","2"],["3"]] gives ["1","2","3"]. Rows may differ in
     * length. Appending "" turns a null element into the string "null".
     */
    private List<String> flatten(String[][] input) {
        List<String> output = new ArrayList<>();
        for (String[] row : input) {
            for (String cell : row) {
                output.add(cell + "");
            }
        }
        return output;
    }
    /**
     * Rows are split on ';' and cells on ',', so "1,2;3,4" gives [["1","2"],["3","4"]].
     * String.split drops trailing empty strings, so a closing ';' adds no row. An empty input
     * gives one row holding one empty cell.
     */
    private String[][] parseGrid(String gridData) {
        String[] rowData = gridData.split(";");
        String[][] output = new String[rowData.length][];
        for (int i = 0; i < rowData.length; i++) {
            output[i] = rowData[i].split(",");
        }
        return output;
    }

    /**
     * Restores saved cells from JSON. When data is null, the cells field keeps the list it already
     * held. If that list, or the parsed one, is null or empty, the cells are rebuilt uncolored
     * from gridValues. Either way the adapter receives the final list.
     */
    private void loadColors(String data) {
        if (data != null) {
            Gson gson = new Gson();
            cells = gson.fromJson(data, new TypeToken<List<Cell>>() {
            }.getType());
        }
        if (cells == null || cells.size() == 0) {
            cellNumbers = flatten(gridValues);
            cells = toCells(cellNumbers);
        }
        gridAdapter.setCells(cells);
    }
    /**
     * Must run after setContentView because it looks up the layout's views. The volume button only
     * shows settingsDialog, which onCreate creates after this call, so the click works once
     * onCreate has finished.
     */
    private void bindViews() {
        volumeButton=findViewById(R.id.volumeView);
        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsDialog.show();
            }
        });
        gridRecycler = findViewById(R.id.rv_grid);
        colorListRecycler = findViewById(R.id.rv_color_list);

        zoomLayout = findViewById(R.id.zoom_layout);

        baseLayout = findViewById(R.id.baseLayout);
        zoomView = findViewById(R.id.zoomView);
        colorFillView = findViewById(R.id.colorFill);

        zoomParent = findViewById(R.id.zoomParent);
        fillParent = findViewById(R.id.fillParent);

        // Both views share one toggle, so tapping either of them flips zoomLayout's visibility and
        // the indicator colors.
        zoomView.setOnClickListener(new ZoomToggleListener());
        colorFillView.setOnClickListener(new ZoomToggleListener());
    }
    /**
     * Gives the lists non-null empty instances before AssetLoader runs. onCreate replaces pageData
     * right after this call with the ImageData from the intent.
     */
    private void initFields() {
        cellNumbers = new ArrayList<>();
        cells = new ArrayList<>();
        palettes = new ArrayList<>();
        pageData = new ImageData();
        dbHelper = new DatabaseHelper(this);
    }
    private void finishEditing() {
        // firstLoad makes the save happen once per activity, even when onBackPressed is reached
        // both from the back key and from the SaveActivity result.
        // Before the delayed loader has run there is no grid and nothing to save.
        if (firstLoad && gridAdapter != null) {
            saveThumbnail();
            // The adapter holds the current cells, so they are copied into the cells field before
            // saveColors serializes that list.
            cells.clear();
            cells.addAll( gridAdapter.getCells() );
            // saveColors reads the cells field, not the adapter, so the copy above must come
            // first.
            saveColors();
            firstLoad = false;
             // Set after every save here, whatever the auto-save switch shows.
             ThumbnailActivity.refreshList=true;
        }
    }
    /**
     * Copies the grid's drawing cache into an immutable ARGB_8888 bitmap before the cache is
     * disabled, because disabling it can free the cached bitmap. The file name comes from the page
     * id, so page 5 is written to dataDir/thumbnail/t5.png and each save overwrites the last one.
     * PNG is lossless, so the quality argument 20 has no effect.
     */
    private void saveThumbnail() {
        gridRecycler.setDrawingCacheEnabled(true);
        gridRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = gridRecycler.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, false);
        gridRecycler.setDrawingCacheEnabled(false);

        // mkdirs creates the thumbnail folder under the app's private data directory on first use.
        File path = new File(getApplicationInfo().dataDir + "/thumbnail/");
        if (!path.exists()) {
            path.mkdirs();
        }

        File file = new File(path, "t" + pageData.getId() + ".png");
        OutputStream fOut = null;

        try {
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 20, fOut);
            fOut.flush();
            fOut.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream also when flush fails; a second close does nothing.
            try {
                if (fOut != null) fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Shows the palette as a horizontal list. A tap clears every selected flag, marks only the
     * tapped item, stores its number and color in ColoringState, and passes the list back to the
     * adapter so it redraws. If the zoom layer is visible, picking a color also hides it and sets
     * the same indicator colors that ZoomToggleListener uses when hiding.
     */
    private void setupPalettes() {
        paletteAdapter = new ColorListAdapter(this, palettes);
        LinearLayoutManager gm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colorListRecycler.setLayoutManager(gm);
        colorListRecycler.setAdapter(paletteAdapter);
        paletteAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                try {
                    ColoringState.currentNumber = palettes.get(position).getNumber();
                    ColoringState.currentColor = palettes.get(position).getColor();
                    for (int i = 0; i < palettes.size(); i++) {
                        palettes.get(i).setSelected(false);
                    }
                    palettes.get(position).setSelected(true);
                    paletteAdapter.setColors(palettes);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                if (zoomLayout.getVisibility() == View.VISIBLE) {
                    zoomParent.setBackgroundColor(Color.parseColor("#263238"));
                    zoomView.setBackgroundColor(Color.parseColor("#ECEFF1"));
                    colorFillView.setBackgroundColor(Color.parseColor("#43A047"));
                    fillParent.setBackgroundColor(Color.parseColor("#43A047"));
                    zoomLayout.setVisibility(View.INVISIBLE);

                }
            }
        });
    }

    // Reads the page's grid from the assets and sets up both lists.
    public class AssetLoader implements Runnable {
        /**
         * Runs on the main thread through the Handler posted in onCreate, so it can touch views
         * directly. The order matters: setupGrid needs gridValues, setupPalettes creates the
         * paletteAdapter used below, and restoreColors calls gridAdapter.setCells. When pageData
         * is null nothing is built and gridAdapter stays null, which finishEditing checks for.
         */
        @Override
        public void run() {
            if (pageData != null) {
                // Appends to the empty list that initFields created and that paletteAdapter will
                // share.
                palettes.addAll(pageData.getColors());

                String gridData = "";
                BufferedReader reader = null;
                try {
                    // The asset path is "data/" followed by the file name stored in the page data.
                    reader = new BufferedReader(new InputStreamReader(getAssets().open("data/" + pageData.getData())));

                    StringBuilder sb = new StringBuilder();
                    String line = reader.readLine();
                    while (line != null) {
                        sb.append(line);
                        line = reader.readLine();
                    }
                    gridData = sb.toString();
                    // Stripping all whitespace lets the file spread rows over several lines and
                    // space out values, so "1, 2;\n3, 4" becomes "1,2;3,4".
                    gridData = gridData.replaceAll("\\s+", "");
                } catch (IOException e) {

                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                        }
                    }
                }
                // If the asset could not be read, gridData is still empty here and parses to a
                // single one-cell row.
                gridValues = parseGrid(gridData);
                setupGrid();

                setupPalettes();

                // The zoom layout and the grid adapter get the same indicator views that
                // ZoomToggleListener and onTouchEvent recolor.
                zoomLayout.setRelativeLayout(baseLayout);
                zoomLayout.setLayers(zoomView, colorFillView, zoomParent, fillParent);

                paletteAdapter.setColors(palettes);
                gridAdapter.setZoomLayout(zoomLayout);
                gridAdapter.setBottomViews(colorFillView,fillParent);
                gridAdapter.setTopViews(zoomView, zoomParent);
                // Runs last because it replaces the empty cell list that setupGrid gave the
                // adapter.
                restoreColors();
            }
        }
    }
    /**
     * The column count is the length of the first row. For "1,2,3;4,5,6" that gives 3 columns, and
     * the six flattened cells wrap into two rows, since cells are placed purely by index.
     */
    private void setupGrid() {
        gridAdapter = new GridAdapter(this, cells);
        gridAdapter.setPuzzle(pageData);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, gridValues[0].length);
        gridRecycler.setLayoutManager(gridLayoutManager);
        gridRecycler.setAdapter(gridAdapter);
    }
    /**
     * Saved progress is used only when the database holds a record for this page id and
     * ThumbnailActivity.resumeProgress is true. In every other case all cells start uncolored from
     * gridValues.
     */
    private void restoreColors() {
        ImageData d = dbHelper.getImageData(pageData.getId());
        if (d != null) {
            if(ThumbnailActivity.resumeProgress){
            loadColors( d.getData() );}
            else {
                cellNumbers = flatten(gridValues);
                cells = toCells(cellNumbers);
                gridAdapter.setCells(cells);
            }
        } else {
            cellNumbers = flatten(gridValues);
            cells = toCells(cellNumbers);
            gridAdapter.setCells(cells);
        }
    }
    /**
     * Serializes the cells field as a JSON list of Cell, stores it in pageData, and writes the
     * whole record through insertImageData. Any exception shows a short toast and is not passed
     * on.
     */
    private void saveColors() {
        Gson gson = new Gson();
        try {
            Type type = new TypeToken<List<Cell>>() {}.getType();
            String colors = gson.toJson(cells, type);
            pageData.setData(colors);
            dbHelper.insertImageData(pageData);
            Log.d("ROBIN", "saveDataToDatabase: " + colors);
        } catch (Exception e) {
            Toast.makeText(this, "Insert Failed", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Back takes the same path as the back key. Save copies the current grid drawing into the
     * static BitmapHolder.bitmap as a mutable ARGB_8888 bitmap, then starts SaveActivity with
     * request code 919.
     */
    public void headerClick(View view) {
        switch (view.getId()) {
            case R.id.backMain:
                onBackPressed();
                break;
            case R.id.saveMain:
                gridRecycler.setDrawingCacheEnabled( true );
                gridRecycler.setDrawingCacheQuality( View.DRAWING_CACHE_QUALITY_HIGH );
                BitmapHolder.bitmap = gridRecycler.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
                gridRecycler.setDrawingCacheEnabled( false );
                startActivityForResult(new Intent(this, SaveActivity.class), 919);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 111 for request 919 closes the page. That path goes through
        // onBackPressed and so saves progress. Any other result leaves the page open.
        if (requestCode == 919 && resultCode == 111) {
            onBackPressed();
        }
    }

    /**
     * Both the back key and the save flow end here, so finishEditing is where progress gets
     * written.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishEditing();
    }

    /**
     * Flips zoomLayout between visible and invisible. The four views form two indicator pairs, and
     * each state gives them opposite colors. Showing the layer uses the same colors that
     * onTouchEvent sets when it shows it.
     */
    private class ZoomToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (zoomLayout.getVisibility() == View.VISIBLE) {
                zoomParent.setBackgroundColor(Color.parseColor("#263238"));
                zoomView.setBackgroundColor(Color.parseColor("#ECEFF1"));
                colorFillView.setBackgroundColor(Color.parseColor("#43A047"));
                fillParent.setBackgroundColor(Color.parseColor("#43A047"));
                zoomLayout.setVisibility(View.INVISIBLE);
            } else {
                zoomParent.setBackgroundColor(Color.parseColor("#43A047"));
                zoomView.setBackgroundColor(Color.parseColor("#43A047"));
                colorFillView.setBackgroundColor(Color.parseColor("#ECEFF1"));
                fillParent.setBackgroundColor(Color.parseColor("#263238"));
                zoomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and hides the status bar while the page is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_main);

        bindViews();
        initFields();
        // Replaces the empty ImageData from initFields with the page passed by the caller.
        pageData = (ImageData) getIntent().getSerializableExtra("DATA");

        // Until this runs, gridAdapter and paletteAdapter are null and the grid is empty.
        new Handler().postDelayed(new AssetLoader(), 100);

        settingsDialog = new Dialog(this,android.R.style.Theme_DeviceDefault_Dialog);
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        settingsDialog.setContentView(R.layout.settingdialog);
        soundSwitch = settingsDialog.findViewById(R.id.switchButton);
        autoSaveSwitch = settingsDialog.findViewById(R.id.switchButton2);
        Log.e("Thumbnail","checkinLog"+soundSwitch);
        // The switch starts from the shared music flag. Changing it starts or stops the shared
        // player, saves the choice under "IsPlaying" and updates isMusicOn.
        soundSwitch.setChecked( ThumbnailActivity.isMusicOn);
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // A new player is made each time sound is switched on; the stopped one is
                    // released first.
                    if (ThumbnailActivity.mediaPlayer != null) ThumbnailActivity.mediaPlayer.release();
                    ThumbnailActivity.mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.music);
                    ThumbnailActivity.mediaPlayer.start();
                    ThumbnailActivity.mediaPlayer.setLooping(true);
                }else {
                    // Switching off only stops the player. It is released the next time sound is
                    // switched on or onStart creates a new one.
                    if ( ThumbnailActivity.mediaPlayer != null && ThumbnailActivity.mediaPlayer.isPlaying()) {
                        ThumbnailActivity.mediaPlayer.stop();
                    }
                }

                 // commit writes the preference synchronously on the main thread.
                 ThumbnailActivity.preferences.edit().putBoolean("IsPlaying", isChecked).commit();

                 ThumbnailActivity.isMusicOn = isChecked;
            }
        });
        // Always starts checked and only sets ThumbnailActivity.refreshList. It does not affect
        // whether finishEditing saves.
        autoSaveSwitch.setChecked(true);
        autoSaveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                     ThumbnailActivity.refreshList=true;
                }else {
                     ThumbnailActivity.refreshList=false;
                }
            }
        });
        settingsDialog.setCancelable(true);
        rateUsLayout = settingsDialog.findViewById(R.id.rateus);
        moreAppsLayout = settingsDialog.findViewById(R.id.moreapp);
        feedbackLayout = settingsDialog.findViewById(R.id.feedback);
        // Tries the store's market: URI first and falls back to a web address when no activity can
        // open it.
        rateUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingsDialog.dismiss();
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        // Opens a chooser of email apps, using the message/rfc822 type, with the recipient and
        // subject filled in.
        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingsDialog.dismiss();
                String[] TO = {"support@studio.example"};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Feedback");

                emailIntent.setType("message/rfc822");

                startActivity(Intent.createChooser(emailIntent, "Select Email Client"));
            }
        });
        moreAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsDialog.dismiss();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                }

            }
        });
        // Ads load only when ThumbnailActivity.adsRemoved is false. onResume resumes the view
        // either way.
        adView = findViewById(R.id.adView);
        if (! ThumbnailActivity.adsRemoved){
            AdRequest adRequest =new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if ( ThumbnailActivity.mediaPlayer != null && ThumbnailActivity.mediaPlayer.isPlaying()) {
             ThumbnailActivity.wasPlaying=true;
             ThumbnailActivity.mediaPlayer.stop();
        }else {
             ThumbnailActivity.wasPlaying=false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A stopped MediaPlayer cannot simply be started again, so it is released and a new one
        // is created from the raw resource.
        if (( ThumbnailActivity.mediaPlayer == null || !ThumbnailActivity.mediaPlayer.isPlaying()) && ThumbnailActivity.wasPlaying){
            if (ThumbnailActivity.mediaPlayer != null) ThumbnailActivity.mediaPlayer.release();
            ThumbnailActivity.mediaPlayer = MediaPlayer.create(this, R.raw.music);
            ThumbnailActivity.mediaPlayer.start();
            ThumbnailActivity.mediaPlayer.setLooping(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isHandledTouch = true;

        // Masking removes the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                Log.e("TAG", "Action was DOWN");
                break;
            case MotionEvent.ACTION_MOVE:

                // After a few move events the zoom layer is shown
                if (touchCount < 7){
                    touchCount = touchCount + 1;

                }else {
                    if (zoomLayout.getVisibility() == View.INVISIBLE) {
                        zoomLayout.setVisibility(View.VISIBLE);
                        zoomParent.setBackgroundColor(Color.parseColor("#43A047"));
                        zoomView.setBackgroundColor(Color.parseColor("#43A047"));
                        colorFillView.setBackgroundColor(Color.parseColor("#ECEFF1"));
                        fillParent.setBackgroundColor(Color.parseColor("#263238"));
                    }
                    isHandledTouch = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e("TAG", "Action was UP");

                // Every lift resets the count for the next gesture. Only a gesture that reached 7
                // moves also shows the zoom layer.
                if (touchCount < 7){
                    touchCount =0;
                }else {
                    touchCount =0;
                    if (zoomLayout.getVisibility() == View.INVISIBLE) {
                        zoomLayout.setVisibility(View.VISIBLE);
                        zoomParent.setBackgroundColor(Color.parseColor("#43A047"));
                        zoomView.setBackgroundColor(Color.parseColor("#43A047"));
                        colorFillView.setBackgroundColor(Color.parseColor("#ECEFF1"));
                        fillParent.setBackgroundColor(Color.parseColor("#263238"));
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                Log.e("TAG", "Action was CANCEL");
                break;
            case MotionEvent.ACTION_OUTSIDE:
                Log.e("TAG", "Movement occurred outside bounds of current screen element");
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                Log.e("TAG", "Action was POINTER_DOWN");
                // A second finger shows the zoom layer at once, without waiting for the move
                // count.
                if (zoomLayout.getVisibility() == View.INVISIBLE) {
                    zoomLayout.setVisibility(View.VISIBLE);
                    zoomParent.setBackgroundColor(Color.parseColor("#43A047"));
                    zoomView.setBackgroundColor(Color.parseColor("#43A047"));
                    colorFillView.setBackgroundColor(Color.parseColor("#ECEFF1"));
                    fillParent.setBackgroundColor(Color.parseColor("#263238"));
                    isHandledTouch = false;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                Log.e("TAG", "Action was POINTER_UP");
                break;
            default:
                // Every other action gets the default activity handling.
                isHandledTouch = super.onTouchEvent(event);
        }
        return isHandledTouch;
    }
}

/*
 * Shows an ImageData passed in through the launching intent as a grid. onCreate sets up the
 * toolbar, copies the image's cells into imageRegions and parses its grid string, in that order,
 * before calling setupGrid. setupGrid then hands the cells and the image to a GridAdapter, laid
 * out with one column for each cell of the first grid row.
 */
package com.jalvevia.numbercoloring.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.jalvevia.numbercoloring.adapter.GridAdapter;
import com.jalvevia.numbercoloring.model.ImageData;
import com.jalvevia.numbercoloring.model.item.Cell;
import com.jalvevia.superherocoloring.colorbynumber.R;

import java.util.ArrayList;
import java.util.List;

public class ExportImageActivity extends AppCompatActivity {
    private RecyclerView gridView;

    private String[][] gridCells;

    private GridAdapter gridAdapter;

    private Toolbar toolbar;

    private List<Cell> imageRegions;

    private ImageData imageData;

    // Rows are separated by ';', cells within a row by ','
    private String[][] parseGrid(String str) {
        // For "1,2;3,4,5" this yields {{1,2},{3,4,5}}, so rows may differ in length; String.split
        // drops trailing empty pieces, and an empty string still yields one row holding one empty
        // cell.
        String[] firstLevelElems = str.split(";");

        String[][] r = new String[firstLevelElems.length][];

        for (int i = 0; i < firstLevelElems.length; i++) {
            r[i] = firstLevelElems[i].split(",");
        }
        return r;
    }

    private void setupGrid() {
        this.gridAdapter = new GridAdapter(this, this.imageRegions);
        this.gridAdapter.setPuzzle(this.imageData);
        // The span count comes from the first row only, so that row fixes the column count for the
        // whole grid; gridCells must already be parsed before this runs.
        GridLayoutManager layoutManager = new GridLayoutManager(this, this.gridCells[0].length);
        gridView.setLayoutManager(layoutManager);
        gridView.setAdapter(this.gridAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_export_image);
        this.toolbar = this.findViewById(R.id.toolbar);
        this.gridView = this.findViewById(R.id.rv_grid);
        setSupportActionBar(this.toolbar);
        ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.app_name));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        imageRegions = new ArrayList<>();
        // The launching intent must carry an ImageData under this key, because its cells and grid
        // string are read right away with no check.
        imageData = (ImageData) getIntent().getSerializableExtra("IMAGE_DATA");
        imageRegions.addAll(imageData.getCells());
        gridCells = parseGrid(imageData.getGridData());

        setupGrid();
    }
}

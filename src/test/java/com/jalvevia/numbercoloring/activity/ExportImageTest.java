/*
 * Builds ExportImageActivity directly with a page parsed from inline JSON, then checks the grid's
 * shape, the first cell's colour and the toolbar title. It also checks that
 * VerticalThumnailActivity publishes its list through a static field.
 */
package com.jalvevia.numbercoloring.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.google.gson.Gson;
import com.jalvevia.numbercoloring.model.ImageData;
import com.jalvevia.superherocoloring.colorbynumber.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ExportImageTest {

    @Test
    public void showsTheGridOfTheGivenPageUnderATitledToolbar() {
        Pages.freshStart();
        // gridData has two rows of three values, matching the six cells; the first cell has number
        // 1 and is already coloured.
        ImageData page = new Gson().fromJson("{\"id\":4,\"gridData\":\"1,2,0;2,1,0\","
                + "\"colors\":[{\"number\":\"1\",\"color\":\"E53935\"},{\"number\":\"2\",\"color\":\"1E88E5\"}],"
                + "\"numbers\":[{\"number\":\"1\",\"color\":\"FFFFFF\"},{\"number\":\"2\",\"color\":\"FFFFFF\"}],"
                + "\"cells\":[{\"number\":\"1\",\"colored\":true},{\"number\":\"2\"},{\"number\":\"0\"},"
                + "{\"number\":\"2\",\"colored\":true},{\"number\":\"1\"},{\"number\":\"0\"}]}", ImageData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExportImageActivity.class)
                .putExtra("IMAGE_DATA", page);
        ExportImageActivity export = Robolectric.buildActivity(ExportImageActivity.class, intent).setup().get();

        RecyclerView grid = export.findViewById(R.id.rv_grid);
        // The span count comes out as the row length, 3, and the item count as 6.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(6, grid.getAdapter().getItemCount());
        // Lets the grid lay out its rows before the first holder is read.
        Pages.idle(20);
        // The coloured cell with number 1 gets palette 1's colour, E53935, at full alpha.
        assertEquals(0xFFE53935, ((ColorDrawable) grid.findViewHolderForAdapterPosition(0).itemView.getBackground()).getColor());
        assertEquals(export.getString(R.string.app_name),
                ((Toolbar) export.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void verticalListOpensWithItsList() {
        // Built without an intent, since only its inflated layout is needed.
        VerticalThumnailActivity vertical = Robolectric.buildActivity(VerticalThumnailActivity.class).setup().get();
        // The static field is filled during setup and must be the rv_vertical view.
        assertNotNull(VerticalThumnailActivity.recyclerView);
        assertEquals(vertical.findViewById(R.id.rv_vertical), VerticalThumnailActivity.recyclerView);
    }
}

/*
 * Plain data bean that Gson fills from JSON and that screens pass to each other as a Serializable
 * intent extra. Every nested type is Serializable too, because one non-serializable field would
 * make writing the extra fail.
 */
package com.jalvevia.numbercoloring.model;

import com.jalvevia.numbercoloring.model.item.Cell;
import com.jalvevia.numbercoloring.model.item.ColorItem;

import java.io.Serializable;
import java.util.List;

/**
 * One page of data/image.json. data names its grid file under assets/data/ (a saved page holds
 * its cells as JSON there instead), colors is the palette and numbers the unfilled colors.
 */
public class ImageData implements Serializable {
    private int id;
    private String name;
    private String data;
    private List<ColorItem> colors;
    private List<NumberColor> numbers;
    private List<Cell> cells;
    /**
     * Rows are split by ';' and cells by ','. In ExportImageTest, "1,2,0;2,1,0" comes out as a
     * three-column grid of six cells.
     */
    private String gridData;

    /**
     * It has only getters, so its fields are set directly by Gson.
     */
    public static class NumberColor implements Serializable {
        private String number;
        private String color;

        public String getNumber() {
            return number;
        }

        public String getColor() {
            return color;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<ColorItem> getColors() {
        return colors;
    }

    public List<NumberColor> getNumbers() {
        return numbers;
    }

    public List<Cell> getCells() {
        return cells;
    }

    public String getGridData() {
        return gridData;
    }
}

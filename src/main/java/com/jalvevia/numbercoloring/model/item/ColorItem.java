/*
 * Palette entry filled from JSON, in which only selected can change; choosing an entry in
 * MainActivity leaves just that one selected, as ColoringTest checks.
 */
package com.jalvevia.numbercoloring.model.item;

import java.io.Serializable;

/**
 * One palette entry: its number, its hex color without '#', and whether it is the chosen one.
 */
public class ColorItem implements Serializable {
    private String number;
    private String color;
    private boolean selected;

    public String getNumber() {
        return number;
    }

    public String getColor() {
        return color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Grid cell read from JSON. A cell whose number is "0" is blank: it shows no number and is never
 * filled. colored stays false when the JSON omits it.
 */
package com.jalvevia.numbercoloring.model.item;

import java.io.Serializable;

/**
 * One grid cell: the number it shows and whether it has been filled.
 */
public class Cell implements Serializable {
    private String number;
    private boolean colored;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isColored() {
        return colored;
    }

    public void setColored(boolean colored) {
        this.colored = colored;
    }
}

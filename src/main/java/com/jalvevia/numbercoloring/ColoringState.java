/*
 * Holds the current pick's number and hex color as shared mutable statics.
 */
package com.jalvevia.numbercoloring;

public class ColoringState {
     public static String currentNumber;
     public static String currentColor;
     static {
          currentNumber="0";
          currentColor="cccccc";
     }
}

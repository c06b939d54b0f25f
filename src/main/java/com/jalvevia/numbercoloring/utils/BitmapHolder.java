/*
 * The field is static, so the bitmap stays until replaced; Pages.freshStart resets it to null.
 */
package com.jalvevia.numbercoloring.utils;

import android.graphics.Bitmap;

/**
 * Hands the picture from MainActivity to SaveActivity.
 */
public class BitmapHolder {
    public static Bitmap bitmap;
}

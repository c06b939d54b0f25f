/*
 * ThumbnailActivity registers one on its adapter and uses position to index its page list.
 */
package com.jalvevia.numbercoloring.listener;

import android.view.View;

/**
 * Reports a tap on a list row by its adapter position.
 */
public interface ItemClickListener {
    void onClick(View view, int position);
}

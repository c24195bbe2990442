package com.bralerix.inputmethod.keyboard.views;

import androidx.recyclerview.widget.RecyclerView;

/** Told when a list inside the keyboard starts or stops scrolling (RecyclerView scroll states). */
public interface KeyboardScrollListener {
    void onScrollStateChanged(RecyclerView recyclerView, int newState);
}

package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.view.View;

/**
 * One item of a fun-panel page: its data (text or resource, or an emoji key), the kind of cell
 * that shows it (dataType: 1 coloured text, 4 emoji, 5 text art, 6 terms), and its click
 * listener.
 */
public class SyneZoModel {

    public interface DataItem {
        String getString();

        int getInt();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, SyneZoModel model);

        boolean onItemLongClick(View view, int position, SyneZoModel model);
    }

    public final FunCategoryModel category;
    public final DataItem dataItem;
    public final int dataType;
    private OnItemClickListener onItemClickListener;

    public SyneZoModel(FunCategoryModel category, DataItem dataItem, int dataType) {
        this.category = category;
        this.dataItem = dataItem;
        this.dataType = dataType;
    }

    /** Columns the item takes in a grid page: every item takes one. */
    public int getSpan() {
        return 1;
    }

    public OnItemClickListener getOnClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

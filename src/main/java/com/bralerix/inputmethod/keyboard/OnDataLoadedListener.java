/*
 * Callback that receives loaded data as a single raw list.
 */
package com.bralerix.inputmethod.keyboard;

import java.util.List;

public interface OnDataLoadedListener {
    void onDataLoaded(List data);
}

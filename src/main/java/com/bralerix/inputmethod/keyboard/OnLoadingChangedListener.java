/*
 * Callback told through one boolean whenever loading starts or stops.
 */
package com.bralerix.inputmethod.keyboard;

public interface OnLoadingChangedListener {
    void onLoadingChanged(boolean isLoading);
}

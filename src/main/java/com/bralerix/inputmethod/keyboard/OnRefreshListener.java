/*
 * Callback interface with a single no-argument onRefresh notification.
 */
package com.bralerix.inputmethod.keyboard;

public interface OnRefreshListener {
    void onRefresh();
}

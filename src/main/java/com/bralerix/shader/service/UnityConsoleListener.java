/*
 * Callbacks reporting loading progress as an int, and a download failure.
 */
package com.bralerix.shader.service;

public interface UnityConsoleListener {
    void onLoadingProgress(int progress);
    void onDownloadFailed();
}

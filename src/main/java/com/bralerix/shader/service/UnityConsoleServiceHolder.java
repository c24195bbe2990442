/*
 * Lazily created singleton that keeps at most one UnityConsoleListener behind a SoftReference.
 * Progress and download-failure events arrive through package-private methods and are forwarded to
 * that listener.
 */
package com.bralerix.shader.service;

import java.lang.ref.SoftReference;

public final class UnityConsoleServiceHolder {

    private static UnityConsoleServiceHolder holderInstance;
    private SoftReference<UnityConsoleListener> unityConsoleListenerRef = null;

    public static UnityConsoleServiceHolder getInstance() {
        if (holderInstance == null) {
            holderInstance = new UnityConsoleServiceHolder();
        }
        return holderInstance;
    }

    public void setUnityConsoleListener(UnityConsoleListener unityConsoleListener) {
        // Replaces any earlier listener. The collector may clear a soft reference under memory
        // pressure, and after that events are dropped.
        unityConsoleListenerRef = new SoftReference<>(unityConsoleListener);
    }

    public void clearUnityConsoleListener() {
        if (unityConsoleListenerRef == null) return;
        unityConsoleListenerRef.clear();
        unityConsoleListenerRef = null;
    }

    void receiveDownloadFailed() {
        // A holder that was never set or has been cleared, or a listener that was collected, ends
        // the call without effect.
        if (unityConsoleListenerRef == null) return;
        UnityConsoleListener listener = unityConsoleListenerRef.get();
        if (listener == null) return;
        listener.onDownloadFailed();
    }

    void receiveLoadingProgress(int progress) {
        if (unityConsoleListenerRef == null) return;
        UnityConsoleListener listener = unityConsoleListenerRef.get();
        if (listener == null) return;
        listener.onLoadingProgress(progress);
    }

}

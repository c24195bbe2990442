/*
 * Watches system setting changes and reports the normalized music-stream volume to a listener.
 * register reads and reports the current volume once, then subscribes to Settings.System and all
 * of its descendant URIs. Each onChange reads the volume again and notifies the listener only when
 * the normalized value differs from the last one reported. unregister stops the callbacks.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {

    private final Context context;
    private final AudioManager audioManager;
    private final VolumeSource volumeSource;
    private final KeyLedFactory listener;

    private float lastVolume;

    public VolumeObserver(Handler handler, Context context, VolumeSource volumeSource, KeyLedFactory listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.volumeSource = volumeSource;
        this.listener = listener;
    }

    private float currentVolume() {
        int sys = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int sysMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // VolumeSource turns the raw level and its maximum into the value that is compared and
        // reported.
        return volumeSource.normalize(sys, sysMax);
    }

    private boolean isVolumeChanged(float v) {
        // An exact float comparison; raw levels that normalize to the same value produce no
        // notification.
        return v != lastVolume;
    }

    private void notifyListener() {
        listener.onVolumeChanged(lastVolume);
    }

    public void register() {
        // Taking the baseline before subscribing means the first onChange is compared against the
        // value already reported.
        lastVolume = currentVolume();
        notifyListener();
        // With notifyForDescendants set to true, any system setting change triggers onChange,
        // which the volume comparison then filters.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volume = currentVolume();
        if (isVolumeChanged(volume)) {
            this.lastVolume = volume;
            notifyListener();
        }
    }
}

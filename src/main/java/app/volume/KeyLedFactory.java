package app.volume;

/**
 * Told the music volume, as a fraction of its maximum, whenever VolumeObserver sees it change.
 */
public interface KeyLedFactory {
    void onVolumeChanged(float volume);
}

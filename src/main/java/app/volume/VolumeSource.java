package app.volume;

/**
 * Turns a stream volume step into a fraction of the stream's maximum, 0 to 1.
 */
public class VolumeSource {
    public float normalize(int volume, int maxVolume) {
        if (maxVolume <= 0) {
            return 0f;
        }
        return Math.max(0f, Math.min(1f, volume / (float) maxVolume));
    }
}

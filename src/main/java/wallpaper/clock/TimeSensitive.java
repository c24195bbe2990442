/*
 * Lets clock widgets push an epoch-millisecond time to each hand they hold.
 */
package wallpaper.clock;

public interface TimeSensitive {
    void setTime(long time);
}

/*
 * Defines four constants, APPLIED, APPLY, DOWNLOAD and DOWNLOADING, with no fields or methods of
 * their own.
 */
package app.sound.detail;

public enum WallpaperState {
    APPLIED,
    APPLY,
    DOWNLOAD,
    DOWNLOADING
}

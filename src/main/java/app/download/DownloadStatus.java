/*
 * Five named states for a download entry, in declared ordinal order.
 */
package app.download;

public enum DownloadStatus {

    ADDED,
    ADD,
    DOWNLOAD,
    DOWNLOADING,
    DELETE,
}

package listener;

/** Told when a sticker cell is long-pressed, to show its preview. */
public interface StickerListener {
    void onPreviewRequested(String url, int position);

    /** The keyboard's sticker grid calls it under this name. */
    default void onLongPress(String url, int position) {
        onPreviewRequested(url, position);
    }
}

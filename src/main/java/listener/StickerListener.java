package listener;

/** Told when a sticker cell is long-pressed, to show its preview. */
public interface StickerListener {
    void onPreviewRequested(String url, int position);
}

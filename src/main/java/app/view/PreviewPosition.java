package app.view;

/**
 * The size of the last key preview bubble and how far above its key it stands; the more-keys
 * panel of a key opens at the same height.
 */
public class PreviewPosition {
    public int width;
    public int height;
    public int offsetY;
}

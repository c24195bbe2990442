package app.view;

/**
 * Places keys built one by one (emoji pages, more-keys panels): each new key goes right of the last
 * one in its row, a new row starts at the left padding.
 */
public class KeyDefinition {
    public int paddingLeft;
    public int paddingTop;
    public int horizontalGap;
    public int verticalGap;
    /** The icons the keys of this definition draw; may be null. */
    public KeyDrawState drawState;
    private int currentRow = -1;
    private int currentX;

    public KeyDefinition(int paddingLeft, int paddingTop, int horizontalGap, int verticalGap) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
    }

    /** The x of a key of the given width in the given row; moves past it. */
    public int placeKey(int row, int width) {
        if (row != currentRow) {
            currentRow = row;
            currentX = paddingLeft;
        }
        int x = currentX;
        currentX += width + horizontalGap;
        return x;
    }

    public int rowTop(int row, int keyHeight) {
        return paddingTop + row * (keyHeight + verticalGap);
    }
}

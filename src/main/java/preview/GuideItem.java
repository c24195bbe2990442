/*
 * Wraps the drawable resource id of one guide image shown in the looping adapter.
 */
package preview;

public final class GuideItem {
    private final int resId;

    public GuideItem(int resId) {
        this.resId = resId;
    }

    public final int getResId() {
        return this.resId;
    }
}

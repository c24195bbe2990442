package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Places views at absolute positions in a container that lays its children out by their margins
 * (the keyboard's preview placer).
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /** Layout params of the given size for a child of the container. */
    public static ViewGroup.MarginLayoutParams createLayoutParams(ViewGroup container, int width, int height) {
        if (container instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(width, height);
        }
        return new ViewGroup.MarginLayoutParams(width, height);
    }

    /** Moves an added view to x, y of its container and gives it the size width x height. */
    public static void layout(View view, int x, int y, int width, int height) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        params.setMargins(x, y, 0, 0);
        view.setLayoutParams(params);
    }
}

/*
 * Wraps a callback so a click reaches it at most once per 1000 ms, counted from the last click
 * that was let through.
 */
package clicks;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class DebouncedClickListener implements View.OnClickListener {
    private final Function1 onClicked;
    /**
     * Wall-clock time in ms of the last accepted click; null until the first click, which always
     * passes.
     */
    private Long lastClickTime;

    public DebouncedClickListener(Function1 onClicked) {
        Intrinsics.checkNotNullParameter(onClicked, "onClicked");
        this.onClicked = onClicked;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Ignored clicks do not restart the window: with clicks at 0, 600 and 1000 ms, the first
        // and third run.
        if (this.lastClickTime == null || System.currentTimeMillis() - lastClickTime >= 1000L) {
            lastClickTime = System.currentTimeMillis();
            onClicked.invoke(view);
        }
    }
}

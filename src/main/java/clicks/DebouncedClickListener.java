package clicks;

import android.view.View;

import yr.l_2;

import zr.m_2;

public final class DebouncedClickListener implements View.OnClickListener {
    private final l_2 onClicked;
    private Long lastClickTime;

    public DebouncedClickListener(l_2 onClicked) {
        m_2.f(onClicked, "onClicked");
        this.onClicked = onClicked;
    }

    @Override
    public void onClick(View view) {
        m_2.f(view, "view");
        // The first click always runs. After that, clicks within 1000 ms of the last accepted one
        // are dropped, not deferred.
        if (this.lastClickTime == null || System.currentTimeMillis() - lastClickTime >= 1000L) {
            lastClickTime = System.currentTimeMillis();
            onClicked.c(view);
        }
    }
}

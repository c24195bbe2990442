/*
 * Base listener that passes a click to onThrottledClick only when more than 800 ms have passed
 * since the last accepted click on the same view.
 */
package clicks;

import android.view.View;

import java.util.Calendar;

public abstract class ThrottledClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // The time lives in the view's tag, so every listener on that view shares it and any other
        // tag is replaced; a non-Long tag counts as 0.
        Object tag = v.getTag();
        long lastClickTime = 0;
        if (tag instanceof Long) {
            lastClickTime = ((Long) tag).longValue();
        }
        long curTime = Calendar.getInstance().getTimeInMillis();
        long period = curTime - lastClickTime;
        // Strictly greater: a gap of exactly 800 ms is dropped, 801 ms passes.
        if (period > 800) {
            v.setTag(curTime);
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View view);
}

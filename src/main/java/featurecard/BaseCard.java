/*
 * Base for a feature card. Subclasses build rootView in createView and report whether the card can
 * be interacted with. Each lifecycle hook does nothing by default, removal is off by default, and
 * a card spans one column.
 */
package featurecard;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseCard {
    /**
     * usually create and init rootView
     */
    public View rootView;

    /**
     * 是否可交互
     */
    public abstract boolean isAvailable();

    /**
     * 如果可以交互，是否可以删除
     */
    public boolean isDismissible() {
        return false;
    }

    /**
     * 创建view，需要在这里初始化rootView
     */
    public abstract View createView(ViewGroup parent);

    public void onIntent(Intent intent) {}

    public void onResume() {}

    public void onNewIntent(Intent intent) {}

    public void onPause() {}

    /**
     * 被隐藏
     */
    public void onHide() {}

    /**
     * 被删除和释放
     */
    public void onRelease() {}

    /**
     * 占列数
     */
    public int getSpanSize() { return 1; }
}

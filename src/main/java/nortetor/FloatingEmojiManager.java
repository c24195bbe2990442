/*
 * Singleton that repeatedly shows an emoji view on the floating emoji panel while showing is on,
 * and speeds up over time. show() keeps the view weakly along with the emoji and callback, turns
 * showing on, and starts two loops on the main looper. showRunnable calls back and attaches the
 * view at the current delay, and delayRunnable shortens that delay. Once showing is off, the next
 * showRunnable pass resets the delay to 200 ms and drops its handler, emoji, callback and view.
 */
package nortetor;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.effect2.KeyboardUtils;
import app.solvatra.FloatingEmojiView;
import app.model3.TaggedValue;
import app.panel.PanelType;
import emoji.EmojiSyneZo;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * Manager for floating emoji state and display logic
 */
public class FloatingEmojiManager {
    private static volatile FloatingEmojiManager instance;

    private Handler handler;
    private ShowCallback callback;
    private WeakReference<View> viewRef;
    private EmojiSyneZo currentEmoji;
    /**
     * This is the interval between showRunnable passes. It starts at 200 ms and is lowered toward
     * 80 ms.
     */
    private long delayMs = 200L;
    private AtomicBoolean showing = new AtomicBoolean(false);
    private AtomicInteger showCount = new AtomicInteger(0);

    private Runnable delayRunnable = new Runnable() {  // 逐步缩短显示间隔，直到80ms
        @Override
        public void run() {
            if (handler == null) {
                return;
            }

            // The delay drops by 20 ms every 300 ms. From 200 it reaches 80 after six steps, 1.8 s
            // after show(), and the seventh pass ends the loop; 200 minus multiples of 20 hits 80
            // exactly.
            long n = getInstance().getDelay();
            if (n == 80L) {
                return;
            }

            getInstance().setDelay(n - 20L);
            handler.postDelayed(this, 300L);
        }
    };
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if (handler == null) {
                return;
            }

            if (!getInstance().isShowing()) {   // 未开始显示emoji功能的情况下
                getInstance().setDelay(200L);     // 将Delay设置为200
                handler.removeCallbacks(this);
                // With the handler gone, the next show() creates a new one, and a still-pending
                // delayRunnable returns at once.
                handler = null;
                currentEmoji = null;
                callback = null;
                if (viewRef != null) {
                    viewRef.clear();
                    viewRef = null;
                }
                return;
            }

            // 检查必要条件是否存在
            if (currentEmoji == null || viewRef == null || callback == null) {
                // Returning here also ends the loop without reposting, for example when show() was
                // given a null callback.
                return;
            }

            callback.onEmojiShown(currentEmoji);
            View view = viewRef.get();
            // If the view has been collected, showFloatingEmoji does nothing, but the loop keeps
            // posting.
            getInstance().showFloatingEmoji(view);
            // 按当前间隔再次展示
            handler.postDelayed(this, getInstance().getDelay());
        }
    };

    /**
     * 展示结果emoji
     */
    private void showFloatingEmoji(View emojiView) {
        if (emojiView == null) {
            return;
        }
        PanelType type = PanelType.FLOATING_EMOJI;
        KeyboardUtils.openBoard(type);
        FloatingEmojiView floatingEmojiView = (FloatingEmojiView) KeyboardUtils.getBoard(type);
        // The count grows only when the panel board is found.
        if (floatingEmojiView != null) {
            incrementShowCount();
            floatingEmojiView.attachEmojiView(emojiView);
        }
    }

    public static FloatingEmojiManager getInstance() {
        if (instance == null) {
            synchronized (FloatingEmojiManager.class) {
                if (instance == null) {
                    instance = new FloatingEmojiManager();
                }
            }
        }
        return instance;
    }

    public int getShowCount() {
        return showCount.get();
    }

    public long getDelay() {
        return delayMs;
    }

    /**
     * 增加显示数量
     */
    public void incrementShowCount() {
        showCount.incrementAndGet();
    }

    /**
     * 当前是否正在展示emoji
     */
    public boolean isShowing() {
        AtomicBoolean atomicBoolean = showing;
        return atomicBoolean != null && atomicBoolean.get();
    }

    public void setDelay(long delay) {
        this.delayMs = delay;
    }

    public void setShowing(boolean showing) {
        setShowingAndNotify(showing, true);
    }

    /**
     * 设置是否展示，notify为true时发送更新事件
     */
    public void setShowingAndNotify(boolean showing, boolean notify) {
        if (this.showing != null) {
            this.showing.set(showing);
            // The board is reloaded and the count reset only when showing is turned off with
            // notify. setShowing always notifies, so it posts TaggedValue(39) on every call.
            if (!showing && notify) {
                KeyboardUtils.reloadBoard(PanelType.FLOATING_EMOJI);
                this.showCount.set(0);
            }
        }
        if (notify) {
            EventBus.getDefault().post(new TaggedValue(39));
        }
    }

    /**
     * 显示emoji
     */
    public void show(View emojiView, EmojiSyneZo currentEmoji, ShowCallback callback) {
        if (emojiView == null || currentEmoji == null) {
            return;
        }

        if (this.viewRef != null) {
            this.viewRef.clear();
            this.viewRef = null;
        }
        this.viewRef = new WeakReference<>(emojiView);
        this.callback = callback;

        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }

        // Current emoji passed to the callback
        this.currentEmoji = currentEmoji;

        getInstance().setShowing(true);
        // Removing the callback first keeps repeated show() calls to a single showRunnable loop.
        this.handler.removeCallbacks(showRunnable);
        this.handler.post(showRunnable);
        // The delay is not reset here, so a show() during a running loop keeps its current speed.
        // Once the delay has reached 80 ms, the ramp is not started again.
        if (getInstance().getDelay() != 80L) {
            this.handler.postDelayed(delayRunnable, 300L);
        }
    }

    /**
     * emoji展示callback
     */
    public interface ShowCallback {
        /**
         * 展示emoji后的回调
         */
        void onEmojiShown(EmojiSyneZo emoji);
    }
}

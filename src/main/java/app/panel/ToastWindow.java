/*
 * Prepares a toast-style overlay window. The constructor inflates a notification layout, finds its
 * message view and builds wrap-content window parameters anchored at the bottom center.
 * hideRunnable wraps runHide so it can be posted to handler, and both runHide and hide end in
 * removeFromWindow.
 */
package app.panel;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bralerix.application.AppContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.core.DensityUtils;

public class ToastWindow {

    private View view;

    private TextView messageView;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    private Handler handler = new Handler();

    private Runnable hideRunnable = () -> {
        runHide();
    };

    public ToastWindow() {
        Context context = AppContext.getInstance().getContext();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.transient_notification, null);
        messageView = view.findViewById(R.id.message);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.setTitle("Toast");
        // The window neither takes focus nor receives touches, so input keeps going to whatever is
        // underneath; it also keeps the screen on while shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        layoutParams.x = 0;
        // With BOTTOM gravity, y is the offset up from the bottom edge: 64dp converted to pixels
        // for the current density.
        layoutParams.y = DensityUtils.dpToPx(context, 64);
        layoutParams.verticalMargin = 0;
        layoutParams.horizontalMargin = 0;
    }

    void runHide() {
        removeFromWindow();
    }

    private void removeFromWindow() {
        // removeView throws when the view is not attached, so calling hide before the view is
        // shown, or calling it twice, has no effect.
        try {
            windowManager.removeView(view);
        } catch (Exception ignored) {

        }
    }

    public void hide() {
        removeFromWindow();
    }
}

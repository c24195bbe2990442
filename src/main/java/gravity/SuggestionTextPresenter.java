/*
 * Styles a set of suggestion TextViews and turns touches on them into keyboard previews and
 * EventBus messages. A press shows the text in the KeyboardView preview and posts a TaggedValue
 * with value 18. A release hides the preview and posts value 17 with the text through a Handler,
 * so that post runs after the current touch handling.
 */
package gravity;

import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.ArrayList;

import app.model3.TaggedValue;
import app.theme.ThemeManager;
import app.effect2.KeyboardUtils;
import app.view.binding.ViewBinding;

import org.greenrobot.eventbus.EventBus;

public class SuggestionTextPresenter extends ViewBinding {

    /**
     * obj must be an ArrayList<Integer> of view ids. Each TextView gets the theme colour, the
     * shared touch listener and a size in pixels (COMPLEX_UNIT_PX).
     */
    @Override
    public void onBind(Object obj) {
        int dimensionPixelSize = view.getResources().getDimensionPixelSize(R.dimen.suggestion_text_size);
        int color = ThemeManager.getInstance().getInt("colorSuggested", 0);
        for (Integer num : (ArrayList<Integer>) obj) {
            TextView tv = helper.find(num).getTextView();
            tv.setTextColor(color);
            tv.setOnTouchListener(touchListener);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) dimensionPixelSize);
        }
    }

    @Override
    protected void onUnbind() {
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            KeyboardView keyboardView = KeyboardUtils.getKeyboardView();
            // Other actions only return true.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (keyboardView != null) {
                    // For a single character the preview is 1.2 times the view height with pW 0,
                    // so a 50 px view gives 60. Longer text keeps the view height and passes the
                    // text size as pW.
                    int tH = (int) (v.getHeight() * 1.2d);
                    int pW = 0;
                    AppCompatTextView tv = (AppCompatTextView) v;
                    if (tv.getText().length() > 1) {
                        pW = (int) tv.getTextSize();
                        tH = v.getHeight();
                    }
                    keyboardView.showPreview(tv.getText().toString(), (int) v.getX(), (int) v.getY(), v.getWidth(), tH, pW);
                }
                // The press message is posted even when no KeyboardView exists, so listeners still
                // receive it.
                TaggedValue.Settings2 settings = new TaggedValue.Settings2(0, 0, true);
                EventBus.getDefault().post(new TaggedValue(18, settings));
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (keyboardView != null) {
                    keyboardView.hidePreview(null);
                }
                String text = ((AppCompatTextView) v).getText().toString();

                // new Handler() binds to the looper of the thread delivering the touch, so message
                // 17 is queued rather than sent from inside the touch callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new TaggedValue(17, text));
                    }
                });
            }
            // Returning true consumes every event, so the TextView's own touch and click handling
            // does not run.
            return true;
        }
    };

}

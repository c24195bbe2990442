/*
 * Presenter for one bottom-bar tab tied to a FunType, with a red-dot badge. A click selects that
 * type in the container view and posts TaggedValue 25 carrying the type. Every bound presenter
 * receives it on the main thread and marks its button selected only if the tag matches its own
 * type. TaggedValue 26 re-reads the red-dot state. bindModel registers on the EventBus and
 * onUnbind unregisters.
 */
package taldalia;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.ForegroundState;
import app.model3.TaggedValue;
import app.core.StorageUtil;
import app.popup2.EmoticonPopup;
import app.popup2.PopupManager;
import emoticon.EmoticonCache;
import push.PushMsgRedDots;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SyneZoPresenter extends FunPresenterBase {

    private ImageView redDot;
    private ImageButton button;
    private FunContainerView containerView;

    private final FunModel.FunType funType;
    /**
     * Set from the model in bindModel; while null, updateRedDot leaves the dot alone.
     */
    private PushMsgRedDots.RedDotKind redDotsType;

    public SyneZoPresenter(FunModel.FunType funType) {
        this.funType = funType;
    }

    /**
     * Shows the dot when the stored state is 1, otherwise hides it. For RD_KB_EMOTION the result
     * is then overridden. It is hidden while ForegroundState is active, shown with red_dot when
     * both emoticon flags exist and emoticons are enabled, or shown with menu_img_update while
     * emoji_emotion_tab_red1 is still "0". If none of these apply, the state-based choice stands.
     */
    private void updateRedDot() {
        if (redDot != null && redDotsType != null) {

            int redDotStatus = PushMsgRedDots.getRedDotState(redDotsType);
            if (1 == redDotStatus) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }

            if (PushMsgRedDots.RedDotKind.RD_KB_EMOTION == redDotsType) {
               if (ForegroundState.isForegroundActive()) {
                   redDot.setVisibility(View.GONE);
               } else    if (EmoticonCache.existsInStore("keyboard_display_reddot_emoticon")
                        && EmoticonCache.existsInStore("display_reddot_emoticon") && EmoticonCache.isEnabled()) {
                    redDot.setVisibility(View.VISIBLE);
                    redDot.setImageResource(R.drawable.red_dot);
                } else if ("0".equals(StorageUtil.getString("emoji_emotion_tab_red1", "0"))) {
                    redDot.setVisibility(View.VISIBLE);
                    redDot.setImageResource(R.drawable.menu_img_update);
                }
            }
        }
    }

    private FunContainerView getContainerView() {
        if (containerView == null) {
            // Looked up from the root view and cached; if no container_view is found, the lookup
            // repeats on the next click.
            View root = helper.view().getRootView();
            containerView = root.findViewById(R.id.container_view);
        }
        return containerView;
    }

    @Override
    public void onClick(View v) {
        FunContainerView cv = getContainerView();
        if (cv != null) {
            cv.selectFunType(funType);
        }
        EventBus.getDefault().post(new TaggedValue(25, funType));
        button.setSelected(true);
        // Only a visible dot is consumed. The emoticon popup opens when the emoticon flags hold,
        // the dot is hidden, and state 2 is stored. emoji_emotion_tab_red1 moves from "0" to "1",
        // so that badge branch in updateRedDot no longer applies.
        if (redDot != null && redDot.getVisibility() == View.VISIBLE) {
            if (redDotsType == PushMsgRedDots.RedDotKind.RD_KB_EMOTION &&
                    EmoticonCache.existsInStore("keyboard_display_reddot_emoticon")
                    && EmoticonCache.existsInStore("display_reddot_emoticon") && EmoticonCache.isEnabled()) {
                PopupManager.getInstance().show(EmoticonPopup.class, null);
                EmoticonCache.updateState("keyboard_display_reddot_emoticon", false);
            }
            redDot.setVisibility(View.GONE);
            PushMsgRedDots.setRedDot(redDotsType, 2);
            if ((redDotsType == PushMsgRedDots.RedDotKind.RD_KB_EMOTION) && "0".equals(StorageUtil.getString("emoji_emotion_tab_red1", "0"))) {
                StorageUtil.putString("emoji_emotion_tab_red1", "1");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue model) {
        if (model.value == 25) {
            // Compares the posted tag with this tab's FunType by identity.
            button.setSelected(model.tag == this.funType);
            if (button.getVisibility() != View.VISIBLE) {
                button.setVisibility(View.VISIBLE);
            }
        } else if (model.value == 26) {
            updateRedDot();
        }
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindModel(FunModel model) {
        super.bindModel(model);
        redDot = helper.id(R.id.fun_bottom_red_dot).imageView();
        button = helper.id(R.id.fun_bottom_image).imageButton();
        button.setOnClickListener(this);
        redDotsType = model.getRedDotsType();
        updateRedDot();
        // Registered after button is looked up, which onMessageEvent uses.
        EventBus.getDefault().register(this);
    }

}

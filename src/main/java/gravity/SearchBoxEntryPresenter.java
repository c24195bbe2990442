/*
 * Binds the search box toolbar entry, registering itself as the icon's click listener and as an
 * EventBus subscriber. A click that passes the foreground and KeyboardUtils.isImeSwitchAllowed
 * checks logs a Firebase "search_box_clk" event, notifies the selector bar and posts a TaggedValue
 * with value 4. A TaggedValue with value 13 that carries an EditorInfo shows or hides the entry by
 * the field's input type.
 */
package gravity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.ForegroundState;
import app.effect2.KeyboardUtils;
import app.model3.TaggedValue;
import app.view.binding.ViewBinding;
import zallerio.selector.ZalleRioSelectorBarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchBoxEntryPresenter extends ViewBinding implements View.OnClickListener {
    private ImageView imageButton;

    @Override
    protected void onBind(Object obj) {
        imageButton = helper.find(R.id.entry_image_button).getImageView();
        imageButton.setOnClickListener(this);
        // Each bind makes the entry visible again, undoing a GONE left by an earlier password
        // field.
        helper.setVisibility(View.VISIBLE);
        // The isRegistered checks make repeated binds and unbinds harmless, since EventBus throws
        // on a duplicate register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onUnbind() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (ForegroundState.isForegroundActive()) {
            return;
        }
        // The click is dropped when isImeSwitchAllowed returns true.
        if (KeyboardUtils.isImeSwitchAllowed()) {
            return;
        }
        logSearchClick();
        ZalleRioSelectorBarHelper.notifySelectorChanged();
        EventBus.getDefault().post(new TaggedValue(4));
    }

    private void logSearchClick() {
        // The analytics instance comes from the icon's context, so onBind must have run before any
        // click.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(imageButton.getContext());
        Bundle bundle = new Bundle();
        bundle.putString("layout", "keyboard_toolbar");
        bundle.putString("item", "search_box_clk");
        bundle.putString("operate_type", "click");
        firebaseAnalytics.logEvent("search_box_clk", bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue taggedValue) {
        // Only a numeric password field hides the entry. The match
        // is exact, so any extra flag keeps the entry visible.
        if (taggedValue.value == 13 && (taggedValue.tag instanceof EditorInfo)) {
            EditorInfo editorInfo = (EditorInfo) taggedValue.tag;
            // For a numeric PIN field, TYPE_CLASS_NUMBER (0x2) | TYPE_NUMBER_VARIATION_PASSWORD
            // (0x10) gives 0x12, the one value that hides the entry.
            if (editorInfo.inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
                helper.setVisibility(View.GONE);
            } else {
                helper.setVisibility(View.VISIBLE);
            }
        }
    }
}

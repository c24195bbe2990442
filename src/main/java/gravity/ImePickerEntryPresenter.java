/*
 * Binds a toolbar entry that switches the keyboard language through LanguageSettings when clicked.
 * Its visibility follows VoiceInputGate.shouldShowVoiceInput. That value is read at bind time and
 * again whenever a TaggedValue with value 7 arrives on the main thread.
 */
package gravity;

import android.view.View;

import com.android.inputmethod.latin.LanguageSettings;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import ads.ForegroundState;
import app.voice.VoiceInputGate;
import app.model3.TaggedValue;
import zallerio.selector.ZalleRioSelectorBarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImePickerEntryPresenter extends EntryPresenter {
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clicks are ignored while ForegroundState reports active.
            if (ForegroundState.isForegroundActive()) {
                return;
            }
            ZalleRioSelectorBarHelper.notifySelectorChanged();
            LanguageSettings.getInstance().switchLanguage(LatinIME.getInstance());
        }
    };

    @Override
    public void bindModel(EntryModel model) {

        helper.clicked(clickListener);

        updateVisibility();
        // EventBus rejects registering the same subscriber twice, so each bind must be matched by
        // onUnbind.
        EventBus.getDefault().register(this);

    }

    private void updateVisibility() {
        if (VoiceInputGate.shouldShowVoiceInput()) {
            helper.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden entry takes no space in the toolbar.
            helper.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onUnbind() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue taggedValue) {
        // Any other value leaves the visibility unchanged.
        if (taggedValue.value == 7) {
            updateVisibility();
        }
    }

}

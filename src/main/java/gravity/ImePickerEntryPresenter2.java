/*
 * Binds a toolbar entry that switches the keyboard language on click. It shows or hides itself
 * from VoiceInputGate.shouldShowVoiceInput at bind time and on each TaggedValue with value 7.
 * Unlike ImePickerEntryPresenter, it handles clicks even while ForegroundState reports active.
 */
package gravity;

import android.view.View;

import com.android.inputmethod.latin.LanguageSettings;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import app.model3.TaggedValue;
import app.voice.VoiceInputGate;
import zallerio.selector.ZalleRioSelectorBarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImePickerEntryPresenter2 extends EntryPresenter {
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            ZalleRioSelectorBarHelper.notifySelectorChanged();
            LanguageSettings.getInstance().switchLanguage(LatinIME.getInstance());
        }
    };

    @Override
    public void bindModel(EntryModel model) {

        helper.clicked(clickListener);

        updateVisibility();
        // Registration must be undone by onUnbind before the next bind, because EventBus rejects a
        // duplicate subscriber.
        EventBus.getDefault().register(this);

    }

    private void updateVisibility() {
        if (VoiceInputGate.shouldShowVoiceInput()) {
            helper.setVisibility(View.VISIBLE);
        } else {
            helper.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onUnbind() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue taggedValue) {
        // Any other TaggedValue value leaves the visibility as it is.
        if (taggedValue.value == 7) {
            updateVisibility();
        }
    }

}

/*
 * Binds the cloth toolbar entry, which opens the theme screen in NavigationActivity and manages a
 * red dot on the entry. A click clears the dot and stores today's date under
 * "keyboard_style_guide". A TaggedValue event with value 21 re-evaluates the dot from that stored
 * date. The presenter registers with EventBus in bindModel and unregisters in onUnbind, so each
 * bind needs a matching unbind before the next.
 */
package gravity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.text.ParseException;

import ads.AnalyticsLogger;
import ads.ForegroundState;
import app.core.DateUtils;
import app.core.StorageUtil;
import app.model3.TaggedValue;
import app.popup2.PopupManager;
import render2.ViewHelper;
import zallerio.selector.ZalleRioSelectorBarHelper;
import zalvanor.ZalvaNorPopup;
import com.bralerix.application.AppContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClothEntryPresenter extends EntryPresenter {
    private ImageView imageButton;

    @Override
    public void bindModel(EntryModel model) {
        imageButton = helper.find(R.id.entry_image_button).getImageView();
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while ForegroundState reports active; nothing is logged and
                // the dot is left as it is.
                if (ForegroundState.isForegroundActive()) {
                    return;
                }
                if (PopupManager.getInstance().isShowing(ZalvaNorPopup.class)) {
                    PopupManager.getInstance().dismissPopup();
                }
                ZalleRioSelectorBarHelper.notifySelectorChanged();
                AnalyticsLogger.getInstance().logEvent("keyboard_cloth_click", 2);
                openThemeStore();
                // The red dot is optional in the layout: when its view is absent, the click
                // neither hides it nor stores the date.
                ViewHelper redDot = helper.find(R.id.entry_red_dot);
                if (redDot.getView() != null) {
                    redDot.setVisibility(View.INVISIBLE);
                    // Storing the current date makes refreshRedDot hide the dot from then on,
                    // because comparing today with today is not positive.
                    StorageUtil.putString("keyboard_style_guide", DateUtils.getCurrentDate());
                }
            }
        });
        // EventBus rejects a second register of the same subscriber, so bindModel must not run
        // twice without onUnbind in between.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUnbind() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue taggedValue) {
        // Any other value leaves the dot as it is.
        if (taggedValue.value == 21) {
            refreshRedDot();
        }
    }

    private void refreshRedDot() {
        ViewHelper redDot = helper.find(R.id.entry_red_dot);
        if (redDot.getView() == null) {
            return;
        }
        String str = StorageUtil.getString("keyboard_style_guide");
        // the dot stays hidden once the stored date is not after today, or when it can't be parsed
        boolean hideRedDot = false;
        try {
            if (!TextUtils.isEmpty(str) && DateUtils.compareDate(str, DateUtils.getCurrentDate()) <= 0) {
                hideRedDot = true;
            }
        } catch (ParseException unused) {
            hideRedDot = true;
        }
        // The dot also stays hidden while ForegroundState reports active, whatever the stored
        // date.
        if (hideRedDot || ForegroundState.isForegroundActive()) {
            redDot.setVisibility(View.INVISIBLE);
        } else {
            redDot.setVisibility(View.VISIBLE);
        }
    }

    private void openThemeStore() {
        Intent createIntent = NavigationActivity.createIntent(AppContext.getInstance().getContext(), "theme_shortcut");
        // NEW_TASK is required because the start comes from an application context, not an Activity.
        createIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        createIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        createIntent.putExtra("from_third", true);
        AppContext.getInstance().getContext().startActivity(createIntent);
    }
}

/*
 * Shows an options dialog over the keyboard window with two items, one for language selection and
 * one for settings, and handles language switching. onBind gives this object to
 * InputManager.handleKeyInput and registers with EventBus; onUnbind gives it to
 * InputManager.pickSuggestion, dismisses an open dialog and unregisters. onFinishInputView shows
 * the dialog, which is built once and rebuilt only when the keyboard's window token changes.
 * onSpellCheck and onKeyDown switch the subtype and post TaggedValue 1 and 7, and the handler here
 * closes the dialog on 7.
 */
package app.keyboard.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.SettingsActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.effect2.KeyboardUtils;
import app.input.InputListener;
import app.input.InputManager;
import app.model3.TaggedValue;
import app.popup2.PopupManager;
import app.view.binding.ViewBinding;

import dict.download.ImeSubtype;
import dict.download.SubtypeContainer;

import suggestion.SuggestionResults;

import resource.ResourceLookup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionsDialogPresenter extends ViewBinding implements InputListener {
    private KeyboardView keyboardView;
    private AlertDialog optionsDialog;

    /**
     * The dialog is dismissed before the activity starts. Only two items are built, so the index
     * is 0 for the language chooser and 1 for settings.
     */
    private DialogInterface.OnClickListener itemListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int item) {
            dialog.dismiss();
            Intent userCenter = new Intent();
            switch (item) {
                case 0:
                    userCenter.setClass(view.getContext(), LanguageChooserActivity.class);
                    break;
                case 1:
                    userCenter.setClass(view.getContext(), SettingsActivity.class);
                    break;
            }
            // NEW_TASK lets the activity start from outside an Activity. CLEAR_TOP and
            // RESET_TASK_IF_NEEDED bring an existing instance to the front instead of stacking a
            // new one on top.
            userCenter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                    .FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            view.getContext().startActivity(userCenter);
        }
    };

    private void showOptionsDialog() {
        // Without a window token the keyboard is not attached to a window, so nothing is shown and
        // no dialog is built.
        if (keyboardView != null && keyboardView.getWindowToken() != null) {
            // The dialog is built once and re-shown while the keyboard window token is the one
            // captured when it was built; otherwise it is built again.
            if (null != optionsDialog
                    && optionsDialog.getWindow().getAttributes().token == keyboardView.getWindowToken()) {
                optionsDialog.show();
                return;
            }

            String menuTitle = view.getContext().getString(R.string.english_ime_input_options);
            // The second label is read from the label resource of SettingsActivity, so it matches
            // that activity's own title.
            CharSequence[] items = {
                    view.getContext().getString(R.string.language_selection_title),
                    view.getContext().getString(ResourceLookup.getLabelResId(
                            view.getContext(), SettingsActivity.class)),
            };

            // The builder takes the input method service as its context, which is why the window
            // must be given the keyboard's token and type below before it can be shown.
            AlertDialog.Builder builder = new AlertDialog.Builder(LatinIME.getInstance());
            builder.setItems(items, itemListener).setTitle(menuTitle);
            optionsDialog = builder.create();
            optionsDialog.setCancelable(true);
            optionsDialog.setCanceledOnTouchOutside(true);

            // 将对话框附加到键盘窗口
            Window window = optionsDialog.getWindow();
            // TYPE_APPLICATION_ATTACHED_DIALOG with the keyboard's token places the dialog on the
            // keyboard's window. FLAG_ALT_FOCUSABLE_IM reverses the window's usual input-method
            // handling, so the dialog is not treated as a text target while the keyboard is
            // showing.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.token = keyboardView.getWindowToken();
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            optionsDialog.show();
        }
    }

    @Override
    protected void onBind(Object viewBinding) {
        this.keyboardView = (KeyboardView) view;
        InputManager.getInstance().handleKeyInput(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUnbind() {
        InputManager.getInstance().pickSuggestion(this);
        // An open dialog is dismissed so it does not stay on screen after the view is unbound.
        if (null != optionsDialog && optionsDialog.isShowing()) {
            optionsDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo, String languageTag) {
    }

    @Override
    public void onFinishInputView() {
        showOptionsDialog();
    }

    @Override
    public void onSuggestionsUpdated(SuggestionResults suggestions, boolean complete) {
    }

    @Override
    public void onComposingChanged(SuggestionResults text) {
    }

    @Override
    public void onStartInput(EditorInfo editorInfo, String restarting) {
    }

    @Override
    public void onInputTextChanged(EditorInfo editorInfo, String text) {
    }

    @Override
    public void onSelectionChanged(int start, int end) {
        KeyboardUtils.updateSelection(start, end);
    }

    @Override
    public void onHideWindow() {
    }

    @Override
    public void onTextCommitted(String text) {
    }

    /**
     * Treats the text as a language prefix. If the matching subtype is not one of the active ones,
     * nothing changes. Otherwise the language switches, value 7 also closes this dialog through
     * onMessageEvent, and popup references are cleared. Both paths return true.
     */
    @Override
    public boolean onSpellCheck(String text) {
        ImeSubtype subtype = SubtypeContainer.getInstance().findSubtypeByLanguagePrefix(text);
        if (!SubtypeContainer.getInstance().getActiveSubtypes().contains(subtype)) {
            return true;
        }
        KeyboardUtils.switchLanguage(subtype);
        EventBus.getDefault().post(new TaggedValue(1));
        EventBus.getDefault().post(new TaggedValue(7));
        PopupManager.getInstance().clearPopupRef();
        return true;
    }

    @Override
    public boolean onKeyDown(int dir) {
        // A positive direction selects the next subtype; zero or a negative value selects the
        // previous one. The same posts and popup cleanup as in onSpellCheck follow.
        if (dir > 0) {
            KeyboardUtils.switchLanguage(SubtypeContainer.getInstance().getNextSubtype());
        } else {
            KeyboardUtils.switchLanguage(SubtypeContainer.getInstance().getPreviousSubtype());
        }
        EventBus.getDefault().post(new TaggedValue(1));
        EventBus.getDefault().post(new TaggedValue(7));
        PopupManager.getInstance().clearPopupRef();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaggedValue event) {
        // Only value 7 is acted on: it closes a showing dialog and does nothing when the dialog
        // was never built.
        if (event.value == 7) {
            if (null != optionsDialog && optionsDialog.isShowing()) {
                optionsDialog.dismiss();
            }
        }
    }
}

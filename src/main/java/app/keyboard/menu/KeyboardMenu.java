/*
 * Builds the items shown in the keyboard's menu panel and wires each one to its action.
 * buildMenuItems creates the items keyed by string and returns them in the order set by ITEM_KEYS.
 * Text items open screens through NavigationActivity, show the height popup, or show and dismiss
 * the float views held in the fields, inside the container given at construction. Switch items
 * read their state from KeyboardPrefs, SuggestionManager or default shared preferences and write
 * it back on change. Most clicks log an analytics event whose name starts with
 * keyboard_menu_setting_.
 */
package app.keyboard.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.inputmethod.keyboard.KeyboardRefresher;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.SettingsActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;
import ads.SuggestionManager;

import app.core.StorageUtil;
import app.effect2.KeyboardUtils;
import app.keyboard.prefs.KeyboardPrefs;
import app.menu.item.MenuItem2;
import app.menu.item.SwitchMenuItem;
import app.menu.item.TextMenuItem;
import app.menu.item.TextMenuItemBuilder;
import app.panel.PanelType;
import app.popup3.KeyboardSizePopup;
import app.popup3.PopupManager;
import app.util2.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import menu.view.ClipboardFloatView;
import menu.view.DefaultFloatView;
import menu.view.KeyboardMenuView;
import menu.view.ZalleRioMenuView;

import popup3.Popup;

import push.PushMsgRedDots;

import services.ServiceManager;
import services.ServiceType;

import app.debug.EventExtras;
import app.debug.EventExtras.ExtraBundle;

/**
 * Construct icon menu items
 */
public class KeyboardMenu {
    /**
     * Sets the display order of the returned items. A key is included only when buildMenuItems put
     * an item under it, so keys with no built item, such as force_update and location, are
     * skipped. Reordering this array reorders the menu.
     */
    private static final String[] ITEM_KEYS = {
            "force_update",
            "style",
            "vibrate",
            "language",
            "preference",
            "clipboard",
            "selector",
            "cool_font",
            "location",
            "size",
            "layout",
            "auto_correct",
            "number_row",
            "sticker_popup",
            "setting"
    };

    /**
     * Each float view is created once per menu and reused by every click. Because of this,
     * isShowing reflects earlier clicks, which is what lets the clipboard and selector items
     * toggle their views.
     */
    protected Popup clipboardTab = new ClipboardFloatView();
    protected Popup selectorTab = new DefaultFloatView();
    protected Popup themeTab = new KeyboardMenuView();
    protected Popup zalleRioTab = new ZalleRioMenuView();

    /**
     * Parent view passed to every float view's show and dismiss calls.
     */
    private ViewGroup container;

    /**
     * Only stores the container; no items exist until buildMenuItems is called.
     */
    public KeyboardMenu(ViewGroup container) {
        this.container = container;
    }

    // Consumes a shown red dot and returns the push id, or -1 if no red dot was shown.
    private int claimItem(TextMenuItem item, PushMsgRedDots.RedDotKind redDotKind, int polId) {
        // -1 doubles as the no-push marker that logMenuClickWithParams checks.
        int pubId = -1;
        // Only state 1 counts. Writing 2 makes a later click return -1, so only the first click is
        // tagged. Example: state 1 with polId 7 returns 7; the next click sees state 2 and returns
        // -1.
        if(PushMsgRedDots.getRedDotState(redDotKind) == 1) {
            pubId = polId;
            PushMsgRedDots.setRedDot(redDotKind, 2);
            item.updateRedPointVisibility(false);
        }
        return pubId;
    }

    /**
     * Wraps the language chooser intent, marked back_to_me_page, in a NavigationActivity intent.
     * After starting it, reloads the menu board and logs language with no push id.
     */
    private void launchLanguageChooser(){
        final Intent intent = LanguageChooserActivity.newIntent(AppContext.getInstance().getContext());
        intent.putExtra("back_to_me_page", true);
        // The input view is hidden first only on API 29 (Q) and below; on newer releases it is
        // left alone. The two null checks cover the case where the service or its implementation
        // is not available.
        if (LatinIME.getInstance() != null && LatinIME.getInstance().getInputMethodImpl() != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);
        }
        Intent navIntent = NavigationActivity.newIntent(AppContext.getInstance().getContext(), intent);
        AppContext.getInstance().getContext().startActivity(navIntent);
        KeyboardUtils.reloadBoard(PanelType.BOARD_MENU);
        logMenuClick(AppContext.getInstance().getContext(),"language", -1);
    }

    private void launchSettings() {
        // Returns without launching or logging when the settings screen is on top and holds at
        // most one fragment. Example: with one fragment nothing happens; with two it goes on to
        // launch.
        Activity activity = ActivityStack.getCurrentActivity();
        if(activity instanceof SettingsActivity) {
            if(((SettingsActivity)activity).getSupportFragmentManager().getFragments().size() <= 1) {
                return;
            }
        }

        final Context context = AppContext.getInstance().getContext();
        final Intent intent = new Intent(context, SettingsActivity.class);
        // The flags and the back_to_me_page extra are set on the inner settings intent, which
        // NavigationActivity.newIntent then wraps.
        intent.putExtra("back_to_me_page", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (LatinIME.getInstance() != null && LatinIME.getInstance().getInputMethodImpl() != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);
        }
        Intent preferenceIntent = NavigationActivity.newIntent(AppContext.getInstance().getContext(), intent);
        AppContext.getInstance().getContext().startActivity(preferenceIntent);
        logMenuClick(context,"preference", -1);
        KeyboardUtils.reloadBoard(PanelType.BOARD_MENU);
    }

    /**
     * Opens the keyboard_setting page through NavigationActivity.newPageIntent, then logs settings
     * and reloads the menu board.
     */
    private void launchKeyboardSettings() {
        Intent intent = NavigationActivity.newPageIntent(AppContext.getInstance().getContext(), "keyboard_setting");
        // Android requires NEW_TASK when an activity is started from a non-Activity context.
        // CLEAR_TOP reuses an existing instance by removing the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (LatinIME.getInstance() != null && LatinIME.getInstance().getInputMethodImpl() != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);
        }
        AppContext.getInstance().getContext().startActivity(intent);
        logMenuClick(AppContext.getInstance().getContext(),"settings", -1);
        KeyboardUtils.reloadBoard(PanelType.BOARD_MENU);
    }

    private void showHeightPicker() {
        // Returns silently, without logging, when the keyboard view is missing or not attached to
        // a window, because a popup has no window token to anchor to.
        View contentView = KeyboardUtils.getKeyboardView();
        if (contentView == null || contentView.getWindowToken() == null) {
            return;
        }
        KeyboardSizePopup popup = new KeyboardSizePopup(LatinIME.getInstance(), contentView);
        PopupManager.getInstance().show(contentView, popup);
        logMenuClick(AppContext.getInstance().getContext(),"height", -1);
        KeyboardUtils.reloadBoard(PanelType.BOARD_MENU);
    }

    /**
     * Unlike the other launchers, this one does not hide the input view, reload the board or log.
     * The style item's listener does the logging after calling it.
     */
    private void launchThemeShortcut() {
        Intent intent = NavigationActivity.newPageIntent(AppContext.getInstance().getContext(), "theme_shortcut");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_third", true);
        AppContext.getInstance().getContext().startActivity(intent);
    }

    /**
     * Read through the state provider rather than cached, so each call returns the setting's
     * current value.
     */
    private static boolean isStickerEnabled() {
        return SuggestionManager.INSTANCE.getSettings().isStickerPopupEnabled();
    }

    /**
     * Branches on item.isEnabled(). It logs keyboard_menu_setting_sticker with type on or off,
     * then stores the same value in the suggestion settings; logging happens before the store.
     */
    private static void toggleSticker(SwitchMenuItem item) {
        ExtraBundle extras = new ExtraBundle();
        if(item.isEnabled()) {
            extras.putString("type", "on");
            AnalyticsLogger.getInstance().logEventWithBundle("keyboard_menu_setting_sticker", extras.getBundle(), 2);
            SuggestionManager.INSTANCE.getSettings().setStickerPopupEnabled(true);
        } else {
            extras.putString("type", "off");
            AnalyticsLogger.getInstance().logEventWithBundle("keyboard_menu_setting_sticker", extras.getBundle(), 2);
            SuggestionManager.INSTANCE.getSettings().setStickerPopupEnabled(false);
        }
    }

    private void logMenuClick(Context context, String key, int pubId) {
        // The event name is the prefix plus key; for example, language becomes
        // keyboard_menu_setting_language.
        AnalyticsLogger.getInstance().logEvent("keyboard_menu_setting_" + key, 2);
    }

    /**
     * Null params get a fresh bundle. Any pubId other than -1 adds push=1. Example: key style,
     * pubId 7 and null params log keyboard_menu_setting_style carrying only push=1.
     */
    private void logMenuClickWithParams(Context context, String key, int pubId, ExtraBundle params) {
        if(params == null ) {
            params = new ExtraBundle();
        }
        if(pubId != -1) {
            params.putString("push", "1");
        }
        AnalyticsLogger.getInstance().logEventWithBundle("keyboard_menu_setting_" + key, params.getBundle(), 2);
    }

    /**
     * Builds a fresh set of items on each call. The list holds only items whose keys appear in
     * ITEM_KEYS, in that array's order.
     */
    public ArrayList buildMenuItems(final Context context) {
        // A HashMap keeps no order, which is why the final loop walks ITEM_KEYS.
        Map itemMap = new HashMap<String, MenuItem2>();
        // Read once per build and captured by the style listener. A pub_id stored later is not
        // seen until the menu is built again; -1 means none.
        final int pubId = StorageUtil.getInt("pub_id", -1);
        itemMap.put("language", new TextMenuItemBuilder().setTitle(context.getResources().getString(R.string.subtype_locale))
                .setIconResId(R.drawable.menu_icon_language)
                .setClickListener(new TextMenuItem.OnItemClickListener() {
                    @Override
                    public void onClick(TextMenuItem item) {
                        launchLanguageChooser();
                    }
                })
                .build());
        // setStateListener ties this item's red dot to RD_MENU_STYLE, and the click consumes the
        // dot through claimItem.
        itemMap.put("style", new TextMenuItemBuilder().setTitle(context.getResources().getString(R.string.menu_themes))
                .setIconResId(R.drawable.menu_icon_style)
                .setStateListener(PushMsgRedDots.RedDotKind.RD_MENU_STYLE)
                .setClickListener(new TextMenuItem.OnItemClickListener() {
                    @Override
                    public void onClick(TextMenuItem item) {
                        // The theme page opens before the red dot is claimed. claimItem returns
                        // pubId only if the dot was showing, and that decides whether the event
                        // carries push=1.
                        launchThemeShortcut();
                        int finalPubId = claimItem(item, PushMsgRedDots.RedDotKind.RD_MENU_STYLE, pubId);
                        logMenuClickWithParams(context, "style", finalPubId, null);
                    }
                })
                .build());

        itemMap.put("customized", new TextMenuItemBuilder().setTitle(context.getResources().getString(R.string.customized))
                .setIconResId(R.drawable.menu_icon_customized)
                .setClickListener(new TextMenuItem.OnItemClickListener() {
                    @Override
                    public void onClick(TextMenuItem item) {
                        // Only hides the input view, and only on API 29 and below; no page is
                        // opened and nothing is logged.
                        if (LatinIME.getInstance() != null && LatinIME.getInstance().getInputMethodImpl() != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);
                        }
                    }
                })
                .build());

        itemMap.put("clipboard", new TextMenuItemBuilder().setTitle(context.getResources().getString(R.string.clip_board))
                .setIconResId(R.drawable.menu_icon_clipboard)
                .setClickListener(new TextMenuItem.OnItemClickListener() {
                    @Override
                    public void onClick(TextMenuItem item) {
                        // Toggles the shared clipboard float: a click while it is showing
                        // dismisses it from container. The event is logged in both cases.
                        if (clipboardTab.isShowing()) {
                            clipboardTab.dismiss(container);
                        } else {
                            clipboardTab.show(context, container, R.id.tab_animation_container, item.getTitle());
                        }
                        logMenuClick(context, "clip_board", -1);
                    }
                })
                .build());

        itemMap.put("selector", new TextMenuItemBuilder().setTitle(context.getResources().getString(R.string.edit_tool_bar_selector))
                .setIconResId(R.drawable.menu_icon_selector)
                .setClickListener(new TextMenuItem.OnItemClickListener() {
                    @Override
                    public void onClick(TextMenuItem item) {
                        // Same toggle as the clipboard item, applied to the selector float.
                        if (selectorTab.isShowing()) {
                            selectorTab.dismiss(container);
                        } else {
                            selectorTab.show(context, container, R.id.tab_animation_container, item.getTitle());
                        }
                        logMenuClick(context, "selector", -1);
                    }
                })
                .build());

        // Unlike clipboard and selector, cool_font and layout always call show, never dismiss, and
        // log nothing.
        itemMap.put("cool_font", new TextMenuItemBuilder().setTitle(context.getResources().getString(R.string.menu_cool_font))
                .setIconResId(R.drawable.ic_keyboard_zallerio)
                .setClickListener(item -> zalleRioTab.show(context, container, R.id.tab_animation_container, item.getTitle()))
                .build());

        itemMap.put("layout", new TextMenuItemBuilder().setTitle(context.getResources().getString(R.string.layout))
                .setIconResId(R.drawable.btn_toolbar_layout)
                .setClickListener(item -> themeTab.show(context, container, R.id.tab_animation_container, item.getTitle()))
                .build());

        itemMap.put("setting", new TextMenuItemBuilder().setTitle(context.getResources().getString(R.string.spoken_description_settings))
                .setIconResId(R.drawable.menu_icon_setting)
                .setClickListener(new TextMenuItem.OnItemClickListener() {
                    @Override
                    public void onClick(TextMenuItem item) {
                        launchKeyboardSettings();
                    }
                })
                .build());


        itemMap.put("preference", new TextMenuItemBuilder().setTitle(context.getResources().getString(R.string.title_preferences))
                .setIconResId(R.drawable.menu_icon_preference)
                .setClickListener(new TextMenuItem.OnItemClickListener() {
                    @Override
                    public void onClick(TextMenuItem item) {
                        launchSettings();
                    }
                })
                .build());

        itemMap.put("auto_correct", new SwitchMenuItem.SwitchMenuItemBuilder(context).setTitle(context.getResources().getString(R.string.auto_correction))
                .setOnIconResId(R.drawable.menu_icon_autocorrection)
                .setOffIconResId(R.drawable.menu_icon_autocorrection)
                .setStateProvider(new SwitchMenuItem.SwitchStateProvider() {
                    @Override
                    public boolean isOn() {
                        // The switch is on unless the stored threshold equals the off index
                        // string. A missing preference falls back to the modest index string.
                        String offValue = AppContext.getInstance().getContext().getResources().getString(R.string.auto_correction_threshold_mode_index_off);
                        String value = KeyboardPrefs.getAutoCorrectionThreshold(PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext()), AppContext.getInstance().getContext().getString(R.string.auto_correction_threshold_mode_index_modest));
                        return !value.equals(offValue);
                    }
                })
                .setChangeListener(new SwitchMenuItem.OnSwitchChangedListener() {
                    @Override
                    public void onSwitchChanged(SwitchMenuItem item) {
                        // Turning on restores the threshold saved under
                        // previous_auto_correct_status, or the modest index when that key is
                        // absent. Turning off writes the off index.
                        if (item.isEnabled()) {
                            String currentValue = AppContext.getInstance().getContext().getResources().getString(R.string.auto_correction_threshold_mode_index_modest);
                            String originalValue = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext()).getString("previous_auto_correct_status", currentValue);
                            PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext()).edit().putString("auto_correction_threshold", originalValue).apply();
                        } else {
                            String offValue = AppContext.getInstance().getContext().getResources().getString(R.string.auto_correction_threshold_mode_index_off);
                            PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext()).edit().putString("auto_correction_threshold", offValue).apply();
                        }
                        ((KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING)).resetAutoCorrection();
                        ExtraBundle params = EventExtras.newExtras();
                        params.putString("status", item.isEnabled() ? "1" : "0");
                        // Logged under keyboard_menu_setting_correction with status 1 or 0 taken
                        // from item.isEnabled().
                        AnalyticsLogger.getInstance().logEventWithBundle("keyboard_menu_setting_correction", params.getBundle(), 2);
                    }
                })
                .build());

        itemMap.put("number_row", new SwitchMenuItem.SwitchMenuItemBuilder(context).setTitle(context.getResources().getString(R.string.number_row))
                .setOnIconResId(R.drawable.menu_kb_number_row)
                .setOffIconResId(R.drawable.menu_kb_number_row)
                .setStateProvider(new SwitchMenuItem.SwitchStateProvider() {
                    @Override
                    public boolean isOn() {
                        KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
                        return KeyboardPrefs.hasNumberKey(context);
                    }
                })
                .setChangeListener(new SwitchMenuItem.OnSwitchChangedListener() {
                    @Override
                    public void onSwitchChanged(SwitchMenuItem item) {
                        KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
                        ExtraBundle params = new ExtraBundle();

                        // Logs keyboard_menu_setting_number with type on or off, then stores the
                        // matching number-row setting.
                        if (item.isEnabled()) {
                            params.putString("type", "on");
                            AnalyticsLogger.getInstance().logEventWithBundle("keyboard_menu_setting_number", params.getBundle(), 2);
                            keyboardPrefs.setNumberInputKey(true);
                        } else {
                            params.putString("type", "off");
                            AnalyticsLogger.getInstance().logEventWithBundle("keyboard_menu_setting_number", params.getBundle(), 2);
                            keyboardPrefs.setNumberInputKey(false);
                        }
                        // After storing, the popup flag is set and KeyboardRefresher is reset
                        // before the refresh broadcast goes out.
                        keyboardPrefs.setPopupFlag(true);
                        KeyboardRefresher.reset();
                        // LocalBroadcastManager delivers action_refresh_keyboard, with in_keyboard
                        // true, only to receivers inside this app's process.
                        LocalBroadcastManager sender = LocalBroadcastManager.getInstance(AppContext.getInstance().getContext());
                        Intent intent = new Intent("action_refresh_keyboard");
                        intent.putExtra("in_keyboard", true);
                        sender.sendBroadcast(intent);
                    }
                })
                .build());

        itemMap.put("sticker_popup", new SwitchMenuItem.SwitchMenuItemBuilder(context).setTitle(context.getResources().getString(R.string.sticker_popup))
                .setOnIconResId(R.drawable.menu_kb_popup_sticker)
                .setOffIconResId(R.drawable.menu_kb_popup_sticker)
                .setStateProvider(() -> isStickerEnabled())
                .setChangeListener(item -> toggleSticker(item)).build());

        itemMap.put("size", new TextMenuItemBuilder().setTitle(context.getResources().getString(R.string.edit_tool_bar_size))
                .setIconResId(R.drawable.menu_kb_height)
                .setClickListener(new TextMenuItem.OnItemClickListener() {
                    @Override
                    public void onClick(TextMenuItem item) {
                        showHeightPicker();
                    }
                })
                .build());

        itemMap.put("vibrate", new SwitchMenuItem.SwitchMenuItemBuilder(context).setTitle(context.getResources().getString(R.string.vibrate))
                .setOnIconResId(R.drawable.menu_icon_vibrate_on)
                .setOffIconResId(R.drawable.menu_icon_vibrate_off)
                .setPreferenceKey("vibrate_on")
                .setStateProvider(new SwitchMenuItem.SwitchStateProvider() {
                    @Override
                    public boolean isOn() {
                        KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
                        return keyboardPrefs.isVibrationOn();
                    }
                })
                .setChangeListener(new SwitchMenuItem.OnSwitchChangedListener() {
                    @Override
                    public void onSwitchChanged(SwitchMenuItem item) {
                        // Logs first, with n set to on or off and pubId -1 so no push tag is
                        // added, then stores the new vibration state.
                        ExtraBundle extraBundle = new ExtraBundle();
                        extraBundle.putString("n", (item.isEnabled() ? "on" : "off"));
                        logMenuClickWithParams(context, "vibrate", -1, extraBundle);
                        KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
                        keyboardPrefs.setVibrationOn(item.isEnabled());
                    }
                })
                .build());

        ArrayList<MenuItem2> items = new ArrayList<MenuItem2>();

        for (String key: ITEM_KEYS) {
            // containsKey skips keys with no item. The cast is needed because itemMap is a raw
            // Map.
            if (itemMap.containsKey(key)){
                items.add((MenuItem2)itemMap.get(key));
            }
        }


        // A new list is built and returned on each call.
        return items;
    }

}

/*
 * Builds the models for the entry strip above the keyboard, turns each model into a view, and
 * binds that view to a presenter chosen by the model's integer type. Most entry models are kept in
 * static fields after their first build, so later builds reuse the same instances and their
 * settings. The landscape layout entry is the exception and is built new on every call. getEntries
 * gives the default strip, and its contents depend on the orientation that KeyboardState reports
 * at the moment of the call. getActiveEntries returns either an empty list or the single mic
 * entry, depending on AllemexManager and VoiceInputGate. createEntryViewDefault and
 * createEntryViewSized wrap a ThemeButton in a RelativeLayout, and may add a red dot and an
 * inflated custom layout.
 */
package app.effect2;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.view.common.ThemeButton;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.core.ColorArrays;
import app.view.binding.ViewBinder;
import app.voice.VoiceInputGate;
import gravity.ClipboardEntryPresenter;
import gravity.ClothEntryPresenter;
import gravity.ZalleRioEntryPresenter;
import gravity.HideKeyboardEntryPresenter;
import gravity.ImePickerEntryPresenter;
import gravity.ImePickerEntryPresenter2;
import gravity.LayoutEntryPresenter;
import gravity.MenuEntryPresenter;
import gravity.SearchBoxEntryPresenter;
import gravity.StickerEntryPresenter;
import ime.keyboard.KeyboardState;
import allemex.AllemexManager;

import java.util.ArrayList;
import java.util.List;

public class EntryBarViews {

    private static EntryModel themeEntry;
    private static EntryModel searchEntry;
    private static EntryModel styleEntry;
    private static EntryModel micEntry;
    private static EntryModel voiceEntry;
    private static EntryModel zalleRioAddEntry;
    private static EntryModel clipboardEntry;
    private static MenuEntryPresenter sharedEntryAction;

    /**
     * The presenter is picked from entryType: 0 menu, 1 search box, 2 cloth, 3 sticker, 4 and 5
     * the two IME pickers, 6 hide keyboard, 8 layout, 9 clipboard, 10 ZalleRio. A type outside
     * these cases, such as 7, gets no bind call, and the binder is returned just as it was
     * created.
     */
    public static ViewBinder bindEntryAction(View view, EntryModel entry) {
        ViewBinder viewBinder = new ViewBinder(view);
        switch (entry.entryType()) {
            case 0: {
                // 菜单入口共用同一个 presenter
                if (sharedEntryAction == null) {
                    // The presenter is created lazily once and then reused for every type-0 entry,
                    // so any state it holds is shared by all menu entry views bound here.
                    sharedEntryAction = new MenuEntryPresenter();
                }
                viewBinder.bind(sharedEntryAction).dispatchBind(entry);
            }
            break;
            case 1: {
                viewBinder.bind(new SearchBoxEntryPresenter()).dispatchBind(entry);
            }
            break;
            case 2: {
                viewBinder.bind(new ClothEntryPresenter()).dispatchBind(entry);
            }
            break;
            case 3: {
                viewBinder.bind(new StickerEntryPresenter()).dispatchBind(entry);
            }
            break;
            case 4: {
                viewBinder.bind(new ImePickerEntryPresenter()).dispatchBind(entry);
            }
            break;
            case 5: {
                viewBinder.bind(new ImePickerEntryPresenter2()).dispatchBind(entry);
            }
            break;
            case 6: {
                viewBinder.bind(new HideKeyboardEntryPresenter()).dispatchBind(entry);
            }
            break;
            case 8: {
                viewBinder.bind(new LayoutEntryPresenter()).dispatchBind(entry);
            }
            break;
            case 9: {
                viewBinder.bind(new ClipboardEntryPresenter()).dispatchBind(entry);
            }
            break;
            case 10: {
                viewBinder.bind(new ZalleRioEntryPresenter()).dispatchBind(entry);
            }
            break;

        }
        return viewBinder;
    }

    /**
     * Each call returns a new list, but apart from the landscape layout entry the models in it are
     * the cached static instances.
     */
    public static List getEntries() {
        return EntryBarViews.buildDefaultEntries();
    }


    /**
     * The button wraps its content, is centred in its parent and gets the id entry_image_button,
     * so code that holds only the container can still find it.
     */
    private static View createEntryButton(EntryModel entryModel, Context context) {
        ThemeButton button = new ThemeButton(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        button.setLayoutParams(layoutParams);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setId(R.id.entry_image_button);
        // A themed entry passes the theme image name, the background key and a fallback drawable
        // id. The search and clipboard entries set supportTheme to false and take the plain image
        // resource path.
        if (entryModel.isSupportTheme()) {
            button.setThemeImage(entryModel.getThemeImageName(), entryModel.getThemeBackground(), entryModel.getThemeImageId());
        } else {
            button.setImageResource(entryModel.getThemeImageId());
        }
        return button;

    }


    /**
     * The order of the adds is the order on the strip: menu, search, theme, layout (landscape
     * only), voice, clipboard, cool font (portrait only).
     */
    private static List buildDefaultEntries() {
        // Orientation is read on each call, so the strip changes after a rotation. Both
        // orientations give six entries. Landscape adds the layout entry and drops the cool-font
        // entry, and portrait does the reverse.
        List entries = new ArrayList();
        if (themeEntry == null) {//更多 1/N
            // Type 0 makes bindEntryAction attach the shared MenuEntryPresenter to this entry.
            themeEntry = new EntryModel.EntryBuilder(0)
                    .setPos(0)
                    .setRedDot(true)
                    .setThemeImageName("suggestionMenuButton")
                    .setThemeImageId(R.drawable.more_option_button)
                    .setThemeBackground("suggestionMenuKeyBackground").builder();
        }
        entries.add(themeEntry);
        if (searchEntry == null) {
            // Type 1 is bound to a SearchBoxEntryPresenter.
            searchEntry = new EntryModel.EntryBuilder(1)
                    .setPos(0)
                    .setSupportTheme(false)
                    .setThemeImageId(R.drawable.sym_keyboard_search_gorgeous_dark).builder();
        }
        entries.add(searchEntry);
        if (styleEntry == null) {//皮肤 2/N
            // Type 2 is bound to a ClothEntryPresenter.
            styleEntry = new EntryModel.EntryBuilder(2)
                    .setPos(0)
                    .setThemeImageName("suggestionMenuTheme")
                    .setThemeImageId(R.drawable.ic_keyboard_style)
                    .setThemeBackground("suggestionMenuKeyBackground")
                    .setRedDot(true)
                    .builder();
        }
        entries.add(styleEntry);

        if (KeyboardState.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) { //横屏 3/N
            // Type 8 is bound to a LayoutEntryPresenter. This model is not cached, so each
            // landscape build creates a new one, always without a red dot.
            entries.add(new EntryModel.EntryBuilder(8)
                    .setPos(1).setThemeImageId(R.drawable.btn_toolbar_layout).setSupportTheme(true).setRedDot(false).builder());
        }
        if (voiceEntry == null) {//语音
            // Type 4, so bindEntryAction gives this entry an ImePickerEntryPresenter.
            voiceEntry = new EntryModel.EntryBuilder(4)
                    .setPos(1)
                    .setThemeImageName("suggestionVoiceButton")
                    .setThemeImageId(R.drawable.ic_keyboard_bar_vioce)
                    .setThemeBackground("suggestionMenuKeyBackground").builder();
        }
        entries.add(voiceEntry);

        if (clipboardEntry == null) {
            // Type 9 is bound to a ClipboardEntryPresenter. Its custom layout is inflated on top
            // of the button in createEntryViewSized.
            clipboardEntry = new EntryModel.EntryBuilder(9)
                    .setPos(0)
                    .setSupportTheme(false)
                    .setThemeBackground("suggestionMenuKeyBackground")
                    .setCustomViewId(R.layout.clipboard_entry)
                    .builder();
        }
        entries.add(clipboardEntry);
        if (KeyboardState.getInstance().getOrientation() != Configuration.ORIENTATION_LANDSCAPE) { // 竖屏  花样字体加号 4/N
            if (zalleRioAddEntry == null) {
                // Type 10 is bound to a ZalleRioEntryPresenter. The model is first built on a
                // non-landscape call, then stays cached, but it is only added to the list while
                // not in landscape.
                zalleRioAddEntry = new EntryModel.EntryBuilder(10)
                        .setPos(0)
                        .setThemeImageName("suggestionMenuTheme")
                        .setCustomViewId(R.layout.cool_font_add_btn_bg)
                        .setThemeBackground("suggestionMenuKeyBackground")
                        .setRedDot(false).builder();
            }
            entries.add(zalleRioAddEntry);
        }
        return entries;
    }


    /**
     * The result is a list holding one mic entry when VoiceInputGate allows voice input, and an
     * empty list otherwise. The mic entry has type 5, so it is bound to an
     * ImePickerEntryPresenter2.
     */
    private static List buildVoiceEntries() {
        List entries = new ArrayList();
        if (VoiceInputGate.shouldShowVoiceInput()) {
            // micEntry is shared with buildEntriesWithVoice, so whichever method builds it first
            // fixes its settings. Building it here sets pos to 1.
            if (micEntry == null) {//语音
                micEntry = new EntryModel.EntryBuilder(5)
                        .setPos(1)
                        .setThemeImageId(R.drawable.ic_keyboard_bar_vioce)
                        .setThemeBackground("suggestionMenuKeyBackground").builder();
            }
            entries.add(micEntry);
        }
        return entries;
    }


    private static List buildEntriesWithVoice() {
        List entries = new ArrayList();
        // The count from AllemexManager decides whether the mic entry can appear at all.
        int count = AllemexManager.getInstance().getCount();
        // A count of 1, 2 or 3 always yields an empty list. Any other value, including 0 or 4,
        // goes on to the voice check.
        if (count == 1 || count == 2 || count == 3) {
            return entries;
        }
        if (VoiceInputGate.shouldShowVoiceInput()) {
            if (micEntry == null) {//语音
                // When the mic entry is built here, setPos is not called, so it keeps the
                // builder's default position. buildVoiceEntries will later reuse this same cached
                // model.
                micEntry = new EntryModel.EntryBuilder(5)
                        .setThemeImageId(R.drawable.ic_keyboard_bar_vioce)
                        .setThemeBackground("suggestionMenuKeyBackground").builder();
            }
            entries.add(micEntry);
        }
        return entries;
    }

    public static List getActiveEntries() {
        // hasCount selects the builder: with a count, counts 1 to 3 hide the mic entry; without
        // one, only the voice gate decides.
        return AllemexManager.getInstance().hasCount() ? buildEntriesWithVoice() : buildVoiceEntries();
    }

    public static View createEntryViewDefault(EntryModel entryModel, Context context) {
        // The strip height is passed as the container height and the icon size as its width,
        // matching the height-then-width order of createEntryViewSized.
        return createEntryViewSized(entryModel, context, context.getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height),
                context.getResources().getDimensionPixelSize(R.dimen.function_entry_icon_size), Gravity.CENTER);
    }


    //构建入口视图
    public static View createEntryViewSized(EntryModel entryModel, Context context, int height, int width, int gravity) {
        // The container is sized width by height. The button is added first, then the red dot,
        // then any custom layout, and each later child draws above the earlier ones.
        RelativeLayout container = new RelativeLayout(context);
        container.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        container.setGravity(gravity);
        container.addView(createEntryButton(entryModel, context));
        if (entryModel.isRedDot()) {
            ImageView redDotView = new ImageView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The red dot sits against the right edge and is centred vertically. Its end and
            // bottom padding push it in from the corner.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            redDotView.setLayoutParams(layoutParams);
            redDotView.setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.function_entry_red_dot_padding_end),
                    context.getResources().getDimensionPixelSize(R.dimen.function_entry_red_dot_padding_bottom));
            redDotView.setImageResource(R.drawable.menu_red_dot);
            redDotView.setId(R.id.entry_red_dot);
            container.addView(redDotView);
        }
        // 自定义布局
        if (entryModel.getCustomViewId() != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Because attachToRoot is true, the inflated layout is added straight into the
            // container as the last child.
            inflater.inflate(entryModel.getCustomViewId(), container, true);
        }
        return container;
    }

    /**
     * The count from AllemexManager is mapped to a column count. Count 2 gives 7. Counts 1 and 3
     * give 7 on compact layouts and 8 otherwise. Any other count gives 4; for example, count 3 on
     * a non-compact layout gives 8.
     */
    public static int getEntryColumnCount() {
        // This starting value is overwritten by every branch of the switch below.
        int colCount = 4;
        switch (AllemexManager.getInstance().getCount()) {
            case 2:
                colCount = 7;
                break;
            case 1:
            case 3:
                if (ColorArrays.isCompact()) {
                    colCount = 7;
                } else {
                    colCount = 8;
                }
                break;
            default:
                colCount = 4;
                break;
        }
        return colCount;
    }


}

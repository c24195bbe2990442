/*
 * Shows a long-press popup that offers an emoji in six skin-tone variants, plus a tips popup. Each
 * open window is tracked in a static field, so only one emoji popup exists at a time.
 * showEmojiPopup builds the cells through createPopupView and places the window over the pressed
 * key. When that window closes, it resets the key's text and, on a worker thread, looks up the
 * saved tone to redraw the key. That lookup and the index searches use the tables that
 * loadMultiColor loads into the singleton, and they see empty tables until it has run.
 */
package emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.Locale;

import app.effect2.KeyboardUtils;
import app.floating.FloatingKeyboardManager;
import app.keyboard.prefs.EmojiLoader;
import app.keyboard.prefs.KeyboardPrefs;
import app.util2.MailHelper;
import app.util2.ThreadPools;
import app.view.CodesArrayParser;
import textutils.HexUtils;
import services.ServiceManager;
import services.ServiceType;


public class EmojiPopupManager {

    /**
     * Index 0 stands for the plain emoji, whose cell gets the unchanged text; only entries 1 to 5
     * are added to the text. The value of entry 0 is also the threshold that the dismiss handler
     * compares saved keys against.
     */
    public static final int[] SKIN_TONES = {
            0x1F3FA,
            0x1F3FB,
            0x1F3FC,
            0x1F3FD,
            0x1F3FE,
            0x1F3FF,
    };

    /**
     * The open skin-tone popup, or null. showEmojiPopup will not open another while this is set,
     * and the popup's dismiss listener clears it.
     */
    private static PopupWindow emojiWindow = null;

    /**
     * The open tips popup from showMaskTips, or null. dismissAll and the popup's own dismiss
     * listener clear it.
     */
    private static PopupWindow maskWindow = null;

    /**
     * Filled by loadMultiColor and read through the getters, which return empty arrays while these
     * are still null.
     */
    private int[] multiColorIds;
    private String[] multiColorStrings;
    //单例
    private static EmojiPopupManager instance;

    private EmojiPopupManager() {

    }

    /**
     * Gives each of the six cells an EmojiTag and one shared click listener. size is the key
     * height, and the text size is 55% of it, so 120 px gives 66 px. Text is set only when
     * realView is a TextView, though other anchors still get tags and listeners.
     */
    private static View createPopupView(Context context, EmojiSyneZo item, View realView, View.OnClickListener clickListener, int size, boolean exists) {
        int[] ids = {
                R.id.emoji_6_1, R.id.emoji_6_2, R.id.emoji_6_3, R.id.emoji_6_4,
                R.id.emoji_6_5, R.id.emoji_6_6};

        View layout = View.inflate(context, R.layout.popup_layout_emoji_textview, null);
        String text = EmojiLoader.getEmojiString(item);
        int code = item.getCode();
        float size2 = size * 0.55f;
        boolean isTextView = realView instanceof TextView;
        if (isTextView) {
            TextView h1 = (TextView) layout.findViewById(R.id.emoji_6_1);
            h1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size2);
            h1.setTextColor(Color.BLACK);
            h1.setGravity(Gravity.CENTER);
            h1.setText(text);
        }
        EmojiTag tag = new EmojiTag(item, SKIN_TONES[0], 0, text, realView, exists);
        layout.findViewById(R.id.emoji_6_1).setTag(tag);
        // The listener records the item as recent before passing the click on; clickListener may
        // be null.
        final View.OnClickListener listener = v -> {
            EmojiLoader emojiService = (EmojiLoader) ServiceManager.getService(ServiceType.SERVICE_EMOJI);
            emojiService.addRecent(item);
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        };
        layout.findViewById(R.id.emoji_6_1).setOnClickListener(listener);

        for (int i = 1; i < 6; i++) {
            View h;
            int skinTone = SKIN_TONES[i];
            String newText;
            // Items with code -4 get the tone inserted after index 1; all other items get it
            // appended.
            if (code != -4) {
                newText = text + HexUtils.codePointToString(skinTone);
            } else {
                newText = CodesArrayParser.insertAfterIndex(text, skinTone, 1);
            }

            if (isTextView) {
                h = layout.findViewById(ids[i]);

                TextView textView = (TextView) h;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size2);
                textView.setTextColor(Color.BLACK);
                textView.setGravity(Gravity.CENTER);
                textView.setText(newText);
            }
            EmojiTag tag2 = new EmojiTag(item, skinTone, 0, newText, realView, exists);
            layout.findViewById(ids[i]).setTag(tag2);
            layout.findViewById(ids[i]).setOnClickListener(listener);
        }

        return layout;

    }

    /**
     * Nulling each reference lets the next show call open a new window. An exception skips the
     * remaining windows but is swallowed.
     */
    public static void dismissAll() {
        try {
            if (emojiWindow != null) {
                emojiWindow.dismiss();
                emojiWindow = null;
            }
            if (maskWindow != null) {
                maskWindow.dismiss();
                maskWindow = null;
            }
            if (multiWindow != null) {
                multiWindow.dismiss();
                multiWindow = null;
            }
        } catch (Exception e) {

        }
    }

    static void setEmojiWindow(PopupWindow popupWindow) {
        emojiWindow = popupWindow;
    }

    static void setMaskWindow(PopupWindow popupWindow) {
        maskWindow = popupWindow;
    }

    /**
     * Creates the singleton on the first call. The second check inside the lock stops two threads
     * from both creating one.
     */
    public static EmojiPopupManager getInstance() {
        if (instance == null) {
            synchronized (EmojiPopupManager.class) {
                if (instance == null) {
                    instance = new EmojiPopupManager();
                }
            }

        }
        return instance;
    }

    /**
     * Returns at once while another emoji popup is open. The window is five key widths wide and
     * one key high, placed 1.8 widths left of and 0.8 heights above the key. For example, a 100 x
     * 120 key at (400, 600) gives a 500 x 120 window at (220, 504).
     */
    public static void showEmojiPopup(Context context, View realView, EmojiSyneZo item, View.OnClickListener clickListener, boolean expand) {
        if (emojiWindow != null) return;

        final int viewWidth = realView.getWidth();
        final int viewHeight = realView.getHeight();

        final View popupView = createPopupView(context, item, realView, clickListener, viewHeight, expand);

        emojiWindow = new PopupWindow(popupView, 5 * viewWidth, viewHeight);
        emojiWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // With a background set and outside touches enabled, a touch outside the window dismisses
        // it.
        emojiWindow.setBackgroundDrawable(new BitmapDrawable());
        emojiWindow.setOutsideTouchable(true);
        emojiWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EmojiPopupManager.setEmojiWindow(null);
                MailHelper.runGcInBackground();

                // Puts the key back to its base emoji text, then redraws it with the saved tone if
                // one is stored.
                if (realView instanceof TextView) {
                    final String emojiText = EmojiLoader.getEmojiString(item);
                    ((TextView) realView).setText(emojiText);
                    final int pageIndex = item.getPageIndex();
                    // A negative pageIndex gets no tone lookup and has its background removed. Any
                    // other value gets the lookup and the more-emoji background.
                    if (pageIndex >= 0) {
                        ThreadPools.execute2(new Runnable() {
                            @Override
                            public void run() {
                                int keys;
                                // Values below the id table's length index the code point table.
                                // Larger values follow indexOfMultiString's offset, so 10002 reads
                                // multiColorStrings[2].
                                if (pageIndex < getInstance().getMultiColorIds().length) {
                                    keys = KeyboardPrefs.getEmojiMaskKeys(getInstance().getMultiColorIds()[pageIndex]);
                                } else {
                                    keys = KeyboardPrefs.getEmojiMaskKeysByName(getInstance().getMultiColorStrings()[pageIndex - 10000]);
                                }
                                // Only a saved key above SKIN_TONES[0] changes the text. The
                                // change is posted to the view because this code runs on a pool
                                // thread.
                                if (keys > 0x1F3FA) {
                                    realView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (pageIndex < getInstance().getMultiColorIds().length) {
                                                if (realView != null)
                                                    ((TextView) realView).setText(emojiText + HexUtils.codePointToString(keys));
                                            } else {
                                                if (realView != null)
                                                    ((TextView) realView).setText(CodesArrayParser.insertAfterIndex(emojiText, keys, 1));
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        realView.setBackgroundResource(R.drawable.more_emoji_background);
                    } else {
                        realView.setBackground(null);
                    }

                }
            }
        });

        int[] location = new int[2];
        realView.getLocationInWindow(location);
        emojiWindow.showAtLocation(realView, Gravity.NO_GRAVITY, (int) (location[0] - realView.getWidth() * 1.8), (int) (location[1] - realView.getHeight() * 0.8));
    }

    /**
     * Closed and cleared by dismissAll together with the other windows.
     */
    private static PopupWindow multiWindow;

    /**
     * Returns -1 when the value is absent or before loadMultiColor has run.
     */
    public static int indexOfColor(int emoji) {

        int index = -1;
        for (int i = 0; i < getInstance().getMultiColorIds().length; i++) {
            if (getInstance().getMultiColorIds()[i] == emoji) {
                index = i;
                break;
            }
        }
        return index;
    }

    // String entries are offset by 10000 to tell them apart from code point entries
    public static int indexOfMultiString(String emoji) {
        // A match at position 2 returns 10002, while a miss stays -1.
        int index = -1;
        for (int i = 0; i < getInstance().getMultiColorStrings().length; i++) {
            if (getInstance().getMultiColorStrings()[i].equals(emoji)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            index += 10000;
        }
        return index;
    }

    /**
     * Must be called on the singleton before any lookup can find an entry.
     */
    public void loadMultiColor(Resources resources) {
        multiColorIds = resources.getIntArray(R.array.unicode_multi_color);
        multiColorStrings = resources.getStringArray(R.array.unicode_string_multi_color);
    }

    /**
     * Reads the singleton's field whichever instance this is called on.
     */
    public String[] getMultiColorStrings() {
        if (getInstance().multiColorStrings == null) {
            return new String[0];
        }
        return getInstance().multiColorStrings;
    }

    public int[] getMultiColorIds() {
        if (getInstance().multiColorIds == null) {
            return new int[0];
        }
        return getInstance().multiColorIds;
    }

    /**
     * Closes all popups, then lays a full-width tips window over anchorView. Its height is
     * expandHeight when that is positive, otherwise the anchor's height. A tap on the tips closes
     * every popup.
     */
    public static void showMaskTips(View anchorView, int expandHeight) {
        if (anchorView == null || anchorView.getContext() == null) return;
        //消失自己
        dismissAll();
        Context context = anchorView.getContext();
        View layout = View.inflate(anchorView.getContext(), R.layout.popup_layout_emoji_mask_tips, null);
        TextView textView = (TextView) layout.findViewById(sg.bigo.ads.R.id.text);
        if ("en".equals(Locale.getDefault().getLanguage())) {
            // Highlights characters 8 to 18, so the English string must be at least 18 characters
            // long or setSpan throws.
            SpannableStringBuilder ssb = new SpannableStringBuilder(context.getString(R.string.emojis_one_description));

            ssb.setSpan(new TextAppearanceSpan(anchorView.getContext(), R.style.BlueTextStyle),
                    8, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ssb);
        } else {
            textView.setText(R.string.emojis_one_description);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmojiPopupManager.dismissAll();
            }
        });
        if (expandHeight > 0)
            maskWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, expandHeight);
        else
            maskWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, anchorView.getHeight());
        maskWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        maskWindow.setBackgroundDrawable(new BitmapDrawable());
        maskWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        try {
            // In floating mode the window is raised by the status bar height. A failure to show is
            // swallowed, and the dismiss listener is still attached after it.
            maskWindow.showAtLocation(
                    anchorView,
                    Gravity.NO_GRAVITY,
                    location[0],
                    location[1] - (FloatingKeyboardManager.getInstance().isFloatingModeEnabled() ? KeyboardUtils.getStatusBarHeight() : 0));
        } catch (Exception e) {

        }
        maskWindow.setOnDismissListener(
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        EmojiPopupManager.setMaskWindow(null);
                    }
                }
        );
    }
}

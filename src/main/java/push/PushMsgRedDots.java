/*
 * Reads and writes red-dot states kept as single digits in the KeyboardPrefs settings message
 * string, one character per position. getSettingAt and setSettingAt work on a raw index, while
 * getRedDotState and setRedDot take a RedDotKind and use its index. The public int fields are only
 * printed by toString, and the static helpers never touch them.
 */
package push;

import android.text.TextUtils;

import app.core.StorageUtil;

import app.keyboard.prefs.KeyboardPrefs;

import services.ServiceManager;
import services.ServiceType;

/**
 * 推送消息小红点相关字段管理类
 */
public class PushMsgRedDots {

    /**
     * 键盘主题
     */
    public int kbTheme;
    /**
     * 键盘表情字体
     */
    public int kbEmojiFont;
    /**
     * app主题
     */
    public int apTheme;
    /**
     * app字体
     */
    public int apFont;
    /**
     * app声音
     */
    public int apSound;
    /**
     * app表情
     */
    public int apEmoji;
    /**
     * app贴纸
     */
    public int apSticker;
    /**
     * 键盘gif小红点
     */
    public int kbGif;
    /**
     * 键盘贴纸小红点
     */
    public int kbSticker;
    /**
     * 键盘艺术字小红点
     */
    public int kbEmojiArt;
    /**
     * 键盘表情小红点
     */
    public int kbEmotion;
    /**
     * kb主页菜单小红点
     */
    public int menuZallerio;
    /**
     * 风格小红点
     */
    public int menuStyle;
    /**
     * sticker右上角推荐角标
     */
    public int stickerRight;


    /**
     * Each kind maps to the character at its index in the settings message, the place PushNotifier
     * writes that field.
     */
    public static int getRedDotState(RedDotKind dotKind) {
        return getSettingAt(dotKind.index);
    }

    public static void setRedDot(RedDotKind dotKind, int state) {
        setSettingAt(dotKind.index, state);
    }

    /**
     * Returns the digit at index, or -1 when the message is empty or shorter than index + 1. The
     * index must not be negative. A non-digit character at that position makes Integer.parseInt
     * throw NumberFormatException.
     */
    public static int getSettingAt(int index) {
        KeyboardPrefs service = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        String msg = service.getMessage();
        if (!TextUtils.isEmpty(msg) && msg.length() > index) {
            return Integer.parseInt(String.valueOf(msg.charAt(index)));
        }
        return -1;
    }

    /**
     * Only states 1 and 2 count as showable, and setSettingAt writes no other value.
     */
    public static boolean isShowable(int state) {
        return state == 2 || state == 1;
    }

    public static void setSettingAt(int index, int state) {
        KeyboardPrefs service = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        String msg = service.getMessage();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Nothing is written when the message is empty, the state is not 1 or 2, or the index
        // falls outside the message.
        if (!isShowable(state) || index < 0 || index >= msg.length()) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder(msg);
        // Because the state is 1 or 2, the inserted text is a single digit and the message keeps
        // its length. With index 8 and state 2, the ninth character becomes "2".
        stringBuilder.deleteCharAt(index);
        stringBuilder.insert(index, state);
        // The new message is stored under "msg" in StorageUtil and also handed to the service's
        // setMessage, whose getMessage is what getSettingAt reads.
        StorageUtil.putString("msg", stringBuilder.toString());
        service.setMessage(stringBuilder.toString());
    }


    /**
     * Each kind's character index in the message: kbSticker, kbEmotion and menuStyle.
     */
    public enum RedDotKind {
        RD_KB_STICKER(8),   //键盘贴纸
        RD_KB_EMOTION(10),   //键盘表情
        RD_MENU_STYLE(12);   //菜单风格
        final int index;
        RedDotKind(int index) { this.index = index; }
    }

    @Override
    public String toString() {
        return "PushMsgRedDots{" +
                "kbTheme=" + kbTheme +
                ", kbEmojiFont=" + kbEmojiFont +
                ", apTheme=" + apTheme +
                ", apFont=" + apFont +
                ", apSound=" + apSound +
                ", apEmoji=" + apEmoji +
                ", apSticker=" + apSticker +
                ", kbGif=" + kbGif +
                ", kbSticker=" + kbSticker +
                ", kbEmojiArt=" + kbEmojiArt +
                ", kbEmotion=" + kbEmotion +
                ", menuZallerio=" + menuZallerio +
                ", menuStyle=" + menuStyle +
                ", stickerRight=" + stickerRight +
                '}';
    }
}

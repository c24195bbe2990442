/*
 * Process-wide holder for one font-change callback, reached through a lazily created single
 * instance.
 */
package app.font;

import com.xinmei365.elsavex.callback.FontPackChangeFontCallBack;

public class FontChangeCallbackManager {

    private FontPackChangeFontCallBack callBack;

    private static FontChangeCallbackManager instance;

    private FontChangeCallbackManager() {
    }

    public static FontChangeCallbackManager getInstance() {
        // The instance is created on first access without locking.
        if (instance == null) {
            instance = new FontChangeCallbackManager();
        }
        return instance;
    }

    /**
     * Replaces any earlier callback rather than adding to it.
     */
    public void setCallBack(FontPackChangeFontCallBack callBack) {
        this.callBack = callBack;
    }

}

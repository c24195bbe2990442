/*
 * Lazily created singleton around one ContextBinder, built on demand as a PopupPanel from the
 * application context. Both public methods call initProvider first. release refreshes the
 * provider, and isClothesSkin reports whether the provider's category equals "clothes".
 */
package keyboard.skin;

import android.content.Context;

import app.state.ContextBinder;
import ui.panel.PopupPanel;

import com.bralerix.application.AppContext;

public class ThemeManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile ThemeManager instance;
    private ContextBinder provider;

    private ThemeManager() {}

    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    public void release() {
        Context context = AppContext.getInstance().getContext();
        initProvider(context);
        if (provider == null) return;
        provider.refresh();
    }

    public boolean isClothesSkin() {
        Context context = AppContext.getInstance().getContext();
        initProvider(context);
        if (provider == null) return false;
        String skin = provider.getCategory();
        return skin != null && skin.equals("clothes");
    }

    public void initProvider(Context context) {
        if (provider == null)
            provider = new PopupPanel(context);
    }
}

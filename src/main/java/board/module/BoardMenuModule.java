/*
 * Shows the keyboard popup menu as a card. onIntent resets the GlRenderer singleton, creates a
 * PopupMenuController and registers a KeyboardSize state entry. createView sets a BoardMenuItem as
 * the menu's listener and binds it, together with a KeyboardBackgroundController, to the menu's
 * view. onHide shows the menu and refreshes the background, and onPause dismisses the menu.
 */
package board.module;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.effect2.KeyboardUtils;
import app.keyboard.prefs.ListenerHub;
import app.keyboard.ui.BoardMenuItem;
import app.keyboard.ui.KeyboardBackgroundController;
import app.popup.PopupMenu;
import app.popup.PopupMenuController;
import app.view.binding.ViewBinder;
import featurecard.BaseCard;
import app.perf.GlRenderer;
import services.ServiceManager;
import services.ServiceType;
import statemachine.PooledAction;

public class BoardMenuModule extends BaseCard {
    private PopupMenu menuModule;
    private ViewBinder viewBinder;
    private PooledAction sizeStorage;
    private KeyboardBackgroundController sizeController;

    @Override
    public boolean isAvailable() {
        // False before onIntent creates the menu, and whenever the menu is not showing.
        return menuModule != null && menuModule.isShowing();
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public void onIntent(Intent intent) {
        GlRenderer.getInstance().reset();
        menuModule = new PopupMenuController();
        sizeStorage = ((ListenerHub) ServiceManager.getService(ServiceType.SERVICE_STATE)).register("BoardMenuModule", "KeyboardSize");
    }

    @Override
    public View createView(ViewGroup root) {
        BoardMenuItem menuItem = new BoardMenuItem();
        // The same BoardMenuItem acts as the menu's listener and as a bound presenter below.
        menuModule.setListener(menuItem);
        View view = menuModule.createView(KeyboardUtils.getContext(), root);
        sizeController = new KeyboardBackgroundController();
        viewBinder = new ViewBinder(view);
        viewBinder.bind(menuItem).bind(sizeController).dispatchBind(null);
        return view;
    }

    @Override
    public void onResume() {
        viewBinder.dispatchUnbind();
        // Released only when the entry has a non-empty name, then dropped.
        if (sizeStorage != null && !TextUtils.isEmpty(sizeStorage.getName())) {
            sizeStorage.release();
            sizeStorage = null;
        }
    }

    @Override
    public void onPause() {
        // The menu comes from onIntent, which must have run first.
        menuModule.dismiss();
    }

    @Override
    public void onHide() {
        menuModule.show();
        // Any non-null reset_size_pipeline causes one height reset and is then cleared.
        if (sizeStorage.getProperty("reset_size_pipeline") != null) {
            sizeController.resetBackgroundHeight();
            sizeStorage.setProperty("reset_size_pipeline", null);
        }
        sizeController.refreshBackground();
    }
}

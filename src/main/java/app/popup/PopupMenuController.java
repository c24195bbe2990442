/*
 * Builds a PopupMenuView, caches it through a weak reference, and rebuilds it only when needed.
 * createView reuses the cached view unless it has been collected, the dirty flag is set, or the
 * item titles from the KeyboardMenu provider differ in count or order. A rebuild replaces both the
 * view and the provider. isShowing, show and dismiss act on whichever cached view is still alive.
 * The listener stored by setListener is handed to each view as it is built, so it must be set
 * before createView to reach that view.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.keyboard.menu.KeyboardMenu;
import app.menu.item.MenuItem2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PopupMenuController implements PopupMenu{
    /**
     * Held weakly so the controller does not keep the view alive. Once the view is collected,
     * isShowing and dismiss treat the menu as absent and createView builds a new one.
     */
    protected WeakReference menuRef;
    protected MenuListener listener;
    /**
     * When true, the next createView builds a fresh view whatever is cached; this class only ever
     * clears it, after each rebuild.
     */
    protected boolean dirty = false;
    private KeyboardMenu itemProvider;
    public PopupMenuController() {
    }

    private PopupMenuView createMenuView(Context context, ViewGroup container) {
        PopupMenuView view = new PopupMenuView(context, container);
        // Each view built gets an item provider bound to its own pop container, so its items
        // open their cards in it.
        itemProvider = new KeyboardMenu(view.getPopContainer());
        view.setItems(itemProvider.buildMenuItems(context));
        view.setMenuListener(listener);
        menuRef = new WeakReference(view);
        return view;
    }

    @Override
    public boolean isShowing() {
        if (menuRef == null)
            return false;
        PopupMenuView view = (PopupMenuView) menuRef.get();
        if(view == null)
            return false;
        // A view that is still alive but detached from any parent counts as not showing.
        if(view.getParent() == null)
            return false;

        return true;
    }

    @Override
    public View createView(Context context, ViewGroup container) {
        PopupMenuView view;
        if(menuRef == null || menuRef.get() == null || dirty){
            view = createMenuView(context, container);
            dirty = false;
        }else {
            view = (PopupMenuView) menuRef.get();
            // itemProvider is set here, because menuRef is only assigned in createMenuView, right
            // after the provider is built.
            ArrayList list = itemProvider.buildMenuItems(context);
            // rebuild the view when the menu entries have changed
            if (!isSameItems(view.items, list)){
                view = createMenuView(context, container);
                dirty = false;
            }
        }
        return view;
    }

    /**
     * Compares titles position by position with equals and ignores every other item field. A
     * reorder counts as a change: [A,B] against [B,A] returns false, and the view is rebuilt.
     */
    protected boolean isSameItems(List items1, List items2) {
        if(items1.size() != items2.size())
            return false;

        for(int i=0; i < items1.size(); i ++){
            MenuItem2 item1 = (MenuItem2) items1.get(i);
            MenuItem2 item2 = (MenuItem2) items2.get(i);
            if(!item1.getTitle().equals(item2.getTitle())){
                return false;
            }
        }
        return true;
    }

    @Override
    public void setListener(MenuListener l) {
        listener = l;
    }

    @Override
    public void dismiss() {
        if (menuRef == null)
            return;
        PopupMenuView view = (PopupMenuView) menuRef.get();
        if(view == null) {
            return;
        }
        view.dismiss();
    }

    @Override
    public void show() {
        PopupMenuView view = (PopupMenuView) menuRef.get();
        if(view != null) {
            view.show();
        }
    }

    public interface MenuListener{
        void onDismissClick();
        void onShow();
        void onDismiss();
    }

}

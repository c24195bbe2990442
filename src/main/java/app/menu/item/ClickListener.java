package app.menu.item;

/**
 * Called when a keyboard menu item is tapped; the item passes itself.
 */
public interface ClickListener {
    void onClick(MenuItem2 item);
}

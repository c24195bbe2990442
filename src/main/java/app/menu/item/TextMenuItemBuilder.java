/*
 * Collects the fields for a TextMenuItem. build makes a new item on each call, and because no view
 * exists yet, the item's setters only store the values. Defaults are an empty title and -1 for
 * both resource ids, which createView treats as having no resource.
 */
package app.menu.item;

import android.graphics.drawable.Drawable;

import push.PushMsgRedDots;

public class TextMenuItemBuilder {
    protected String title;
    protected TextMenuItem.OnItemClickListener clickListener;
    protected int iconResId;
    protected Drawable icon;
    protected int redPointResId;
    protected Drawable redPointIcon;
    private PushMsgRedDots.RedDotKind stateListener;
    private boolean showRedPoint;

    public TextMenuItemBuilder() {
        this.title = "";
        this.clickListener = null;
        this.iconResId = -1;
        this.icon = null;
        this.redPointResId = -1;
        this.redPointIcon = null;
        this.stateListener = null;
        this.showRedPoint = false;
    }

    public TextMenuItem build() {
        TextMenuItem item = new TextMenuItem();
        item.setTitle(this.title);
        item.setIconResource(this.iconResId);
        item.setRedPointResource(this.redPointResId);
        item.setOnItemClickListener(this.clickListener);
        item.setMarker(null);

        // The red-dot kind is read once at build time, and a true showRedPoint afterwards turns
        // the badge on whatever that state was.
        if (this.stateListener != null) {
            item.setRedPointFromState(this.stateListener);
        }
        if (this.showRedPoint) {
            item.setShowRedPoint(true);
        }

        return item;
    }

    public TextMenuItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public TextMenuItemBuilder setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public TextMenuItemBuilder setClickListener(TextMenuItem.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public TextMenuItemBuilder setStateListener(PushMsgRedDots.RedDotKind stateListener) {
        this.stateListener = stateListener;
        return this;
    }
}

/*
 * A menu entry with a title, an icon and a red-point badge. Each setter stores its value, and once
 * createView has inflated the layout it also pushes the value into the widgets; createView replays
 * the stored values onto the fresh view. Titles and resource icons take the theme's colorSuggested
 * color, and the ClickListener built in createView forwards clicks to the OnItemClickListener.
 * When the item carries the location title and a startup flag is pending, the icon may spin once.
 */
package app.menu.item;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.StartupFlag;

import push.PushMsgRedDots;


import app.theme.ThemeManager;

import com.bralerix.application.AppContext;

public class TextMenuItem
        extends BaseMenuItem {
    protected String title;
    protected ClickListener clickListener;
    /**
     * Chosen over icon only when greater than zero; the builder's default of -1 sends createView
     * down the drawable path.
     */
    protected int iconResId;
    protected Drawable icon;
    /**
     * Same rule as iconResId: a positive id wins, and otherwise redPointIcon is used if it is not
     * null.
     */
    protected int redPointResId;
    protected Drawable redPointIcon;
    protected OnItemClickListener onItemClickListener;
    protected ImageView iconView;
    protected ImageView redPointView;
    private boolean showRedPoint;

    public TextMenuItem() {
        this.showRedPoint = false;
    }

    /**
     * One full turn around the Y axis over 1200 ms; it does nothing before the icon view exists.
     */
    private void animateIcon() {
        if (this.iconView != null) {
            ObjectAnimator rotate = ObjectAnimator.ofFloat(this.iconView, "rotationY", 0.0F, 360.0F);
            rotate.setDuration(1200);
            rotate.start();
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        super.createView(inflater);
        this.view = inflater.inflate(R.layout.layout_menu_item_new, null);
        this.setTitle(this.title);

        if (this.iconResId > 0) {
            this.setIconResource(this.iconResId);
        } else {
            this.setIconDrawable(this.icon);
        }

        // Looked up before the red-point setters and updateRedPointVisibility run, since they use
        // redPointView without a null check.
        this.redPointView = this.view.findViewById(R.id.menu_red_point);

        if (this.redPointResId > 0) {
            this.setRedPointResource(this.redPointResId);
        } else if (this.redPointIcon != null) {
            this.setRedPointDrawable(this.redPointIcon);
        }

        // Applies the flag stored by setShowRedPoint or setRedPointFromState.
        this.updateRedPointVisibility(this.showRedPoint);
        this.clickListener = new ClickListener() {
            @Override
            public void onClick(MenuItem2 item) {
                if (TextMenuItem.this.onItemClickListener != null) {
                    TextMenuItem.this.onItemClickListener.onClick(TextMenuItem.this);
                }
            }
        };

        Context context = AppContext.getInstance().getContext();
        String locationTitle = context.getResources().getString(R.string.location_title);
        // The animation needs both the clothes skin and a successful consumePending. Release and
        // reset run whenever the title matches and the flag was pending, so the check happens once
        // per pending flag.
        if (locationTitle.equals(this.title) && StartupFlag.isPending()) {
            keyboard.skin.ThemeManager skinManager = keyboard.skin.ThemeManager.getInstance();
            if (skinManager.isClothesSkin() && StartupFlag.consumePending()) {
                this.animateIcon();
            }
            skinManager.release();
            StartupFlag.reset();
        }

        return this.view;
    }

    @Override
    public ClickListener getClickListener() {
        return this.clickListener;
    }

    @Override
    public void onClick() {
        super.onClick();
    }

    public void setMarker(MenuItemMarker marker) {
    }

    /**
     * Stores true only when the red-dot state for that kind equals 1; the badge changes only at
     * the next createView or updateRedPointVisibility.
     */
    public void setRedPointFromState(PushMsgRedDots.RedDotKind kind) {
        this.showRedPoint = PushMsgRedDots.getRedDotState(kind) == 1;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Before createView only the value is stored; a theme without colorSuggested gives 0 as the
     * text color.
     */
    public void setTitle(String title) {
        this.title = title;
        if (this.view == null) {
            return;
        }
        AppCompatTextView titleView = this.view.findViewById(R.id.text);
        int color = ThemeManager.getInstance().getInt("colorSuggested", 0);
        titleView.setTextColor(color);
        titleView.setText(title);
    }

    /**
     * Multiplies the icon with the theme color, so resource icons are tinted; setIconDrawable
     * applies no tint.
     */
    public void setIconResource(int iconResId) {
        this.iconResId = iconResId;
        if (this.view == null) {
            return;
        }
        this.iconView = this.view.findViewById(R.id.image);
        this.iconView.setImageResource(iconResId);
        ThemeManager themeManager = ThemeManager.getInstance();
        int color = themeManager.getInt("colorSuggested", 0);
        this.iconView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public void setIconDrawable(Drawable icon) {
        this.icon = icon;
        if (this.view == null) {
            return;
        }
        this.iconView = this.view.findViewById(R.id.image);
        this.iconView.setImageDrawable(icon);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setRedPointResource(int redPointResId) {
        this.redPointResId = redPointResId;
        if (this.view == null) {
            return;
        }
        this.redPointView.setImageResource(redPointResId);
    }

    public void setRedPointDrawable(Drawable redPointIcon) {
        this.redPointIcon = redPointIcon;
        if (this.view == null) {
            return;
        }
        this.redPointView.setImageDrawable(redPointIcon);
    }

    /**
     * Only records the flag; the badge shows at createView or through updateRedPointVisibility.
     */
    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    /**
     * Requires createView first, because redPointView is null before then.
     */
    public void updateRedPointVisibility(boolean show) {
        this.showRedPoint = show;
        if (this.showRedPoint) {
            this.redPointView.setVisibility(View.VISIBLE);
        } else {
            this.redPointView.setVisibility(View.GONE);
        }
    }

    public interface OnItemClickListener {
        void onClick(TextMenuItem item);
    }

    public interface MenuItemMarker {
    }
}

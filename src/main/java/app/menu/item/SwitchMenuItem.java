/*
 * A TextMenuItem that shows an on/off state with two indicator views and swaps the item icon
 * between on and off resources. Values from the builder or setters are stored first. createView
 * inflates the switch layout, takes the initial state from the state provider if there is one,
 * applies it, and installs a click listener that flips the state and notifies the change listener.
 * setEnabled writes to views that are only found in createView, so it must follow that call.
 */
package app.menu.item;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.keyboard.prefs.KeyboardPrefs;

import services.ServiceManager;

import services.ServiceType;

public class SwitchMenuItem
        extends TextMenuItem {
    protected int onIconResId;
    protected int offIconResId;
    /**
     * Starts false; createView overwrites it with the provider's answer when a provider is set.
     */
    protected boolean enabled;
    protected ImageView onIconView;
    protected ImageView offIconView;
    private SwitchStateProvider stateProvider;
    protected OnSwitchChangedListener changeListener;
    protected String preferenceKey;
    protected SharedPreferences preferences;

    /**
     * Only sets defaults; the title, icons, provider and listener come from the builder before
     * createView runs.
     */
    public SwitchMenuItem(Context context) {
        this.enabled = false;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Does not call the superclass createView, so the text-item layout and its location-title
     * animation are skipped. The view is assigned before setTitle and setIconResource so they
     * update widgets instead of returning early. setEnabled then replaces the icon with the on or
     * off resource.
     */
    @Override
    public View createView(LayoutInflater inflater) {
        this.view = inflater.inflate(R.layout.layout_menu_switch_new, null);
        this.redPointView = this.view.findViewById(R.id.menu_red_point);
        this.onIconView = this.view.findViewById(R.id.on);
        this.offIconView = this.view.findViewById(R.id.off);
        this.setTitle(this.title);
        this.setIconResource(this.iconResId);
        if (this.stateProvider != null) {
            this.enabled = this.stateProvider.isOn();
        }
        this.setEnabled(this.enabled);
        // The state is flipped before the change listener runs, so the listener reads the new
        // value through isEnabled.
        this.clickListener = new ClickListener() {
            @Override
            public void onClick(MenuItem2 item) {
                SwitchMenuItem.this.setEnabled(!SwitchMenuItem.this.enabled);
                if (SwitchMenuItem.this.changeListener != null) {
                    SwitchMenuItem.this.changeListener.onSwitchChanged(SwitchMenuItem.this);
                }
            }
        };
        return this.view;
    }

    /**
     * When the key is "vibrate_on", the state is resynced from the keyboard settings service
     * instead of toggled, so the switch matches the stored vibration setting.
     */
    @Override
    public void onClick() {
        super.onClick();
        if (TextUtils.equals(this.preferenceKey, "vibrate_on")) {
            KeyboardPrefs keyboardPrefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
            this.setEnabled(keyboardPrefs.isVibrationOn());
        }
    }

    public void setOffIconResId(int offIconResId) {
        this.offIconResId = offIconResId;
    }

    public void setOnIconResId(int onIconResId) {
        this.onIconResId = onIconResId;
    }

    public void setStateProvider(SwitchStateProvider stateProvider) {
        this.stateProvider = stateProvider;
    }

    public void setChangeListener(OnSwitchChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setPreferenceKey(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }

    /**
     * Exactly one indicator is visible: on shows onIconView with the on icon, and off shows
     * offIconView with the off icon.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (this.enabled) {
            this.setIconResource(this.onIconResId);
            this.onIconView.setVisibility(View.VISIBLE);
            this.offIconView.setVisibility(View.GONE);
        } else {
            this.setIconResource(this.offIconResId);
            this.onIconView.setVisibility(View.GONE);
            this.offIconView.setVisibility(View.VISIBLE);
        }
    }

    public interface OnSwitchChangedListener {
        void onSwitchChanged(SwitchMenuItem item);
    }

    public interface SwitchStateProvider {
        boolean isOn();
    }

    /**
     * Creates the item at construction and forwards each setter to it; build returns that same
     * instance every time, so repeated builds share one item.
     */
    public static class SwitchMenuItemBuilder {
        protected SwitchMenuItem item;

        public SwitchMenuItemBuilder(Context context) {
            this.item = new SwitchMenuItem(context);
        }

        public SwitchMenuItem build() {
            return this.item;
        }

        public SwitchMenuItemBuilder setTitle(String title) {
            this.item.setTitle(title);
            return this;
        }

        public SwitchMenuItemBuilder setOnIconResId(int onIconResId) {
            this.item.setOnIconResId(onIconResId);
            return this;
        }

        public SwitchMenuItemBuilder setOffIconResId(int offIconResId) {
            this.item.setOffIconResId(offIconResId);
            return this;
        }

        public SwitchMenuItemBuilder setStateProvider(SwitchStateProvider stateProvider) {
            this.item.setStateProvider(stateProvider);
            return this;
        }

        public SwitchMenuItemBuilder setChangeListener(OnSwitchChangedListener changeListener) {
            this.item.setChangeListener(changeListener);
            return this;
        }

        public SwitchMenuItemBuilder setPreferenceKey(String key) {
            this.item.setPreferenceKey(key);
            return this;
        }
    }
}

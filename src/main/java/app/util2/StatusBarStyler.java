/*
 * Sets status and navigation bar colours for an activity through ImmersionBar, with one preset per
 * screen style. Each preset paints both bars with one colour resource, requests dark status text
 * and turns off the per-bar automatic dark mode. The presets differ in colour, in the global
 * autoDarkModeEnable flag and in whether keyboardEnable is turned on. Any exception during setup
 * is swallowed without logging.
 */
package app.util2;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class StatusBarStyler {
    public static final StatusBarStyler INSTANCE = new StatusBarStyler();

    private StatusBarStyler() {
    }

    public static final void applyStatusBar(Activity activity) {
        try {
            // The only preset that turns autoDarkModeEnable on.
            ImmersionBar.with(activity).barColor(R.color.status_bar).statusBarColor(R.color.status_bar)
                    .navigationBarColor(R.color.status_bar).statusBarDarkFont(true, 0.2f)
                    .autoStatusBarDarkModeEnable(false, 0.2f).autoNavigationBarDarkModeEnable(false, 0.2f)
                    .autoDarkModeEnable(true).navigationBarEnable(true).init();
        } catch (Exception unused) {
        }
    }

    public static final void applyDarkStatusBar(Activity activity) {
        try {
            // Adds keyboardEnable(true, 20), turning on ImmersionBar's keyboard adjustment with
            // the value 20 passed as given.
            ImmersionBar.with(activity).barColor(R.color.dark_status_bar).statusBarColor(R.color.dark_status_bar)
                    .navigationBarColor(R.color.dark_status_bar).statusBarDarkFont(true, 0.2f)
                    .autoStatusBarDarkModeEnable(false, 0.2f).autoNavigationBarDarkModeEnable(false, 0.2f)
                    .autoDarkModeEnable(false).navigationBarEnable(true).keyboardEnable(true, 20).init();
        } catch (Exception unused) {
        }
    }

    /**
     * Instance method, so callers reach it through INSTANCE.
     */
    public final void applyVipStatusBar(Activity activity) {
        try {
            ImmersionBar.with(activity).barColor(R.color.vip_bg).statusBarColor(R.color.vip_bg)
                    .navigationBarColor(R.color.vip_bg).statusBarDarkFont(true, 0.2f)
                    .autoStatusBarDarkModeEnable(false, 0.2f).autoNavigationBarDarkModeEnable(false, 0.2f)
                    .autoDarkModeEnable(false).navigationBarEnable(true).init();
        } catch (Exception unused) {
        }
    }

    public static final void applyStatusBarWithKeyboard(Activity activity) {
        try {
            // Same as applyStatusBar, but with autoDarkModeEnable off and the same keyboard
            // adjustment as applyDarkStatusBar.
            ImmersionBar.with(activity).barColor(R.color.status_bar).statusBarColor(R.color.status_bar)
                    .navigationBarColor(R.color.status_bar).statusBarDarkFont(true, 0.2f)
                    .autoStatusBarDarkModeEnable(false, 0.2f).autoNavigationBarDarkModeEnable(false, 0.2f)
                    .autoDarkModeEnable(false).navigationBarEnable(true).keyboardEnable(true, 20).init();
        } catch (Exception unused) {
        }
    }
}

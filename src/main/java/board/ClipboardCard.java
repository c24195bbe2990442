/*
 * Builds and runs a clipboard panel card. createView inflates the layout, colors the menu,
 * divider, back button and title from the theme, binds a KeyboardBackgroundController through a
 * ViewBinder, and shows the ClipboardFloatView popup in the pop container. onIntent registers a
 * size subscription, which onHide checks to reset the background height and onResume releases.
 * isAvailable reports the visible flag, which onHide sets true and onPause sets false. createView
 * must run before onHide, because onHide uses the controller that createView creates.
 */
package board;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bralerix.menu.view.pop.PopViewGroup;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.keyboard.prefs.ListenerHub;
import app.keyboard.ui.KeyboardBackgroundController;
import app.panel.PanelType;
import app.effect2.KeyboardUtils;
import app.theme.ThemeManager;
import app.view.binding.ViewBinder;
import featurecard.EventCard;
import menu.view.ClipboardFloatView;
import popup3.Popup;
import services.ServiceManager;
import services.ServiceType;
import statemachine.PooledAction;

public class ClipboardCard extends EventCard {

    /**
     * Set to a ClipboardFloatView in the constructor, shown into popContainer by createView and
     * dismissed from it by onPause.
     */
    protected Popup popController;
    private PopViewGroup popContainer;
    private AppCompatTextView titleView;
    private ViewBinder clipboardPresenter;
    /**
     * Obtained in onIntent. Its reset_size_pipeline property tells onHide to reset the background
     * height once.
     */
    private PooledAction sizeSubscription;
    private KeyboardBackgroundController adapterPresenter;
    private View rootView2;
    private boolean visible;

    public ClipboardCard() {
        this.popController = new ClipboardFloatView();
    }

    /**
     * Reloads the keyboard with the clipboard board type. The back button's click handler routes
     * here.
     */
    private void openClipboard() {
        KeyboardUtils.reloadBoard(PanelType.BOARD_CLIPBOARD);
    }

    private void setupViews() {
        View menuView = this.rootView2.findViewById(R.id.main_menu);
        // The theme named Dolomite gets a fixed mask color. Any other theme, or no current theme,
        // reads colorMenuBgMask and falls back to the literal default.
        if ("Dolomite".equals(ThemeManager.getInstance().getCurrent() != null
                ? ThemeManager.getInstance().getCurrent().getName() : null)) {
            menuView.setBackgroundColor(0x33FFFFFF);
        } else {
            menuView.setBackgroundColor(ThemeManager.getInstance().getInt("colorMenuBgMask", 0x33000000));
        }

        // Falls back to 0 when the theme has no colorSuggested entry. This one color tints the
        // back icon, the divider and the title.
        int textColor = ThemeManager.getInstance().getInt("colorSuggested", 0);
        this.popContainer = this.rootView2.findViewById(R.id.pop_container);
        AppCompatImageView backBtn = this.rootView2.findViewById(R.id.back_btn);
        // MULTIPLY mode scales the icon's pixels by textColor, so the icon takes on the theme's
        // text tint.
        backBtn.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
        backBtn.setOnClickListener(v -> this.onBackClick(v));

        // Keeps the RGB of textColor and forces alpha to 0x33. For example, 0xFF112233 becomes
        // 0x33112233.
        this.rootView2.findViewById(R.id.divider)
                .setBackgroundColor(0x33000000 | (textColor & 0xFFFFFF));
        this.titleView = this.rootView2.findViewById(sg.bigo.ads.R.id.title);
        this.titleView.setTextColor(textColor);
    }

    private void onBackClick(View view) {
        openClipboard();
    }

    @Override
    public boolean isAvailable() {
        return visible;
    }

    @Override
    public void onIntent(Intent intent) {
        super.onIntent(intent);
        // Released in onResume only when its name is non-empty. onHide skips the size reset
        // when it is null.
        this.sizeSubscription = ((ListenerHub) ServiceManager.getService(ServiceType.SERVICE_STATE))
                .register("BoardLayoutModule", "KeyboardSize");
    }

    @Override
    public View createView(ViewGroup container) {
        // The theme is set on the keyboard context before inflating, so the layout's theme
        // attributes resolve against AppTheme.
        Context context = KeyboardUtils.getContext();
        context.setTheme(R.style.AppTheme);

        RelativeLayout rootView = new RelativeLayout(context);
        // Inflating with a non-null root attaches the layout to rootView and returns rootView
        // itself, so rootView2 and rootView are the same view.
        this.rootView2 = LayoutInflater.from(context).inflate(R.layout.board_clipboard_module,
                rootView);

        // Must run before the title is set and the popup is shown, because it assigns titleView
        // and popContainer.
        this.setupViews();
        this.adapterPresenter = new KeyboardBackgroundController();
        this.clipboardPresenter = new ViewBinder(rootView);
        this.clipboardPresenter.bind(this.adapterPresenter).dispatchBind(null);

        String title = context.getResources().getString(R.string.clip_board);
        this.titleView.setText(title);
        // The popup is placed in popContainer and uses the animation container id and the same
        // title string as the header.
        this.popController.show(context, this.popContainer, R.id.tab_animation_container, title);
        return rootView;
    }

    @Override
    public void onResume() {
        // Guards the case where createView has not run yet.
        if (this.clipboardPresenter != null) {
            this.clipboardPresenter.dispatchUnbind();
        }
        if (this.sizeSubscription != null && !TextUtils.isEmpty(this.sizeSubscription.getName())) {
            this.sizeSubscription.release();
            // Clearing the field also turns off the size-reset branch in onHide until the next
            // onIntent registers again.
            this.sizeSubscription = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both checks guard a pause that arrives before createView has assigned the container.
        if (this.popController != null && this.popContainer != null) {
            this.popController.dismiss(this.popContainer);
        }
        this.visible = false;
    }

    @Override
    public void onHide() {
        super.onHide();
        this.visible = true;

        // The property works as a one-shot flag. After the height is reset it is cleared, so later
        // onHide calls only refresh the background.
        if (this.sizeSubscription != null
                && this.sizeSubscription.getProperty("reset_size_pipeline") != null) {
            this.adapterPresenter.resetBackgroundHeight();
            this.sizeSubscription.setProperty("reset_size_pipeline", null);
        }
        this.adapterPresenter.refreshBackground();
    }
}

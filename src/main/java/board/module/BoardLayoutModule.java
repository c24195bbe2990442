/*
 * Shows the keyboard layout menu as a card. createView inflates the menu into a new
 * RelativeLayout, colours it from the current theme, binds a KeyboardBackgroundController and
 * opens the popup under the layout title. Closing by the back button or by dismissal both dismiss
 * the popup and reload the layout board. onIntent registers a KeyboardSize state entry under this
 * card's name; onHide reads it, so onIntent and createView must precede onHide, and onResume
 * releases the entry.
 */
package board.module;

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

import app.effect2.KeyboardUtils;
import app.keyboard.prefs.ListenerHub;
import app.keyboard.ui.KeyboardBackgroundController;
import app.panel.PanelType;
import app.theme.BaseTheme;
import app.theme.ThemeManager;
import app.view.binding.ViewBinder;
import featurecard.BaseCard;
import menu.view.KeyboardMenuView;
import popup3.Popup;
import services.ServiceManager;
import services.ServiceType;
import statemachine.PooledAction;

import com.bralerix.menu.view.pop.PopViewGroup;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class BoardLayoutModule extends BaseCard {
    private boolean isResumed;
    /**
     * A KeyboardMenuView used as a Popup: shown into popContainer by createView and dismissed from
     * it on close.
     */
    protected Popup popupDismisser = new KeyboardMenuView();
    private View menuView;
    private PopViewGroup popContainer;
    private AppCompatTextView titleView;
    private PooledAction sizeStorage;
    private KeyboardBackgroundController sizeController;
    private ViewBinder viewBinder;

    private void closeMenu() {
        // popContainer is null until createView has run; the board is reloaded in any case.
        if (popupDismisser != null && popContainer != null) {
            popupDismisser.dismiss(this.popContainer);
        }
        KeyboardUtils.reloadBoard(PanelType.BOARD_LAYOUT);
    }

    private void setupMenuViews() {
        String key;
        View backButton = menuView.findViewById(R.id.main_menu);
        BaseTheme theme = ThemeManager.getInstance().getCurrent();
        if (theme != null) {
            key = ThemeManager.getInstance().getCurrent().getKey();
        } else {
            key = null;
        }

        // The suggestion colour, defaulting to 0, tints the back button, the divider and the
        // title.
        int suggestedColor = ThemeManager.getInstance().getInt("colorSuggested", 0);
        // A null theme gives a null key, which fails this literal equals check and falls to the
        // theme's colorMenuBgMask with its fixed default.
        if ("Dolomite".equals(key)) {
            backButton.setBackgroundColor(872415231);
        } else {
            backButton.setBackgroundColor(ThemeManager.getInstance().getInt("colorMenuBgMask", 855638016));
        }
        popContainer = menuView.findViewById(R.id.pop_container);
        AppCompatImageView menuBackBtn = menuView.findViewById(R.id.back_btn);
        // MULTIPLY scales the icon's own colours by the suggestion colour.
        menuBackBtn.setColorFilter(suggestedColor, PorterDuff.Mode.MULTIPLY);
        menuBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupDismisser != null && popContainer != null) {
                    popupDismisser.dismiss(popContainer);
                }
                KeyboardUtils.reloadBoard(PanelType.BOARD_LAYOUT);
            }
        });
        // Divider uses the suggestion colour at a fixed 20% alpha.
        menuView.findViewById(R.id.divider).setBackgroundColor(0x33000000 | (suggestedColor & 0x00FFFFFF));
        titleView = menuView.findViewById(sg.bigo.ads.R.id.title);
        titleView.setTextColor(suggestedColor);
    }

    @Override
    public boolean isAvailable() {
        return this.isResumed;
    }

    @Override
    public boolean isDismissible() {
        // Always closes the menu and allows dismissal.
        closeMenu();
        return true;
    }

    @Override
    public void onIntent(Intent intent) {
        super.onIntent(intent);
        sizeStorage = ((ListenerHub) ServiceManager.getService(ServiceType.SERVICE_STATE))
                .register("BoardLayoutModule", "KeyboardSize");
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        Context context = KeyboardUtils.getContext();
        // Applied before inflation, so the inflated AppCompat views take their attributes from
        // AppTheme.
        context.setTheme(R.style.AppTheme);
        RelativeLayout rootLayout = new RelativeLayout(context);
        // Inflating with a root attaches the layout to it and returns the root, so menuView is
        // rootLayout itself, and later lookups search the inflated children.
        menuView = LayoutInflater.from(context).inflate(R.layout.board_layout_module, rootLayout);
        setupMenuViews();
        sizeController = new KeyboardBackgroundController();
        viewBinder = new ViewBinder(rootLayout);
        // Bound with no host.
        viewBinder.bind(sizeController).dispatchBind(null);
        String title = context.getResources().getString(R.string.layout);
        titleView.setText(title);
        // Needs popContainer and titleView, which setupMenuViews set just above.
        popupDismisser.show(context, popContainer, R.id.tab_animation_container, title);
        return rootLayout;
    }

    @Override
    public void onResume() {
        if (viewBinder != null) {
            viewBinder.dispatchUnbind();
        }
        // Released only when the entry has a non-empty name, then dropped.
        if (sizeStorage != null && !TextUtils.isEmpty(sizeStorage.getName())) {
            sizeStorage.release();
            sizeStorage = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onHide() {
        isResumed = true;
        // reset_size_pipeline works as a one-shot flag: any non-null value causes one height
        // reset, then it is cleared so later calls only refresh the background.
        if (sizeStorage.getProperty("reset_size_pipeline") != null) {
            sizeController.resetBackgroundHeight();
            sizeStorage.setProperty("reset_size_pipeline", null);
        }
        sizeController.refreshBackground();
    }
}

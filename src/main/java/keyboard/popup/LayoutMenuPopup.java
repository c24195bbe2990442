/*
 * Builds the keyboard layout menu with four rows: normal, split, one-handed and floating. It marks
 * the mode currently in effect and switches modes when a row is tapped. setupMenu picks the active
 * row in a fixed priority: one-handed, then split (only when the board input is ready and
 * landscape separation is on), then floating, then normal. onClick turns off whichever other modes
 * are on, turns the chosen one on, refreshes the affected keyboard parts and logs the choice. Most
 * click paths end in reset, which drops the row references and reloads both the menu and layout
 * boards.
 */
package keyboard.popup;

import app.core.DensityUtils;
import app.effect2.KeyboardUtils;
import app.floating.FloatingKeyboardManager;
import app.keyboard.prefs.KeyboardPrefs;
import app.panel.PanelType;
import app.theme.ThemeManager;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import ads.AnalyticsLogger;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import board.module.BoardInputModule;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.ikeyboarduirestruct.pageddragdropgrid.SettingsLinearLayout;
import com.bralerix.inputmethod.keyboard.KeyboardRefresher;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import services.ServiceManager;
import services.ServiceType;

public class LayoutMenuPopup extends NonFocusableView implements View.OnClickListener {

    private Context context;
    private LatinIME ime;

    private boolean splitEnabled;

    protected int textColor;
    private ViewGroup normalLayout;
    private ViewGroup splitLayout;
    private ViewGroup oneHandLayout;
    private ViewGroup floatLayout;

    protected AppCompatTextView normalText;
    protected AppCompatTextView splitText;
    protected AppCompatTextView oneHandText;
    private AppCompatTextView floatText;

    private AppCompatImageView normalImg;
    private AppCompatImageView splitImg;
    private AppCompatImageView oneHandImg;
    private AppCompatImageView floatImg;

    /**
     * Keeps the LatinIME singleton as it is at construction time.
     */
    private LayoutMenuPopup(Context context, View view) {
        super(view);

        this.context = context;
        ime = LatinIME.getInstance();

        setupMenu();
    }

    /**
     * The layout root must be a SettingsLinearLayout, because findViews casts getView to that
     * type.
     */
    public static LayoutMenuPopup create(Context context) {
        SettingsLinearLayout view = (SettingsLinearLayout) View.inflate(context, R.layout.popup_layout, null);
        return new LayoutMenuPopup(context, view);
    }

    /**
     * findViews must run first because every later line uses the row fields. textColor is read
     * before applyIconTint because the tint uses it. All rows start deactivated, so exactly one
     * ends up activated.
     */
    private void setupMenu() {
        View parent = findViews();
        splitEnabled = KeyboardUtils.isBoardInputReady();
        textColor = ThemeManager.getInstance().getInt("colorSuggested", 0);
        normalText.setTextColor(textColor);
        splitText.setTextColor(textColor);
        oneHandText.setTextColor(textColor);
        floatText.setTextColor(textColor);
        applyIconTint(normalImg, R.drawable.menu_layout_normal);
        applyIconTint(splitImg, R.drawable.menu_layout_slip);
        applyIconTint(oneHandImg, R.drawable.menu_layout_one_hand);
        applyIconTint(floatImg, R.drawable.menu_layout_float);
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        normalLayout.setActivated(false);
        splitLayout.setActivated(false);
        oneHandLayout.setActivated(false);
        floatLayout.setActivated(false);
        // Without a ready board input the split row is hidden, and the split branch below can
        // never be chosen.
        if (!splitEnabled) {
            splitLayout.setVisibility(View.GONE);
        }

        // Despite its name, this value is applied to all four sides of the selection marker: 35dp
        // on a large layout and 12dp otherwise.
        int marginBottom = 0;
        if (KeyboardPrefs.isLargeLayout()) {
            marginBottom = DensityUtils.dpToPx(context, 35);
        } else {
            marginBottom = DensityUtils.dpToPx(context, 12);
        }
        View target;
        if (KeyboardPrefs.isOneHandEnabled()) {
            oneHandLayout.setActivated(true);
            target = parent.findViewById(R.id.one_hand_selected);
        } else if (splitEnabled && prefs.isLandscapeSeparate()) {
            splitLayout.setActivated(true);
            target = parent.findViewById(R.id.split_selected);
        } else if (FloatingKeyboardManager.getInstance().isFloatingAllowed()) {
            floatLayout.setActivated(true);
            target = parent.findViewById(R.id.float_selected);
        } else {
            normalLayout.setActivated(true);
            target = parent.findViewById(R.id.normal_selected);
        }


        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        layoutParams.setMargins(marginBottom, marginBottom, marginBottom, marginBottom);
        target.setLayoutParams(layoutParams);
        target.setVisibility(View.VISIBLE);

    }

    /**
     * Returns the root so setupMenu can look up the selection markers. Each of the four rows
     * routes its taps to onClick here.
     */
    private SettingsLinearLayout findViews() {
        SettingsLinearLayout parent = (SettingsLinearLayout) getView();
        normalLayout = parent.findViewById(R.id.normal);
        splitLayout = parent.findViewById(R.id.split);
        oneHandLayout = parent.findViewById(R.id.one_hand);
        floatLayout = parent.findViewById(R.id.fl_float);

        normalText = parent.findViewById(R.id.normal_text);
        splitText = parent.findViewById(R.id.split_text);
        oneHandText = parent.findViewById(R.id.one_hand_text);
        floatText = parent.findViewById(R.id.float_text);

        normalImg = parent.findViewById(R.id.normal_img);
        splitImg = parent.findViewById(R.id.split_img);
        oneHandImg = parent.findViewById(R.id.one_hand_img);
        floatImg = parent.findViewById(R.id.float_img);
        normalLayout.setOnClickListener(this);
        splitLayout.setOnClickListener(this);
        oneHandLayout.setOnClickListener(this);
        floatLayout.setOnClickListener(this);
        return parent;
    }

    /**
     * Loads the icon and multiplies it with textColor so the icon follows the theme's text color.
     * If the drawable cannot be loaded, the view is left as it is.
     */
    private void applyIconTint(AppCompatImageView imageView, int resId) {
        if (imageView == null)
            return;
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), resId, null);
        if (drawable != null) {
            drawable.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
            imageView.setImageDrawable(drawable);
        }
    }


    /**
     * Nulling the rows makes any later onClick on this instance take the early reset path.
     * Reloading BOARD_MENU and BOARD_LAYOUT rebuilds the menu with the new state.
     */
    public void reset() {
        normalLayout = null;
        splitLayout = null;
        oneHandLayout = null;
        floatLayout = null;
        KeyboardUtils.reloadBoard(PanelType.BOARD_MENU);
        KeyboardUtils.reloadBoard(PanelType.BOARD_LAYOUT);
    }

    @Override
    public void onClick(View v) {
        // A missing context or any missing row means the popup was already reset. The tap then
        // only reloads the boards.
        if (context == null) {
            reset();
            return;
        }
        if (normalLayout == null || splitLayout == null || oneHandLayout == null || floatLayout == null) {
            reset();
            return;
        }

        normalLayout.setActivated(false);
        splitLayout.setActivated(false);
        oneHandLayout.setActivated(false);
        floatLayout.setActivated(false);

        // The one-handed flag is read before any branch changes it, so each branch acts on the
        // state that was in effect when the row was tapped.
        boolean oneHandEnabled = KeyboardPrefs.isOneHandEnabled();
        v.setActivated(true);
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        int id = v.getId();
        // Resource ids are not compile-time constants here, so the switch runs on the row's index.
        switch (id == R.id.normal ? 0 : id == R.id.split ? 1 : id == R.id.one_hand ? 2 : id == R.id.fl_float ? 3 : -1) {
            case 0: // R.id.normal
                AnalyticsLogger.getInstance().logEventWithBundle("keyboard_menu_layout_normal", null, 2);
                // Choosing normal while floating only turns floating off and returns. One-handed
                // and split settings are left alone, and the boards are not reloaded.
                if (FloatingKeyboardManager.getInstance().isFloatingAllowed()) {
                    FloatingKeyboardManager.getInstance().setFloatingEnabled(false);
                    return;
                }
                if (oneHandEnabled) {
                    KeyboardPrefs.setOneHandEnabled(false);
                    LatinIME.getInstance().getKeyboardController().reset();
                    KeyboardUtils.openBoard(PanelType.BOARD_INPUT);
                    BoardInputModule module = (BoardInputModule) KeyboardUtils.getBoard(PanelType.BOARD_INPUT);
                    if (module != null) {
                        module.resetBoardLayout();
                    }
                }
                if (prefs.isLandscapeSeparate()) {
                    prefs.setLandscapeSeparate(false);
                    KeyboardRefresher.refresh();
                    if (KeyboardUtils.getBoardPresenter() != null) {
                        KeyboardUtils.getBoardPresenter().refreshLayout();
                    }
                }
                break;
            case 1: // R.id.split
                // If split is already on, the switch breaks straight to reset, and the split event
                // is not logged.
                if (prefs.isLandscapeSeparate()) {
                    break;
                }
                if (FloatingKeyboardManager.getInstance().isFloatingAllowed()) {
                    FloatingKeyboardManager.getInstance().setFloatingEnabled(false);
                }
                if (oneHandEnabled) {
                    LatinIME.getInstance().getKeyboardController().reset();
                    KeyboardUtils.openBoard(PanelType.BOARD_INPUT);
                    KeyboardPrefs.setOneHandEnabled(false);
                    BoardInputModule module = (BoardInputModule) KeyboardUtils.getBoard(PanelType.BOARD_INPUT);
                    if (module != null) {
                        module.resetBoardLayout();
                    }
                }
                // After floating and one-handed are cleared, landscape separation is turned on and
                // the keyboard and board layout are refreshed.
                prefs.setLandscapeSeparate(true);
                KeyboardRefresher.refresh();
                if (KeyboardUtils.getBoardPresenter() != null) {
                    KeyboardUtils.getBoardPresenter().refreshLayout();
                }
                AnalyticsLogger.getInstance().logEventWithBundle("keyboard_menu_layout_split", null, 2);
                break;
            case 2: // R.id.one_hand
                // If one-handed mode is already on, the tap returns without a reset.
                if (oneHandEnabled) {
                    return;
                }
                AnalyticsLogger.getInstance().logEventWithBundle("keyboard_menu_layout_one_hand", null, 2);
                // While floating, one-handed is enabled and floating is turned off, and the method
                // returns at once. The remaining one-handed setup is skipped on this path.
                if (FloatingKeyboardManager.getInstance().isFloatingAllowed()) {
                    KeyboardPrefs.setOneHandEnabled(true);
                    FloatingKeyboardManager.getInstance().setFloatingEnabled(false);
                    return;
                }
                if (prefs.isLandscapeSeparate()) {
                    prefs.setLandscapeSeparate(false);
                    KeyboardRefresher.refresh();
                }
                // The flag is set before the controller reset and the board reopen, so the rebuilt
                // input board reads one-handed mode when it refreshes.
                KeyboardPrefs.setOneHandEnabled(true);
                LatinIME.getInstance().getKeyboardController().reset();
                KeyboardUtils.openBoard(PanelType.BOARD_INPUT);
                BoardInputModule inputModule = (BoardInputModule) KeyboardUtils.getBoard(PanelType.BOARD_INPUT);
                if (inputModule != null) {
                    inputModule.refreshBoard();
                }
                break;
            case 3: // R.id.fl_float
                // If floating is already on, the tap returns without a reset.
                if (FloatingKeyboardManager.getInstance().isFloatingAllowed()) {
                    return;
                }
                if (prefs.isLandscapeSeparate()) {
                    prefs.setLandscapeSeparate(false);
                    KeyboardRefresher.refresh();
                }

                if (oneHandEnabled) {
                    KeyboardPrefs.setOneHandEnabled(false);
                    BoardInputModule module = (BoardInputModule) KeyboardUtils.getBoard(PanelType.BOARD_INPUT);
                    if (module != null) {
                        module.resetBoardLayout();
                    }
                }
                FloatingKeyboardManager.getInstance().setFloatingEnabled(true);
                // No break follows the logging, so control falls into default and then leaves the
                // switch to reset.
                AnalyticsLogger.getInstance().logEventWithBundle("keyboard_menu_layout_float", null, 2);
            default:
                break;
        }
        reset();
    }
}

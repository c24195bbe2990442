/*
 * Owns the keyboard's themed root input view and the five panel stacks placed in it, and maps
 * input-method lifecycle callbacks onto them. onCreateView inflates the root and builds the stacks
 * plus a toast window; the other callbacks and public methods then push, pop, find or clear panels
 * by level, from 0 for the main stack to 4 for the floating one. Each method that touches the
 * stacks does nothing, or returns null or false, before onCreateView has run.
 */
package inputview;

import app.model3.TaggedValue;

import app.panel.PanelStack;
import app.panel.PanelType;
import app.panel.ToastWindow;

import app.theme.BaseTheme;
import app.theme.ThemeManager;

import ads.EmojiBoardTrigger;
import ads.StickerManager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import featurecard.BaseCard;

import app.floating.FloatingKeyboardManager;

import app.popup2.PopupManager;

import org.greenrobot.eventbus.EventBus;

public class InputViewController implements InputLifecycle {
    /**
     * The context passed to onCreateView wrapped with the current theme's style; null until that
     * call.
     */
    private Context context;
    private InputRootView inputRootView;
    /**
     * All five are created together with panelState in onCreateView, so a non-null mainContainer
     * means the others exist too; the null checks on mainContainer alone rely on this.
     */
    private PanelStack mainContainer, secondaryContainer,
            extraContainer, popContainer, floatContainer;
    private ToastWindow panelState;

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // Empties every stack; does nothing before onCreateView.
        releaseContainers();
    }

    @Override
    public void onBindView(View view) {

    }

    @Override
    public void onResetView() {

    }

    /**
     * 配置发生改变
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The stacks are only emptied here, not rebuilt; they stay empty until a panel is pushed
        // or onCreateView runs again.
        releaseContainers();
        PopupManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onStartInput(EditorInfo info, boolean restarting) {

    }

    /**
     * 重新编辑输入框。
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        // The root view is told first, then the editor info is posted twice on the default
        // EventBus under tags 7 and 13; all of this is skipped before onCreateView, while the
        // floating keyboard manager is updated in every case.
        if (null != inputRootView) {
            inputRootView.onStartInputView();
            EventBus.getDefault().post(new TaggedValue(7, info));
            EventBus.getDefault().post(new TaggedValue(13, info));
        }
        FloatingKeyboardManager.getInstance().updateForInput(info, restarting);
    }

    @Override
    public void onWindowShown(boolean state) {

    }

    @Override
    public void onWindowHidden() {
        // Both calls go to singletons, so they run even when no input view has been created.
        EmojiBoardTrigger.getInstance().tryShowEmojiBoard();
        StickerManager.getInstance().showToolbarRedDot();
    }

    @Override
    public void onHideWindow() {
        if (null != inputRootView) {
            inputRootView.onHideWindow();
        }

        // Returns to the resting layout: main stack popped to its root, secondary stack emptied
        // with popAll, the other three cleared and the toast window hidden; showContainers
        // performs the same steps.
        if (null != mainContainer){
            mainContainer.popToRoot();
            secondaryContainer.popAll();
            extraContainer.clear();
            popContainer.clear();
            floatContainer.clear();
            panelState.hide();
        }
    }

    @Override
    public void onFinishInput() {

    }

    @Override
    public void onCreateView(Context context) {
        // The panels of an input view made before are released, so none of them stays listening.
        releaseContainers();
        // The theme is loaded if none is current, and its style id is wrapped around the context
        // so views inflated from this.context resolve the theme's attributes.
        final BaseTheme theme = ThemeManager.getInstance().getCurrentOrLoad(context);
        this.context = new ContextThemeWrapper(context, theme.getRenderer().getThemeStyleId());
        // Inflated without a parent view; getInputRootView hands it out.
        inputRootView = (InputRootView) LayoutInflater.from(this.context).inflate(R.layout.kika_root_view, null);
        // Each stack wraps one container view of the root, built in level order 0 to 4 as
        // getContainer maps them.
        mainContainer = new PanelStack(inputRootView.getKeyboardContainer());
        secondaryContainer = new PanelStack(inputRootView.getSecondaryContainer());
        extraContainer = new PanelStack(inputRootView.getExtraContainer());
        popContainer = new PanelStack(inputRootView.getPopContainer());
        floatContainer = new PanelStack(inputRootView.getFloatContainer());
        panelState = new ToastWindow();

        // The input board is pushed first, with no Intent data, so it is the bottom panel of the
        // main stack.
        mainContainer.push(PanelType.BOARD_INPUT, null);
    }

    @Override
    public void onUpdateLayout(int src, int state, int y, int maxValue, int leftPadding, int rightPadding) {

    }

    @Override
    public void onRecycle() {
        // Each stack gets a back action, popup stack first, then main, secondary and floating; the
        // extra stack is not included.
        if(popContainer!=null){
            popContainer.dispatchBack();
        }
        if(mainContainer!=null){
            mainContainer.dispatchBack();
        }
        if(secondaryContainer!=null){
            secondaryContainer.dispatchBack();
        }
        if(floatContainer!=null){
            floatContainer.dispatchBack();
        }
    }

    /**
     * Empties all five stacks and hides the toast window; hideContainers does the same, while
     * showContainers and onHideWindow keep the main stack's root panel.
     */
    private void releaseContainers() {
        if (null != mainContainer) {
            mainContainer.clear();
            secondaryContainer.clear();
            popContainer.clear();
            extraContainer.clear();
            floatContainer.clear();
            panelState.hide();
        }
    }
    public void hideContainers() {
        if (null != mainContainer) {
            mainContainer.clear();
            secondaryContainer.clear();
            extraContainer.clear();
            popContainer.clear();
            floatContainer.clear();
            panelState.hide();
        }
    }

    public void showContainers() {
        if (null != mainContainer) {
            mainContainer.popToRoot();
            secondaryContainer.popAll();
            extraContainer.clear();
            popContainer.clear();
            floatContainer.clear();
            panelState.hide();
        }
    }

    public InputRootView getInputRootView(){
        return inputRootView;
    }

    /**
     * Searches the stack matching the panel's level: 0 main, 1 secondary, 2 extra, 3 popup, 4
     * floating. Any other level falls back to main, so a level of 9 is searched there; null before
     * onCreateView.
     */
    public BaseCard getPanel(PanelType panelType) {
        if (null == mainContainer) {
            return null;
        }
        switch (panelType.getLevel()) {
            case 1:
                return secondaryContainer.findPanel(panelType);
            case 2:
                return extraContainer.findPanel(panelType);
            case 3:
                return popContainer.findPanel(panelType);
            case 4:
                return floatContainer.findPanel(panelType);
            case 0:
                return mainContainer.findPanel(panelType);
            default:
                return mainContainer.findPanel(panelType);
        }
    }

    /**
     * Same mapping and fallback to main as getPanel; each result is null before onCreateView.
     */
    public PanelStack getContainer(int level) {
        switch (level) {
            case 0:
                return mainContainer;
            case 1:
                return secondaryContainer;
            case 2:
                return extraContainer;
            case 3:
                return popContainer;
            case 4:
                return floatContainer;
            default:
                return mainContainer;
        }
    }

    /**
     * The themed context from onCreateView, or null before it.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Only a duration of 1 gives a long toast; 0 or any other value gives a short one. The
     * application context is used, not the themed one.
     */
    public void showToast(String msg, int duration) {
        Toast.makeText(AppContext.getInstance().getContext(), msg, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * True if the top panel of the popup, secondary, main or floating stack is visible, checked in
     * that order; the extra stack is not consulted, and false is returned before onCreateView.
     */
    public boolean hasVisibleContainer() {
        if (null != popContainer && popContainer.isTopVisible()) {
            return true;
        }

        if (null != secondaryContainer && secondaryContainer.isTopVisible()) {
            return true;
        }

        if (null != mainContainer && mainContainer.isTopVisible()) {
            return true;
        }

        if (null != floatContainer && floatContainer.isTopVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Pops the panel from its level's stack; unlike getPanel, an unknown level such as 9 does
     * nothing.
     */
    public void closePanel(PanelType panelType) {
        if (null == mainContainer) {
            return;
        }
        switch (panelType.getLevel()) {
            case 1:
                secondaryContainer.popPanel(panelType);
                break;
            case 2:
                extraContainer.popPanel(panelType);
                break;
            case 3:
                popContainer.popPanel(panelType);
                break;
            case 4:
                floatContainer.popPanel(panelType);
                break;
            case 0:
                mainContainer.popPanel(panelType);
                break;
            default:
                break;
        }
    }

    /**
     * The root view is told of the open before the push, even when the level is unknown and
     * nothing gets pushed.
     */
    public void openPanel(PanelType panelType, Intent data) {
        if (null == mainContainer) {
            return;
        }
        if (null != inputRootView) {
            inputRootView.onPanelOpen();
        }

        switch (panelType.getLevel()) {
            case 1:
                secondaryContainer.push(panelType, data);
                break;
            case 2:
                extraContainer.push(panelType, data);
                break;
            case 3:
                popContainer.push(panelType, data);
                break;
            case 4:
                floatContainer.push(panelType, data);
                break;
            case 0:
                mainContainer.push(panelType, data);
                break;
            default:
                break;
        }
    }
}

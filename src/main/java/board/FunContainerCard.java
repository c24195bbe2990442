/*
 * Hosts the fun panel with its emoji, sticker, emoticon, text-art and terms tabs. createView
 * builds a FunContainerLayout with a FunBottomView pinned to the bottom and a FunContainerView
 * above it, binds a background controller, then applies any tab request carried by the stored
 * intent. onIntent and onNewIntent capture the intent's source and type extras. applyPendingIntent
 * turns those extras into a tab selection and clears them so they apply only once. onHide resumes
 * the container and submits an IO task that syncs the emoji style, and onResume cancels that task
 * by its id; each tab change is logged through reportTabShown.
 */
package board;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalrara.modulesystem.workman.WorkMan;
import com.zalrara.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunBottomView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerLayout;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;
import ads.EmojiBoardTrigger;

import app.core.PackageUtil;
import app.effect2.TaldaLiaViews;
import app.effect2.KeyboardUtils;
import app.emoji.EmojiPrefs;
import app.keyboard.prefs.EmojiLoader;
import app.keyboard.prefs.KeyboardPrefs;
import app.keyboard.ui.KeyboardBackgroundController;
import app.model3.TaggedValue;
import app.popup2.EmoticonPopup;
import app.popup2.PopupManager;
import app.theme.ThemeManager;
import app.view.binding.ViewBinder;
import com.bralerix.application.AppContext;

import featurecard.BaseCard;

import app.perf.GlRenderer;

import services.ServiceManager;
import services.ServiceType;

import org.greenrobot.eventbus.EventBus;

import allemex.AllemexManager;

public class FunContainerCard extends BaseCard implements FunContainerView.OnFunTypeChangedListener {

    private FunContainerView funContainerView;
    private FunBottomView bottomView;
    private ViewBinder funPresenter;
    private KeyboardBackgroundController presenter;
    /**
     * Id returned by WorkMan for the emoji sync task submitted in onHide, and cancelled in
     * onResume. It is 0 until onHide first runs.
     */
    private int taskId;
    /**
     * Starts as emoji, is updated by onFunTypeChanged, and is read by reportTabShown to pick the
     * analytics event.
     */
    private FunModel.FunType funType = FunModel.FunType.FUN_TYPE_EMOJI;
    /**
     * Intent from the last onIntent or onNewIntent call. It may be null.
     */
    private Intent pendingIntent;
    /**
     * The source extra. A non-empty value is what makes applyPendingIntent act at all.
     */
    private String source;
    private String pendingType;

    private int getBgColor() {
        return ThemeManager.getInstance().getInt("emojiBottomgBgColor", 0);
    }

    /**
     * Resets the stored emoji style and reloads the emoji service when the style is non-empty,
     * names no installed package, and is neither "default" nor "system" (ignoring case). For
     * example, an empty style or "System" skips the reset.
     */
    private static void syncEmojiSettings(Class clazz) {
        KeyboardPrefs keyboardSettings = (KeyboardPrefs) ServiceManager.getService(ServiceType.SERVICE_SETTING);
        String emojiStyle = keyboardSettings.getEmojiStyle();
        String str = "";
        if (TextUtils.isEmpty(emojiStyle)) {
            emojiStyle = str;
        }
        if (!TextUtils.isEmpty(emojiStyle) && !PackageUtil.isPackageInstalled(AppContext.getInstance().getContext(),
                emojiStyle) && !"default".equalsIgnoreCase(emojiStyle)
                && !"system".equalsIgnoreCase(emojiStyle)) {
                    keyboardSettings.refreshEmojiStyle();
                    ((EmojiLoader) ServiceManager.getService(ServiceType.SERVICE_EMOJI))
                            .reload(true);
        }
        // The first event is posted only while the AllemexManager flag is set. The second is
        // posted whether or not the style was reset.
        if (AllemexManager.getInstance().isFlagSet()) {
            EventBus.getDefault().post(new TaggedValue(5));
        }
        EventBus.getDefault().post(new TaggedValue(28));
    }

    /**
     * Maps the current tab to its own analytics event. A null or unlisted type logs nothing.
     */
    private void reportTabShown() {
        if (this.funType == null) {
            return;
        }
        switch (this.funType) {
            case FUN_TYPE_EMOJI:
                AnalyticsLogger.getInstance().logEvent("kb_emoji_tab_show", 2);
                return;
            case FUN_TYPE_STICKER:
                AnalyticsLogger.getInstance().logEvent("kb_sticker_tab_show", 2);
                return;
            case FUN_TYPE_EMOTICON:
                AnalyticsLogger.getInstance().logEvent("kb_textface_tab_show", 2);
                return;
            case FUN_TYPE_TEXT_ART:
                AnalyticsLogger.getInstance().logEvent("kb_talletor_tab_show", 2);
                return;
            case FUN_TYPE_TERMS:
                AnalyticsLogger.getInstance().logEvent("kb_terms_tab_show", 2);
                return;
            default:
                return;
        }
    }

    /**
     * With no source extra this returns at once, so the current tab is left as it is.
     */
    private void applyPendingIntent() {
        if (TextUtils.isEmpty(this.source)) {
            return;
        }

        this.funContainerView.setIntent(this.pendingIntent);

        // An empty string replaces null because a switch on a null String throws
        // NullPointerException.
        if (this.pendingType == null) {
            this.pendingType = "";
        }

        FunModel.FunType type = null;

        String str = this.pendingType;
        // Any type other than the three names, including an empty one, selects the sticker tab.
        // For example, source set with type "emoticon" selects FUN_TYPE_EMOTICON, while source set
        // with no type selects stickers.
        switch (str) {
            case "talletor":
                type = FunModel.FunType.FUN_TYPE_TEXT_ART;
                break;

            case "terms":
                type = FunModel.FunType.FUN_TYPE_TERMS;
                break;

            case "emoticon":
                type = FunModel.FunType.FUN_TYPE_EMOTICON;
                break;

            default:
                type = FunModel.FunType.FUN_TYPE_STICKER;
                break;
        }

        // The tab is selected with the false flag, and then the chosen type is broadcast in a
        // TaggedValue event.
        this.funContainerView.selectFunType(type, false);
        EventBus.getDefault().post(new TaggedValue(25, type));

        // Stripping the extras from both the intent and the fields makes the request one-shot. A
        // later createView that reuses the same intent finds no source.
        if (this.pendingIntent != null) {
            this.pendingIntent.removeExtra("source");
            this.source = null;
            this.pendingIntent.removeExtra("type");
            this.pendingType = null;
        }
    }

    @Override
    public boolean isAvailable() {
        // True only while the container view exists and is currently shown on screen.
        return this.funContainerView != null && this.funContainerView.isShown();
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    @Override
    public View createView(ViewGroup container) {
        Context context = KeyboardUtils.getContext();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FunContainerLayout rootView = new FunContainerLayout(context);
        rootView.setLayoutParams(params);

        // bottomView gets its id before the container's params refer to it with the ABOVE rule.
        this.bottomView = new FunBottomView(container.getContext());
        this.bottomView.setId(R.id.bottom_view);

        // Height comes from the bottom-bar dimension, and the bar is pinned to the parent's bottom
        // edge.
        RelativeLayout.LayoutParams funBottomParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                container.getResources().getDimensionPixelOffset(R.dimen.keyboard_fun_container_bottom_height));
        funBottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        this.bottomView.setLayoutParams(funBottomParams);
        // Tab models for the bottom bar are built from the keyboard context.
        this.bottomView.setFunModels(TaldaLiaViews.createFunModels(context));
        this.bottomView.setBackgroundColor(getBgColor());
        rootView.addView(this.bottomView);

        this.funContainerView = new FunContainerView(container.getContext());
        this.funContainerView.setVisibility(View.VISIBLE);
        this.funContainerView.setId(R.id.container_view);
        RelativeLayout.LayoutParams funContainerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        funContainerParams.addRule(RelativeLayout.ABOVE, R.id.bottom_view);
        this.funContainerView.setLayoutParams(funContainerParams);
        this.funContainerView.setOnFunTypeChangedListener(this);
        rootView.addView(this.funContainerView);

        // Receives the intent stored by an earlier onIntent, so that intent reaches the first
        // layout.
        this.funContainerView.initialize(this.pendingIntent);

        this.presenter = new KeyboardBackgroundController();
        this.funPresenter = new ViewBinder(rootView);
        this.funPresenter.bind(this.presenter).dispatchBind(null);
        // Runs after initialize, so a requested tab overrides the container's initial selection.
        applyPendingIntent();
        reportTabShown();
        return rootView;
    }

    /**
     * Undoes the work of createView and onHide: it releases the container, unbinds the presenter
     * and cancels the last emoji sync task.
     */
    @Override
    public void onResume() {
        if(this.funContainerView != null)
        {
            this.funContainerView.release();
        }
        this.funPresenter.dispatchUnbind();
        WorkMan.getInstance().cancel(this.taskId);
    }

    @Override
    public void onPause() {
        if(this.funContainerView != null)
        {
            this.funContainerView.pause();
        }

        // Only an open EmoticonPopup is dismissed. Any other popup stays up.
        if (PopupManager.getInstance().isShowing(EmoticonPopup.class))
        {
            PopupManager.getInstance().dismissPopup();
        }

        EventBus.getDefault().post(new TaggedValue(31));
    }

    @Override
    public void onHide() {
        // Requires createView to have run, because the presenter is assigned there.
        this.presenter.refreshBackground();

        if(this.funContainerView != null)
        {
            this.funContainerView.resume();
        }
        // Reload emoji style setting if any
        this.taskId = WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), d -> {
            syncEmojiSettings(d);
        });
    }

    @Override
    public void onIntent(Intent intent) {
        GlRenderer.getInstance().prepare();
        EmojiPrefs.markEntered();
        // The intent is stored even when null. Extras are read only from a non-null intent, so a
        // null intent keeps the previous source and type.
        this.pendingIntent = intent;

        if (intent != null) {
            this.source = intent.getStringExtra("source");
            this.pendingType = intent.getStringExtra("type");
        }
    }

    @Override
    public void onFunTypeChanged(FunModel.FunType funType, FunModel.FunType funType2) {
        this.funType = funType2;
        EmojiBoardTrigger.getInstance().setFunType(funType2);
        reportTabShown();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Unlike onIntent, the request is applied at once. This expects createView to have run,
        // since applyPendingIntent uses funContainerView whenever a source is present.
        this.pendingIntent = intent;
        if (intent != null) {
            this.source = intent.getStringExtra("source");
            this.pendingType = intent.getStringExtra("type");
        }
        applyPendingIntent();
        reportTabShown();
    }
}

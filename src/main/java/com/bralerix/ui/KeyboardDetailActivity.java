/*
 * Shows one keyboard style's preview and lets the user apply it, with a banner, an entry
 * interstitial and an exit interstitial around that flow. Intent extras read in initViews fill the
 * page fields, which onResume hands to ApplyViewModel. An Apply click starts applyWithDelay, and
 * the observed ApplyState drives the button, the spinner and, on APPLIED, the jump to
 * KeyboardNewTryActivity followed by finish. The finish override shows the exit interstitial when
 * initViews decided one is due, so back presses and a successful apply both pass that check. An
 * author panel made of mask, arrow and layout opens from the info button and is closed by the
 * mask, back, onStop, or before the report and block dialogs.
 */
package com.bralerix.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelLazy;

import app.ads2.ApplyViewModel;
import app.ads2.NativeAdViewModel4;
import app.ads2.TabAdViewModel2;

import app.api.ApiCallback;
import app.api.NetworkModule;
import app.api.StickerApi;

import app.binding.KeyboardDetailBinding;

import app.config.AdBlockBilling;

import clicks.DebouncedClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.raltanor.model.LightingStyle;
import com.bralerix.model.app.ResultData;
import com.bralerix.ui.viewmodel.BaseShowDialogAct;
import com.bralerix.vip.VipSquareActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;
import ads.InputMethodSetup;

import app.core.RemoteConfigCache;

import app.debug.EventExtras;

import com.bumptech.glide.load.engine.GlideException;
import kotlin.Lazy;

import retrofit2.Response;

import app.unlock.state.ApplyState;

import com.bumptech.glide.request.RequestListener;
import app.theme.ThemeSelector;

import app.countdown.ToastHelper;

import app.util2.ActivityStack;
import app.util2.StatusBarStyler;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 键盘详情页
 * 使用 ViewBinding 进行视图绑定
 * 使用 ApplyViewModel 处理应用逻辑和状态管理
 */
public final class KeyboardDetailActivity extends BaseShowDialogAct<KeyboardDetailBinding> {

    /**
     * Created on first getValue, each scoped to this activity's ViewModelStore; the constructor
     * picks their factories.
     */
    private final Lazy bannerViewModel;
    private final Lazy interstitialViewModel;
    private final Lazy applyViewModel;

    /**
     * Parcelable style from the intent; when it is missing, the name and preview URL are null, the
     * author line shows the text null, and block requests send the id as the text null.
     */
    private LightingStyle keyboardStyle;
    private String title;
    private String styleName;
    /**
     * From the VIP_RESOURCE extra, default false; passed with title and styleName to initPageState
     * on every resume.
     */
    private boolean vipResource;
    private String stylePreviewUrl;
    /**
     * Set true in initViews and handed to KeyboardNewTryActivity when the apply reaches APPLIED.
     */
    private boolean vipWaiting;
    /**
     * Set when an Apply click is diverted to the input method setup dialog; the next click that
     * gets past the setup check clears it along with ThemeSelector's pending state.
     */
    private boolean pendingApply;
    /**
     * Decided once in initViews by shouldShowBackAd and read by finish to choose whether to show
     * the exit interstitial.
     */
    private boolean needsInterstitial;
    /**
     * Request code for the VIP page; onActivityResult matches it to hide the ad areas when that
     * page returns RESULT_OK.
     */
    private final int vipRequestCode;

    public KeyboardDetailActivity() {
        kotlin.jvm.functions.Function0 nativeBannerFactory = ThemeNativeBannerInit.INSTANCE;
        // The banner ViewModel gets the NativeAdFactory from ThemeNativeBannerInit; the activity's
        // default factory is used only if that producer is null.
        kotlin.jvm.functions.Function0 bannerFactoryProducer = nativeBannerFactory == null
                ? new ViewModelFactoryProviderA(this) : nativeBannerFactory;
        // ViewModelLazy defers creation until getValue, when the store, factory and extras
        // producers are invoked; each extras producer gets no custom producer, so the activity's
        // default extras apply.
        bannerViewModel = new ViewModelLazy(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(NativeAdViewModel4.class),
                new ViewModelStoreProviderA(this), bannerFactoryProducer,
                new CreationExtrasProviderA(null, this));
        kotlin.jvm.functions.Function0 interstitialFactoryProducer = new ViewModelFactoryProviderB(this);
        interstitialViewModel = new ViewModelLazy(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TabAdViewModel2.class),
                new ViewModelStoreProviderB(this), interstitialFactoryProducer,
                new CreationExtrasProviderB(null, this));
        kotlin.jvm.functions.Function0 applyFactoryProducer = new ViewModelFactoryProviderC(this);
        applyViewModel = new ViewModelLazy(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ApplyViewModel.class),
                new ViewModelStoreProviderC(this), applyFactoryProducer,
                new CreationExtrasProviderC(null, this));
        vipRequestCode = 5001;
    }

    private final TabAdViewModel2 getInterstitialViewModel() {
        return (TabAdViewModel2) interstitialViewModel.getValue();
    }

    private final ApplyViewModel getApplyViewModel() {
        return (ApplyViewModel) applyViewModel.getValue();
    }


    private NativeAdViewModel4 getBannerViewModel() {
        return (NativeAdViewModel4) bannerViewModel.getValue();
    }

    @Override
    public KeyboardDetailBinding createBinding() {
        return KeyboardDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public String getPageName() {
        return "KeyboardDetailActivity";
    }

    @Override
    public void setupStatusBar() {
        StatusBarStyler.applyStatusBar(this);
    }

    @Override
    public void finish() {
        // A call made while the activity is already finishing skips the ad logic, so the exit
        // interstitial is tried at most once per close.
        if (isFinishing()) {
            super.finish();
            return;
        }
        // 返回时展示插屏广告
        if (needsInterstitial) {
            // The ad is shown on the first activity in ActivityStack rather than on this one,
            // which is closing; it is skipped when the stack has none or ad blocking is on.
            Activity activity = ActivityStack.getFirstActivity();
            if (activity != null && !AdBlockBilling.isAdBlockEnabled()) {
                Activity current = ActivityStack.getFirstActivity();
                if (current != null) {
                    activity = current;
                }
                getInterstitialViewModel().showTabAdIfReady(activity);
            }
        }
        // The platform finish runs in every case, after any ad request.
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Banner load comes first, then views and intent data, then the status observer, and the
        // entry ad last; initViews also sets needsInterstitial, which finish reads later.
        super.onCreate(savedInstanceState);
        loadBannerAd();
        initViews();
        observeApplyStatus();
        showEnterAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The apply job is released only at destruction; onPause merely cancels it and onResume
        // re-initialises the page state.
        getApplyViewModel().releaseJob();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getApplyViewModel().cancelJob();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // title, styleName and vipResource are filled by initViews during onCreate, which always
        // precedes onResume.
        getApplyViewModel().initPageState(title, styleName, vipResource);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the author panel on stop so it is not still open when the user comes back.
        if (getBinding().contentLayout.getVisibility() == View.VISIBLE) {
            getBinding().contentLayout.setVisibility(View.INVISIBLE);
            getBinding().contentMask.setVisibility(View.INVISIBLE);
            getBinding().contentArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化视图和数据
     */
    private void initViews() {
        // 从 Intent 获取数据
        title = getIntent().getStringExtra("title");
        // This key must match the one IntentFactory writes, spelling included, or the style
        // arrives as null.
        keyboardStyle = getIntent().getParcelableExtra("keybaord_style");
        styleName = keyboardStyle != null ? keyboardStyle.getName() : null;
        vipResource = getIntent().getBooleanExtra("VIP_RESOURCE", false);
        stylePreviewUrl = keyboardStyle != null ? keyboardStyle.getStylePreview() : null;
        vipWaiting = true;

        // 广告容器：广告屏蔽开关开启时不显示底部广告容器
        if (!AdBlockBilling.isAdBlockEnabled()) {
            ActivityStack.getFirstActivity();
            getBinding().adFrame.setVisibility(View.VISIBLE);
        } else {
            getBinding().adFrame.setVisibility(View.GONE);
        }

        // 广告屏蔽开启时隐藏 VIP Layout
        if (AdBlockBilling.isAdBlockEnabled()) {
            getBinding().vipLayout.setVisibility(View.GONE);
        }

        // 判断是否可展示返回广告
        needsInterstitial = getApplyViewModel().shouldShowBackAd();

        // The loading animation runs until Glide reports success or failure; both callbacks stop
        // it and hide the loading layout, and both return false so Glide still updates previewIv
        // itself.
        getBinding().progress.playAnimation();
        ((RequestBuilder) Glide.with(this).load(stylePreviewUrl).listener(
                new RequestListener() {

                    @Override
                    public boolean onLoadFailed(
                            GlideException exception,
                            Object model,
                            Target target,
                            boolean isFirstResource
                    ) {
                        Intrinsics.checkNotNullParameter(target, "target");
                        getBinding().progress.cancelAnimation();
                        getBinding().loadingLayout.setVisibility(View.GONE);
                        return false;
                    }

                    // Untyped entry point that casts the resource to Drawable and forwards to the
                    // typed overload below.
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target,
                                     com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource
                    ) {
                        return onResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    public boolean onResourceReady(
                            Drawable resource,
                            Object model,
                            Target target,
                            com.bumptech.glide.load.DataSource dataSource,
                            boolean isFirstResource
                    ) {
                        // A null resource, model or dataSource throws here before the loading
                        // overlay is hidden.
                        Intrinsics.checkNotNullParameter(resource, "resource");
                        Intrinsics.checkNotNullParameter(model, "model");
                        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                        getBinding().progress.cancelAnimation();
                        getBinding().loadingLayout.setVisibility(View.GONE);
                        return false;
                    }
                }).placeholder(R.drawable.keyboard_placeholder_corners_16dp)).into(getBinding().previewIv);
        // 设置点击事件
        getBinding().ivBack.setOnClickListener(v -> {
            // The back button goes through onBackPressed, so an open author panel is closed first
            // instead of leaving the page.
            onBackPressed();
        });

        // Apply 按钮点击逻辑
        getBinding().tvApply.setOnClickListener(v -> {
            // 输入法尚未设置好时，先弹出设置引导，返回后再次点击才执行应用
            if (InputMethodSetup.isSetupRequired(this)) {
                // While the input method still needs setup, only the guide dialog appears and
                // nothing is applied; the user must tap Apply again after returning.
                InputMethodSetup.getInstance().showSetupDialogWithSource(this, "theme_detail");
                pendingApply = true;
                return;
            }

            // 从设置引导返回后清除待处理状态
            if (pendingApply) {
                pendingApply = false;
                ThemeSelector.INSTANCE.clearPending();
            }

            // 上报埋点
            String title = this.title;
            // No event is logged when the intent title is "button"; otherwise the event name
            // embeds the title, e.g. title "home" gives theme_home_apply and a null title gives
            // theme_null_apply, and a null styleName is logged as the text null.
            if (!Intrinsics.areEqual(getIntent().getStringExtra("title"), "button")) {
                EventExtras.ExtraBundle extras = new EventExtras.ExtraBundle();
                extras.putString("name", String.valueOf(styleName));
                AnalyticsLogger.getInstance().logEventWithBundle("theme_" +
                        title + "_apply", extras.getBundle(), 2);
            }
            // Starts the apply; its progress reaches the UI only through the ApplyState observer
            // registered in observeApplyStatus.
            getApplyViewModel().applyWithDelay();
        });

        // Panel buttons are wrapped in DebouncedClickListener around a Kotlin function handler
        // rather than a plain lambda.
        getBinding().contentInfo.setOnClickListener(new DebouncedClickListener(
                new AuthorClickHandler()
        ));
        getBinding().contentMask.setOnClickListener(v -> {
            getBinding().contentMask.setVisibility(View.INVISIBLE);
            getBinding().contentArrow.setVisibility(View.INVISIBLE);
            getBinding().contentLayout.setVisibility(View.INVISIBLE);
        });
        // 拦截面板内部点击，避免触发遮罩的关闭
        getBinding().contentLayout.setOnClickListener(v -> {
        });
        // contentReport closes the panel and opens the report dialog; contentBlock closes it and
        // opens the block dialog.
        getBinding().contentReport.setOnClickListener(new DebouncedClickListener(
                new HidePanelClickHandler()
        ));
        getBinding().contentBlock.setOnClickListener(new DebouncedClickListener(
                new ReportClickHandler()
        ));
        getBinding().vipLayout.setOnClickListener(v -> {
            VipSquareActivity.Companion companion = VipSquareActivity.Companion;
            // The result comes back to onActivityResult under vipRequestCode.
            startActivityForResult(companion.newIntent(this, "wallpaper_theme_detail"), vipRequestCode);
        });
    }

    /**
     * Opens the designer dialog and the author panel, then fills the author line with the author
     * string followed by the style's editor, or by the text null when no style was passed.
     */
    private final class AuthorClickHandler extends Lambda implements Function1 {
        AuthorClickHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onAuthorClicked((View) obj);
            return kotlin.Unit.INSTANCE;
        }

        public final void onAuthorClicked(View view) {
            Intrinsics.checkNotNullParameter(view, "it");
            KeyboardDetailActivity.this.showDesignerDialog();
            getBinding().contentMask.setVisibility(View.VISIBLE);
            getBinding().contentArrow.setVisibility(View.VISIBLE);
            getBinding().contentLayout.setVisibility(View.VISIBLE);
            TextView contentAuthor = getBinding().contentAuthor;
            String getString = KeyboardDetailActivity.this.getString(R.string.author);
            LightingStyle ks = keyboardStyle;
            contentAuthor.setText(getString + (ks != null ? ks.getEditor() : null));
        }
    }

    /**
     * Bound to contentReport: closes the author panel, then shows the base class's default report
     * dialog.
     */
    private final class HidePanelClickHandler extends Lambda implements Function1 {
        HidePanelClickHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onHidePanelClicked((View) obj);
            return kotlin.Unit.INSTANCE;
        }

        public final void onHidePanelClicked(View view) {
            Intrinsics.checkNotNullParameter(view, "it");
            getBinding().contentMask.setVisibility(View.INVISIBLE);
            getBinding().contentArrow.setVisibility(View.INVISIBLE);
            getBinding().contentLayout.setVisibility(View.INVISIBLE);
            BaseShowDialogAct.showReportDialogDefault(KeyboardDetailActivity.this, null, 1, null);
        }
    }

    /**
     * Bound to contentBlock: closes the author panel, then shows the block dialog from the base
     * class.
     */
    private final class ReportClickHandler extends Lambda implements Function1 {
        ReportClickHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onReportPanelClicked((View) obj);
            return kotlin.Unit.INSTANCE;
        }

        public final void onReportPanelClicked(View view) {
            Intrinsics.checkNotNullParameter(view, "it");
            getBinding().contentMask.setVisibility(View.INVISIBLE);
            getBinding().contentArrow.setVisibility(View.INVISIBLE);
            getBinding().contentLayout.setVisibility(View.INVISIBLE);
            KeyboardDetailActivity.this.showBlockDialog();
        }
    }

    /**
     * 监听应用状态变化
     */
    private void observeApplyStatus() {
        // Maps each ApplyState to the apply area's views; a null state is ignored and leaves the
        // views unchanged.
        final class StatusObserver extends Lambda implements Function1 {

            StatusObserver() {
                super(1);
            }

            public final void onStatusChanged(ApplyState applyState) {
                if (applyState == null) {
                    return;
                }
                switch (applyState) {
                    // APPLY shows the button and its background and hides the completed icon.
                    case APPLY:
                        getBinding().viewApplyActionBg.setVisibility(View.VISIBLE);
                        getBinding().tvApply.setVisibility(View.VISIBLE);
                        getBinding().ivApplyComplete.setVisibility(View.INVISIBLE);
                        break;
                    case APPLYING:
                        getBinding().tvApply.setVisibility(View.INVISIBLE);
                        getBinding().progressLoading.setVisibility(View.VISIBLE);
                        break;
                    // FAIL hides the spinner, shows and re-enables the button so the user can
                    // retry, and shows a failure toast.
                    case FAIL:
                        getBinding().progressLoading.setVisibility(View.GONE);
                        getBinding().tvApply.setVisibility(View.VISIBLE);
                        getBinding().tvApply.setEnabled(true);
                        ToastHelper toastHelper = ToastHelper.INSTANCE;
                        String getString = (KeyboardDetailActivity.this).getString(R.string.apply_keyboard_failed);
                        Intrinsics.checkNotNullExpressionValue(getString, "getString(...)");
                        toastHelper.showToast(KeyboardDetailActivity.this, getString);
                        break;
                    // APPLIED opens KeyboardNewTryActivity with vipWaiting and finishes this page,
                    // which runs the exit interstitial check in finish.
                    case APPLIED:
                        getBinding().progressLoading.setVisibility(View.GONE);
                        getBinding().ivApplyComplete.setVisibility(View.VISIBLE);
                        startActivity(KeyboardNewTryActivity.Companion.createIntent(KeyboardDetailActivity.this, vipWaiting));
                        finish();
                        break;
                }
            }

            @Override
            public Object invoke(Object obj) {
                onStatusChanged((ApplyState) obj);
                return kotlin.Unit.INSTANCE;
            }
        }
        Function1 statusObserver = new StatusObserver();
        // Observed with this activity as lifecycle owner, so states arrive only while the page is
        // at least started and the observer is removed at destroy.
        getApplyViewModel().getApplyStatus().observe(this, new FunctionObserver(statusObserver));
    }

    /**
     * 显示进入广告（插屏）
     */
    private void showEnterAd() {
        // IntRange(0, 100) is inclusive, giving 101 possible rolls; the entry ad shows when the
        // roll is below the remote percentage, e.g. 30 lets rolls 0 to 29 through, 30 of 101.
        int random = kotlin.ranges.RangesKt.random(new kotlin.ranges.IntRange(0, 100), kotlin.random.Random.Default);
        String getString = RemoteConfigCache.getInstance().getString("keyboard_enter_ad");
        Intrinsics.checkNotNullExpressionValue(getString, "getString(...)");
        // A remote value that is not an integer string counts as 0.
        Integer enterPercent = kotlin.text.StringsKt.toIntOrNull(getString);
        // A remote value of 0 or a non-numeric one never passes this test; the ad must also
        // already be available according to hasTabAd.
        if (random < (enterPercent != null ? enterPercent : 0) && getInterstitialViewModel().hasTabAd()) {
            getInterstitialViewModel().showTabAdIfReady(this);
        } else {
            loadInterstitialAd();
        }
    }

    /**
     * 加载插屏广告
     */
    private void loadInterstitialAd() {
        // Calls showTabAd, unlike the entry path above, which uses showTabAdIfReady only after
        // hasTabAd reports an ad.
        getInterstitialViewModel().showTabAd(this);
    }

    /**
     * 加载 Banner 广告
     */
    private void loadBannerAd() {
        // Any exception while creating the banner ViewModel or loading the ad is dropped so
        // onCreate still goes on to initViews.
        try {
            NativeAdViewModel4 viewModel = getBannerViewModel();
            viewModel.loadAd(getBinding().adFrame, this);
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onBlocked() {
        // Logs the block event, with the style name only when it is known, then sends the block
        // request for the style.
        EventExtras.ExtraBundle extras = new EventExtras.ExtraBundle();
        String getString = styleName;
        if (getString != null) {
            extras.putString("name", getString);
        }
        AnalyticsLogger.getInstance().logEventWithBundle("i_block_click", extras.getBundle(), 2);
        try {
            NetworkModule networkModule = NetworkModule.INSTANCE;
            StickerApi apiService = networkModule.getApiService();
            LightingStyle ks = keyboardStyle;
            // The id is String.valueOf of the style id, so a missing style sends the text null.
            apiService.blockWallpapers(String.valueOf(ks != null ? ks.getStyleId() : null), "2").enqueue(new ApiCallback() {

                // A failed request shows a long error toast after the base callback's own
                // handling.
                @Override
                public void onFailure() {
                    super.onFailure();
                    Toast.makeText(
                            KeyboardDetailActivity.this, getString(R.string.error_internet), Toast.LENGTH_LONG
                    ).show();
                }

                // Any successful response shows the blocked toast, whatever the ResultData holds.
                @Override
                public void onSuccess(Response response, Object obj) {
                    handleResult(response, (ResultData) obj);
                }

                public void handleResult(Response response, ResultData resultData) {
                    Intrinsics.checkNotNullParameter(response, "response");
                    Toast.makeText(KeyboardDetailActivity.this, KeyboardDetailActivity.this.getResources().getString(R.string.content_blocked), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception unused) {
            // An exception thrown while building or enqueuing the call gets the same error toast
            // as a failed request.
            Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onReportSubmitted(int reportType) {
        // Logs a report event with the style name when known and the report type as a decimal
        // string, e.g. type 3 is sent as "3".
        EventExtras.ExtraBundle extras = new EventExtras.ExtraBundle();
        String getString = styleName;
        if (getString != null) {
            extras.putString("name", getString);
        }
        extras.putString("type", String.valueOf(reportType));
        AnalyticsLogger.getInstance().logEventWithBundle("i_report_click", extras.getBundle(), 2);
    }

    /**
     * 创建 Intent 的工厂
     */
    public static final class IntentFactory {
        private IntentFactory() {
        }

        /**
         * Takes a marker argument that is ignored and forwards to the private constructor;
         * launcher calls it with null.
         */
        public IntentFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds the launch intent with the three extras initViews reads back under the same keys;
         * style must be non-null, while title may be null.
         */
        public final Intent createIntent(
                Activity context, String title, LightingStyle style, boolean vipResource
        ) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(style, "keyboardStyle");
            Intent intent = new Intent(context, KeyboardDetailActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("keybaord_style", style);
            intent.putExtra("VIP_RESOURCE", vipResource);
            return intent;
        }
    }

    /**
     * Shared factory instance used to build launch intents for this page.
     */
    public static final IntentFactory launcher = new IntentFactory(null);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK under the VIP request code hides the ad container and the VIP entry;
        // other results leave them as they were.
        if (requestCode == vipRequestCode && resultCode == Activity.RESULT_OK) {
            getBinding().adFrame.setVisibility(View.GONE);
            getBinding().vipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Ignored while finishing so a repeated back press cannot start a second finish.
        if (isFinishing()) {
            return;
        }
        // An open author panel consumes the back press and is closed instead of leaving the page.
        if (getBinding().contentLayout.getVisibility() == View.VISIBLE) {
            getBinding().contentLayout.setVisibility(View.INVISIBLE);
            getBinding().contentMask.setVisibility(View.INVISIBLE);
            getBinding().contentArrow.setVisibility(View.INVISIBLE);
            return;
        }
        // supportFinishAfterTransition ends in finish, so the exit interstitial check runs on this
        // path too.
        supportFinishAfterTransition();
    }

}

/*
 * Shows the confirmation page after a theme is applied. It paints the success text with a
 * two-colour gradient, wires the close and continue buttons, logs an entry event, and after
 * creation shows an interstitial and loads a native banner. The two ad ViewModels live in this
 * activity's ViewModelStore, and they and the click debouncer are built lazily on first use.
 * Leaving through back, close or continue always passes through onBackPressed, which also requests
 * an interstitial.
 */
package com.bralerix.shader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelLazy;

import base.BaseBindActivity;

import com.bralerix.widget.AdContainerFrameLayout;

import ads.AnalyticsLogger;

import app.ads2.NativeAdViewModel4;
import app.ads2.TabAdViewModel;
import app.debug.EventExtras;
import app.binding.ActivityThemeApplySuccessBinding;
import app.config.AdBlockBilling;
import app.util2.StatusBarStyler;

import timing.LedTimingUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
public final class ThemeApplySuccessAct extends BaseBindActivity<ActivityThemeApplySuccessBinding> implements View.OnClickListener {

    public static final Launcher Companion = new Launcher(null);

    /** Kotlin callers call start on the class. */
    public static void start(Context context) {
        Companion.start(context);
    }
    /**
     * Static, so the 2000 ms throttle in reportDoneEnter spans every instance of this page in the
     * process. A value of 0 means no entry has been logged yet.
     */
    private static long lastEnterTime;
    private final Lazy clickDebouncer;
    private final Lazy interstitialStore;
    private final Lazy nativeAdStore;

    public ThemeApplySuccessAct() {
        // The native ad ViewModel uses this activity's store, BannerParamsFactory's
        // NativeAdFactory and the default creation extras. ViewModelLazy builds it on the first
        // getValue, not here.
        Lazy nativeAdLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NativeAdViewModel4.class), new OwnerStoreGetter(this), BannerParamsFactory.INSTANCE == null ? new OwnerFactoryGetter(this) : BannerParamsFactory.INSTANCE, new CreationExtrasGetter(null, this));
        this.nativeAdStore = nativeAdLazy;
        this.interstitialStore = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TabAdViewModel.class), new FallbackStoreGetter(this), new FallbackFactoryGetter(this), new FallbackExtrasGetter(null, this));
        // TimerConfigFactory builds one LedTimingUtil with 600 on the first click, and every later
        // click on this page reuses it.
        this.clickDebouncer = LazyKt.lazy(TimerConfigFactory.INSTANCE);
    }

    private final TabAdViewModel getInterstitialViewModel() {
        return (TabAdViewModel) this.interstitialStore.getValue();
    }

    private final NativeAdViewModel4 getNativeAdViewModel() {
        return (NativeAdViewModel4) this.nativeAdStore.getValue();
    }

    private final LedTimingUtil getClickDebouncer() {
        return (LedTimingUtil) this.clickDebouncer.getValue();
    }

    private final void applyGradientText() {
        int[] iArr = {Color.parseColor("#FF5EA2FF"), Color.parseColor("#FFBA6AFF")};
        float[] fArr = {0.0f, 1.0f};
        AppCompatTextView appCompatTextView = getBinding().tvSuccess;
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "tvSuccess");
        // The gradient runs from x 0 to the measured width of the current text and down to the
        // text size, so its two colours span exactly the text. CLAMP repeats the end colours
        // beyond those bounds. Text set later keeps the old width.
        appCompatTextView.getPaint().setShader(new LinearGradient(0.0f, 0.0f, appCompatTextView.getPaint().measureText(appCompatTextView.getText().toString()), appCompatTextView.getTextSize(), iArr, fArr, Shader.TileMode.CLAMP));
        appCompatTextView.invalidate();
    }

    private final void reportDoneClick() {
        EventExtras.ExtraBundle extraBundle = new EventExtras.ExtraBundle();
        AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_theme_done_click", extraBundle.getBundle(), 2);
    }

    private final void reportDoneEnter() {
        // Logs at most once per 2000 ms of elapsedRealtime. An entry at 10000 logs and stores
        // 10000, one at 11500 is skipped because 1500 < 2000, and one at 12100 logs again.
        if (lastEnterTime == 0 || SystemClock.elapsedRealtime() - lastEnterTime >= 2000) {
            EventExtras.ExtraBundle extraBundle = new EventExtras.ExtraBundle();
            AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_theme_done_enter", extraBundle.getBundle(), 2);
            lastEnterTime = SystemClock.elapsedRealtime();
        }
    }

    private final void bindClickListeners() {
        ActivityThemeApplySuccessBinding activityThemeApplySuccessBinding = getBinding();
        activityThemeApplySuccessBinding.ivClose.setOnClickListener(this);
        activityThemeApplySuccessBinding.tvContinue.setOnClickListener(this);
    }

    private final void loadBannerAd() {
        try {
            // With ad blocking on, the container is hidden instead of loaded. Any Throwable from
            // the check or the load is swallowed, so the page stays up without a banner.
            if (AdBlockBilling.isAdBlockEnabled()) {
                getBinding().flAd.setVisibility(View.GONE);
            } else {
                NativeAdViewModel4 nativeAdViewModel = getNativeAdViewModel();
                AdContainerFrameLayout adContainerFrameLayout = getBinding().flAd;
                Intrinsics.checkNotNullExpressionValue(adContainerFrameLayout, "flAd");
                nativeAdViewModel.loadAd(adContainerFrameLayout, this);
            }
        } catch (Throwable th) {
        }
    }

    private final void showInterstitial() {
        TabAdViewModel.showTabAdFromActivity$default(getInterstitialViewModel(), this, null, 2, null);
    }

    @Override
    public void setupStatusBar() {
        StatusBarStyler.applyStatusBar(this);
    }

    @Override
    public String getPageName() {
        return "ThemeApplySuccessAct";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling. Back, close and continue all reach this, so each
        // way out requests an interstitial.
        showInterstitial();
    }

    @Override
    public void onClick(View view) {
        // Clicks that the debouncer reports as debounced are dropped. Close only leaves the page;
        // continue leaves and then logs the done-click event.
        if (!getClickDebouncer().isDebounced()) {
            if (Intrinsics.areEqual(view, getBinding().ivClose)) {
                onBackPressed();
            } else if (Intrinsics.areEqual(view, getBinding().tvContinue)) {
                onBackPressed();
                reportDoneClick();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        applyGradientText();
        bindClickListeners();
        reportDoneEnter();
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // On API 33 and up, the ads start only on a fresh creation with no saved state, so a
        // recreated activity skips them. Below 33 they start on every onPostCreate, including
        // recreation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && bundle == null) {
            showInterstitial();
            loadBannerAd();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            showInterstitial();
            loadBannerAd();
        }
    }

    @Override
    public ActivityThemeApplySuccessBinding createBinding() {
        ActivityThemeApplySuccessBinding inflate = ActivityThemeApplySuccessBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The Intent carries no extras or flags.
            context.startActivity(new Intent(context, ThemeApplySuccessAct.class));
        }
    }
}

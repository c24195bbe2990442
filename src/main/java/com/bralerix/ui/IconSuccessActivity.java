/*
 * Shows a screen with a gradient title, a native ad slot and two buttons that both finish it. The
 * intent carries a source string: creating the intent logs an entry event chosen by that source,
 * and the get-more click logs one chosen by it. Two view models are created lazily on first use.
 * One loads the native ad into the ad frame unless ad blocking is on. The other is asked to show a
 * tab ad both when the screen is created and whenever it finishes.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;

import ads.AnalyticsLogger;

import androidx.lifecycle.ViewModelLazy;

import app.ads2.NativeAdViewModel4;

import app.ads2.TabAdViewModel;

import app.binding.ActivityIconSuccessBinding;

import app.config.AdBlockBilling;

import base.BaseBindActivity;

import com.bralerix.widget.AdContainerFrameLayout;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
public final class IconSuccessActivity extends BaseBindActivity<ActivityIconSuccessBinding> {
    public static final IconSuccessCompanion companion = new IconSuccessCompanion(null);
    /**
     * Resolved on the first getAdViewModel call, which only loadAd makes.
     */
    private final Lazy adViewModel;
    /**
     * Resolved on the first getIconViewModel call, which reportExit makes from onCreate.
     */
    private final Lazy iconViewModel;

    public static final class IconSuccessCompanion {

        private IconSuccessCompanion() {
        }

        public /* synthetic */ IconSuccessCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Intent createIntent(Context context, String source) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(source, "source");
            // Only the exact string "theme" logs the theme entry event; any other source logs the
            // icon event. The string itself is stored unchanged.
            if (Intrinsics.areEqual(source, "theme")) {
                AnalyticsLogger.getInstance().logEvent("wallpaper_theme_done_enter", 2);
            } else {
                AnalyticsLogger.getInstance().logEvent("icon_success_show", 2);
            }
            
            Intent intent = new Intent(context, IconSuccessActivity.class);
            // Read back in onGetMoreClick.
            intent.putExtra("source", source);
            
            return intent;
        }
    }

    public IconSuccessActivity() {
        // The shared factory function builds a new NativeAdFactory on each call. The activity's
        // default factory is used only if that instance is null.
        Function0 adFactory = NativeBannerFactory.INSTANCE;
        if (adFactory == null) {
            adFactory = new DefaultFactoryProvider(this);
        }

        // ViewModelLazy pulls the store, factory and extras through these functions on its first
        // getValue. The extras function has no fallback, so the activity's default extras are
        // used.
        this.adViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NativeAdViewModel4.class), new ViewModelStoreProvider(this), adFactory, new ExtrasWithFallback(null, this));
        // The tab-ad model uses the activity's own store, default factory and default extras.
        this.iconViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TabAdViewModel.class), new FallbackStoreProvider(this), new FallbackFactoryProvider(this), new FallbackExtrasProvider(null, this));
    }

    private TabAdViewModel getIconViewModel() {
        return (TabAdViewModel) iconViewModel.getValue();
    }

    private NativeAdViewModel4 getAdViewModel() {
        return (NativeAdViewModel4) adViewModel.getValue();
    }
    @Override public ActivityIconSuccessBinding createBinding() {
        ActivityIconSuccessBinding inflate = ActivityIconSuccessBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }
    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Order here: the ad first, then the title and buttons, then the tab-ad call.
        loadAd();
        applyGradientTitle();
        reportExit();
    }
    @Override public String getPageName() {
        return "IconSuccessActivity";
    }
    @Override public void finish() {
        reportExit();
        super.finish();
    }

    private void reportExit() {
        // This goes through the Kotlin default-argument helper. Mask 2 makes the argument after
        // the activity take its declared default, so the null passed there is not used. Because it
        // runs from both onCreate and finish, one visit reaches it twice.
        TabAdViewModel.showTabAdFromActivity$default(getIconViewModel(), this, null, 2, null);
    }
    
    private void loadAd() {
        try {
            // With ad blocking on, the frame is taken out of layout with GONE and the ad model is
            // never created.
            if (AdBlockBilling.isAdBlockEnabled()) {
                getBinding().adFrame.setVisibility(View.GONE);
            } else {
                NativeAdViewModel4 adViewModel3 = getAdViewModel();
                AdContainerFrameLayout adFrame = getBinding().adFrame;
                Intrinsics.checkNotNullExpressionValue(adFrame, "adFrame");
                adViewModel3.loadAd(adFrame, this);
            }
        } catch (Exception e) {
        }
    }
    private void applyGradientTitle() {
        int color1 = android.graphics.Color.parseColor("#FF5EA2FF");
        int color2 = android.graphics.Color.parseColor("#FFBA6AFF");

        int[] colors = new int[]{color1, color2};

        // Positions 0 and 1 pin the two colours to the ends of the gradient line.
        float[] positions = new float[]{0f, 1f};
        android.widget.TextView tvSuccess = getBinding().tvSuccess;
        Intrinsics.checkNotNullExpressionValue(tvSuccess, "tvSuccess");

        // The gradient runs from the top-left corner to the point (text width, text size). For
        // example, a title 200 px wide at 40 px text runs diagonally to (200, 40), and CLAMP holds
        // the end colour beyond that point.
        float width = tvSuccess.getPaint().measureText(tvSuccess.getText().toString());
        float height = tvSuccess.getTextSize();

        Shader shader = new LinearGradient(
            0f, 0f, width, height,
            colors, positions,
            Shader.TileMode.CLAMP
        );
        tvSuccess.getPaint().setShader(shader);
        // Redraws so the new shader takes effect.
        tvSuccess.invalidate();
        // Besides the title, this method also wires both buttons.
        getBinding().getMore.setOnClickListener(view -> onGetMoreClick(this, view));
        getBinding().ivClose.setOnClickListener(view -> onCloseClick(this, view));
    }
    private static final void onGetMoreClick(IconSuccessActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String source = this$0.getIntent().getStringExtra("source");
        // Only "icon" logs the get-more event. "theme", any other value or a missing extra logs
        // the theme-done click. Both paths finish, which also triggers the tab-ad call.
        if (Intrinsics.areEqual(source, "icon")) {
            AnalyticsLogger.getInstance().logEvent("icon_success_getmore_click", 2);
            this$0.finish();
        } else {
            AnalyticsLogger.getInstance().logEvent("wallpaper_theme_done_click", 2);
            this$0.finish();
        }
    }
    private static final void onCloseClick(IconSuccessActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Because finish is overridden, closing also runs reportExit before the screen ends.
        this$0.finish();
    }
}

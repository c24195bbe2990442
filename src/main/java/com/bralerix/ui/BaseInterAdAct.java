/*
 * Base for activities that show full-screen tab ads through a TabAdViewModel created lazily from
 * the activity's own ViewModel store. Each activity draws two random numbers from 0 to 99 once,
 * one for the back-press ad and one for the detail ad. An ad is enabled only when its number is
 * below the integer stored in the remote config cache under that ad's placement key. Subclasses
 * choose support, placement keys and back-press behaviour by overriding the open methods;
 * showDetailAd and onBackPressed are the entry points, and exceptions from the ad calls are caught
 * and ignored.
 */
package com.bralerix.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBinding;

import com.bralerix.ui.viewmodel.BaseShowDialogAct;

import app.ads2.TabAdViewModel;
import app.core.RemoteConfigCache;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public abstract class BaseInterAdAct<Bind extends ViewBinding> extends BaseShowDialogAct<Bind> {
    public static final Companion companion = new Companion(null);
    private final Lazy viewModel;
    private final Lazy backAdLimit;
    private final Lazy detailAdLimit;
    private final Lazy detailAdEnabled;
    private final Lazy backAdEnabled;

    public BaseInterAdAct() {
        ComponentActivity componentActivity = this;
        ViewModelFactoryProvider factoryPromise = new ViewModelFactoryProvider(componentActivity);
        // ViewModelLazy finds or creates the model on the first getValue(), using this activity's
        // store, default factory and default creation extras, since no custom extras provider is
        // passed.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TabAdViewModel.class),
                new ViewModelStoreProvider(componentActivity),
                factoryPromise, new CreationExtrasProvider(null, componentActivity));
        this.backAdLimit = LazyKt.lazy(BackAdLimitSupplier.instance);
        this.detailAdLimit = LazyKt.lazy(DetailAdLimitSupplier.instance);
        // Example: with a drawn limit of 42, a config value of "50" enables the ad because 42 <
        // 50, while "30" disables it. A non-integer value counts as -1 and "0" also disables it
        // for every draw. The lazy computes this once per activity and caches it.
        final class DetailAdEnabledCheck extends Lambda implements Function0 {
            @Override
            public final Boolean invoke() {
                boolean enabled;
                if (BaseInterAdAct.this.isDetailAdSupported()) {
                    int i = BaseInterAdAct.readDetailAdLimit(BaseInterAdAct.this);
                    String configValue = RemoteConfigCache.getInstance().getString(BaseInterAdAct.this.getDetailAdPlacement());
                    Intrinsics.checkNotNullExpressionValue(configValue, "getString(...)");
                    Integer threshold = StringsKt.toIntOrNull(configValue);
                    enabled = i < (threshold != null ? threshold : -1);
                } else {
                    enabled = false;
                }
                return enabled;
            }

            DetailAdEnabledCheck() {
                super(0);
            }
        }

        this.detailAdEnabled = LazyKt.lazy(new DetailAdEnabledCheck());
        // Uses the same rule as the detail check, but with the back-ad limit and the back-ad
        // placement key.
        final class BackAdEnabledCheck extends Lambda implements Function0 {
            @Override
            public final Boolean invoke() {
                boolean enabled;
                if (BaseInterAdAct.this.isBackAdSupported()) {
                    int i = BaseInterAdAct.readBackAdLimit(BaseInterAdAct.this);
                    String configValue = RemoteConfigCache.getInstance().getString(BaseInterAdAct.this.getBackAdPlacement());
                    Intrinsics.checkNotNullExpressionValue(configValue, "getString(...)");
                    Integer threshold = StringsKt.toIntOrNull(configValue);
                    enabled = i < (threshold != null ? threshold : -1);
                } else {
                    enabled = false;
                }
                return enabled;
            }

            BackAdEnabledCheck() {
                super(0);
            }
        }

        this.backAdEnabled = LazyKt.lazy(new BackAdEnabledCheck());
    }

    protected boolean isBackAdEnabled() {
        return (boolean) this.backAdEnabled.getValue();
    }

    private final int getBackAdLimit() {
        return ((Number)backAdLimit.getValue()).intValue();
    }

    private final boolean isDetailAdEnabled() {
        return (boolean) this.detailAdEnabled.getValue();
    }

    private final int getDetailAdLimit() {
        return ((Number)detailAdLimit.getValue()).intValue();
    }

    private final TabAdViewModel getViewModel() {
        return (TabAdViewModel) this.viewModel.getValue();
    }

    /**
     * These static accessors let the local check classes read the private lazy limits through the
     * activity.
     */
    public static final int readBackAdLimit(BaseInterAdAct activity) {
        return activity.getBackAdLimit();
    }

    public static final int readDetailAdLimit(BaseInterAdAct activity) {
        return activity.getDetailAdLimit();
    }

    /**
     * Runs from showDetailAd when the detail ad is not shown; it calls showTabAd rather than
     * showTabAdFromActivity, and any failure is ignored.
     */
    private final void preloadBackAd() {
        try {
            // default-argument call: mask 2 leaves the second argument at its default
            TabAdViewModel.showTabAd$default(getViewModel(), this, null, 2, null);
        } catch (Exception ignored) {

        }
    }

    public boolean shouldShowBackPressAd() {
        return true;
    }

    public boolean isBackAdSupported() {
        return true;
    }

    public boolean isDetailAdSupported() {
        return true;
    }

    public String getBackAdPlacement() {
        return "wallpaper_back_ad";
    }

    public String getDetailAdPlacement() {
        return "detail_enter_ad";
    }

    /**
     * The enabled check runs outside the try, so an error during its first evaluation is not
     * caught here.
     */
    protected final void showBackAdOnBackPress() {
        if (isBackAdEnabled()) {
            try {
                TabAdViewModel.showTabAdFromActivity$default(getViewModel(), this, null, 2, null);
            } catch (Exception e) {
            }
        }

    }

    protected final void showDetailAd() {
        try {
            // The detail ad needs both a passing random draw and an ad ready in the view model;
            // otherwise, when back ads are supported, preloadBackAd runs instead.
            if (this.isDetailAdEnabled() && this.getViewModel().isTabAdAvailable()) {
                TabAdViewModel.showTabAdFromActivity$default(getViewModel(), this, null, 2, null);
                return;
            }

            if (this.isBackAdSupported()) {
                this.preloadBackAd();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first, so the activity normally starts finishing before the
        // back ad is requested.
        super.onBackPressed();
        if (this.shouldShowBackPressAd()) {
            this.showBackAdOnBackPress();
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}

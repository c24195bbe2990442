/*
 * Previews a custom wallpaper image passed through intent extras, opens the set-as dialog, and
 * manages a small banner ad. Tapping the preview or the apply text opens SetWallpaperDialog, but
 * only the apply text logs a download event. Banner loading depends on two flags, adPending and
 * paused. Ad-state updates that arrive while paused are deferred until onResume calls refreshAd.
 * When the dialog is dismissed, the activity returns RESULT_OK, opens the wallpapers screen and
 * finishes.
 */
package com.bralerix.wallpaper.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelLazy;

import app.ads2.SmallBannerViewModel;

import ads.AnalyticsLogger;

import base.BaseBindActivity;


import app.config.AdBlockBilling;

import app.binding.DiyWallpaperSaveBinding;

import clicks.DebouncedClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bralerix.shader.WallpapersActivity;
import com.bralerix.widget.AdViewLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.base.SetWallpaperDialog;

import kotlin.Lazy;
import app.debug.EventExtras;

import app.util2.StatusBarStyler;
import app.util2.VersionedLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
public final class DiyWallpaperSaveActivity extends BaseBindActivity<DiyWallpaperSaveBinding> implements SetWallpaperDialog.DismissListener {
    public static final Companion companion = new Companion();
    /**
     * Set when a banner load is still owed: at construction, on an ad click, and when ad state
     * arrives while paused. Only loadAd clears it.
     */
    private boolean adPending;
    private final String diyType;
    /**
     * The last ad-free state refreshAd acted on, so the banner is hidden once when ad-free turns
     * on, not on every resume.
     */
    private boolean lastAdFree;
    /**
     * Starts true, so ad state delivered before the first onResume defers the load instead of
     * loading at once.
     */
    private boolean paused;
    private String wallpaperName;
    private String wallpaperPath;
    private String wallpaperType;
    private final Lazy viewModel$delegate;

    public DiyWallpaperSaveActivity() {
        final Function0 callback = BannerViewModelFactoryProvider.INSTANCE;
        Function0 factoryProvider = callback == null ? new DefaultFactoryProvider(this) : callback;
        // Nothing is created here. The ViewModel is built from this activity's store, the banner
        // factory and default extras the first time getViewModel is called.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SmallBannerViewModel.class), new ViewModelStoreProvider(this), factoryProvider, new CreationExtrasProvider(null, this));
        this.adPending = true;
        this.paused = true;
        this.diyType = "diy";
    }

    private final SmallBannerViewModel getViewModel() {
        return (SmallBannerViewModel) this.viewModel$delegate.getValue();
    }

    private final void loadIntentExtras() {
        // String.valueOf turns a missing extra into the text "null", so path and type are never
        // null. The name stays nullable, and trackDownload checks it.
        this.wallpaperPath = String.valueOf(getIntent().getStringExtra("wallpaper_path"));
        this.wallpaperName = getIntent().getStringExtra("wallpaper_name");
        this.wallpaperType = String.valueOf(getIntent().getStringExtra("wallpaper_type"));
        // The placeholder colour shows until the image loads, and dontAnimate skips Glide's
        // fade-in.
        RequestBuilder request = (RequestBuilder) Glide.with(this).load(this.wallpaperPath).placeholder(R.color.sticker_image_place_holder);
        RequestBuilder it = (RequestBuilder) request.dontAnimate();
        it.into(getBinding().previewImage);
    }

    private final void setupClickListeners() {
        getBinding().backImage.setOnClickListener(view -> DiyWallpaperSaveActivity.setupClickListeners$lambda$0(this, view));
        // Unlike the apply text, tapping the preview opens the dialog without logging a download.
        getBinding().previewImage.setOnClickListener(new DebouncedClickListener(new OnSetAsClick()));
        getBinding().applyText.setOnClickListener(view -> DiyWallpaperSaveActivity.setupClickListeners$lambda$1(this, view));
    }

    private static final void setupClickListeners$lambda$0(DiyWallpaperSaveActivity this$0, View it) {
        this$0.onBackPressed();
    }

    private static final void setupClickListeners$lambda$1(DiyWallpaperSaveActivity this$0, View it) {
        // Opens the dialog tagged "set_as" with the diy type, then logs the download even if the
        // user goes no further.
        SetWallpaperDialog create = SetWallpaperDialog.Companion.newInstanceWithImage(this$0.wallpaperPath, null, this$0.diyType);
        create.show(this$0.getSupportFragmentManager(), "set_as");
        this$0.trackDownload();
    }

    private final void observeViewModel() {
        // An ad click marks a reload as owed, then forwards the tap to the banner's children.
        getBinding().adView.setOnClickCallback(() -> DiyWallpaperSaveActivity.observeViewModel$lambda$2(this));
        getViewModel().getAdStateLiveData().observe(this, value -> DiyWallpaperSaveActivity.observeViewModel$lambda$3(this, value.booleanValue()));
        VersionedLiveData refreshEvents = getViewModel().getRefreshEvents();
        final OnAdLayoutReady func = new OnAdLayoutReady();
        refreshEvents.observe(this, new FunctionObserver(func));
    }

    private static final void observeViewModel$lambda$2(DiyWallpaperSaveActivity this$0) {
        this$0.adPending = true;
        // The loop stops at the first child whose performClick reports it handled the click. With
        // no children nothing is clicked, but adPending is still set, so the next refreshAd
        // reloads.
        if (this$0.getBinding().adView.getChildCount() > 0) {
            int count = this$0.getBinding().adView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = this$0.getBinding().adView.getChildAt(i);
                if (child.performClick()) {
                    break;
                }
            }
        }
    }

    /**
     * A false state is ignored. A true state while paused only records the debt for onResume.
     */
    private static final void observeViewModel$lambda$3(DiyWallpaperSaveActivity this$0, boolean provided) {
        if (provided) {
            if (this$0.paused) {
                this$0.adPending = true;
            } else {
                this$0.loadAd();
            }
        }
    }

    private final void loadAd() {
        // When ad-block is on, nothing loads and adPending keeps its value, so a later refresh
        // tries again.
        if (!AdBlockBilling.isAdBlockEnabled()) {
            SmallBannerViewModel viewModel = getViewModel();
            AdViewLayout adLayout = getBinding().adView;
            viewModel.loadAd(adLayout, this);
            this.adPending = false;
        }
    }

    private final void refreshAd() {
        boolean adFree = AdBlockBilling.isAdBlockEnabled();
        // A load is attempted when one is owed or the layout is empty, but not when ad-free.
        // Example: adPending false, one child, ad-free just turned on with lastAdFree false. The
        // first test fails, the second passes, lastAdFree becomes true and the banner is hidden.
        // The next resume in the same state does nothing.
        if ((this.adPending || getBinding().adView.getChildCount() == 0) && !adFree) {
            loadAd();
        } else if (adFree != this.lastAdFree) {
            this.lastAdFree = adFree;
            if (adFree) {
                SmallBannerViewModel viewModel = getViewModel();
                AdViewLayout adLayout = getBinding().adView;
                viewModel.hideAd(adLayout);
            }
        }
    }

    /**
     * The type is always sent. The name is added only when the intent carried one.
     */
    public final void trackDownload() {
        EventExtras.ExtraBundle extras = EventExtras.newExtras();
        extras.putString("type", this.wallpaperType);
        if (this.wallpaperName != null) {
            extras.putString("name", this.wallpaperName);
        }
        AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_diy_download", extras.getBundle(), 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Android 13+ a restored instance finishes right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && savedInstanceState != null) {
            setResult(RESULT_OK);
            finish();
        }
        // Extras load first so the preview and the click handlers have the path. Listeners and
        // observers are then bound to the inflated views.
        loadIntentExtras();
        setupClickListeners();
        observeViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // paused is still true during refreshAd and is cleared only afterwards. From then on,
        // ad-state updates load directly.
        refreshAd();
        this.paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until the next resume, ad-state updates only set adPending.
        this.paused = true;
    }

    @Override
    public void setupStatusBar() {
        StatusBarStyler.applyStatusBar(this);
    }

    @Override
    public void onDismiss() {
        // Called when the set-as dialog closes. The wallpapers screen is started before this
        // activity finishes.
        setResult(RESULT_OK);
        startActivity(WallpapersActivity.Launcher.createIntent(this));
        finish();
    }

    @Override
    public DiyWallpaperSaveBinding createBinding() {
        return DiyWallpaperSaveBinding.inflate(getLayoutInflater());
    }

    @Override
    public String getPageName() {
        return "DiyWallpaperSaveActivity";
    }

    /** Opens the set-as dialog for the previewed wallpaper. */
    private final class OnSetAsClick extends Lambda implements Function1 {
        OnSetAsClick() {
            super(1);
        }

        public final void onClick(View it) {
            String path = DiyWallpaperSaveActivity.this.wallpaperPath;
            SetWallpaperDialog create = SetWallpaperDialog.Companion.newInstanceWithImage(path, null, DiyWallpaperSaveActivity.this.diyType);
            create.show(DiyWallpaperSaveActivity.this.getSupportFragmentManager(), "set_as");
        }

        @Override
        public Object invoke(Object o) {
            // Adapts the click to Function1, which must return Unit.
            onClick((View) o);
            return kotlin.Unit.INSTANCE;
        }
    }

    /** Loads the banner into the ad layout whenever a refresh event arrives. */
    private final class OnAdLayoutReady extends Lambda implements Function1 {
        OnAdLayoutReady() {
            super(1);
        }

        /**
         * Unlike loadAd, this skips the ad-block check and leaves adPending unchanged.
         */
        public final void onRefresh(kotlin.Unit unit) {
            SmallBannerViewModel viewModel = getViewModel();
            AdViewLayout adLayout = getBinding().adView;
            viewModel.loadAd(adLayout, DiyWallpaperSaveActivity.this);
        }

        @Override
        public Object invoke(Object o) {
            onRefresh((kotlin.Unit) o);
            return kotlin.Unit.INSTANCE;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The extra keys must match the ones loadIntentExtras reads. A null name is stored as is
         * and skipped by trackDownload.
         */
        public final Intent createIntent(Context context, String imgFilePath, String name, String type) {
            Intent intent = new Intent(context, DiyWallpaperSaveActivity.class);
            intent.putExtra("wallpaper_path", imgFilePath);
            intent.putExtra("wallpaper_name", name);
            intent.putExtra("wallpaper_type", type);
            return intent;
        }
    }
}

/*
 * Shows a swipeable gallery of images for one wallpaper passed in the launching intent, with a
 * blurred backdrop, an apply or unlock button and a small banner ad. Two view models are obtained
 * lazily. One is built from the intent's wallpaper and supplies images, name, apply status and
 * backdrop URL through LiveData; the other drives the ad. onCreate wires click handlers, then view
 * model observers, then ad observers. The adPending and paused flags, together with refreshAds on
 * each resume, decide when an ad is loaded. A one-shot layout listener sets the pager's side
 * padding once the ad container has a height.
 */
package com.bralerix.shader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.bralerix.application.AppContext;
import com.bralerix.model.Wallpaper;
import com.bralerix.shader.model.GalriLiaViewModel;
import com.bralerix.shader.model.GalriLiaViewModelFactory;
import com.bralerix.ui.BaseInterAdAct;
import com.bralerix.widget.CircleIndicatorView;
import com.bralerix.widget.ScaleTransformer;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.ads2.SmallBannerViewModel;
import app.base.GalriLiaDialog;
import app.base.VipUnlockDialog;
import app.binding.GalriLiaWallpaperBinding;
import app.config.AdBlockBilling;
import app.core.DensityUtils;
import app.core.EmojiUtils;
import app.image.transform.BlurTransformation;
import app.unlock.state.ApplyState;
import app.util2.VersionedLiveData;
import galrilia.GalriLiaAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Implements both dialog listener interfaces, so apply and unlock results reach onApplied and
 * onUnlocked.
 */
public final class GalriLiaWallpaperActivity extends BaseInterAdAct<GalriLiaWallpaperBinding> implements GalriLiaDialog.Listener, VipUnlockDialog.UnlockListener {

    /**
     * Static entry point whose start method puts the wallpaper into the intent under the key the
     * view model factory reads.
     */
    public static final Launcher launcher = new Launcher(null);
    /**
     * Ad-block state seen by the last refreshAds; it starts false, so the first resume with ad
     * block on hides the ad once.
     */
    private boolean lastAdEnabled;
    /**
     * Pager height in pixels, recorded by updateGallery and compared by the layout listener with
     * the current measured height.
     */
    private int pageHeight;
    private final Lazy adViewModel;
    /**
     * True while an ad load is owed: set at construction, on an ad click and when ads are
     * re-enabled during a pause; cleared only by loadAd.
     */
    private boolean adPending;
    private final Lazy galriLiaAdapter;
    private final Lazy galriLiaViewModel;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * True from construction until the first onResume has run refreshAds, and again after each
     * onPause.
     */
    private boolean paused;

    /**
     * Only builds lazy holders and the listener; no view model, adapter or intent is touched until
     * the first getValue call, because the activity is not yet attached to a context here.
     */
    public GalriLiaWallpaperActivity() {
        Function0 nativeProvider = NativeBannerProvider.INSTANCE;
        // The ad view model uses the activity's store, the NativeBannerProvider factory when that
        // reference is non-null, and the activity's default creation extras.
        adViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SmallBannerViewModel.class),
                new ActivityViewModelStoreProvider(this), nativeProvider == null ? new ActivityViewModelFactoryProvider(this) : nativeProvider,
                new ActivityCreationExtrasProvider(null, this));
        this.adPending = true;
        this.paused = true;
        // Deferred so that getIntent is read when the view model is first requested rather than
        // during construction, when no intent is set yet.
        final class ViewModelFactoryProvider extends Lambda implements Function0 {
            ViewModelFactoryProvider() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                return new GalriLiaViewModelFactory(
                        (Wallpaper) getIntent().getParcelableExtra("wallpaper")
                );
            }
        }

        ViewModelFactoryProvider factoryProvider = new ViewModelFactoryProvider();

        galriLiaViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(GalriLiaViewModel.class),
                new ActivityViewModelStoreProvider2(this), factoryProvider, new ActivityCreationExtrasProvider2(null, this));
        // One adapter per activity, created on first use by setupListeners.
        this.galriLiaAdapter = LazyKt.lazy(GalriLiaAdapterFactory.INSTANCE);
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Waits until the ad container has been measured; a zero height returns early and
                // leaves the listener registered for the next layout pass.
                if (getBinding().flAdContainer.getMeasuredHeight() == 0) {
                    return;
                }
                if (pageHeight == getBinding().vpGalriLia.getMeasuredHeight()) {
                    getBinding().vpGalriLia.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                RecyclerView viewWithTag = (RecyclerView) getBinding().vpGalriLia.getChildAt(0);
                int screenWidth = EmojiUtils.getScreenWidth(AppContext.getInstance().getContext());
                int pageHeight = getBinding().vpGalriLia.getMeasuredHeight();
                // Worked example: a 1080 px wide screen, a 1600 px tall pager and 20 dp converting
                // to 60 px give ((1080 - 800) + 60) / 2 = 170 px on each side.
                int dpToPx = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 20.0F);
                // Side padding of the pager's inner list, so neighbouring pages peek in
                int i = ((screenWidth - pageHeight / 2) + dpToPx) / 2;
                // The pager's first child is cast to its internal RecyclerView; padding is applied
                // only if that child exists.
                if (viewWithTag != null) {
                    viewWithTag.setPadding(i, 0, i, 0);
                }
                // Only when the first page is current is the list scrolled back to position 0
                // after the padding change.
                if (getBinding().vpGalriLia.getCurrentItem() == 0 && viewWithTag != null) {
                    viewWithTag.scrollToPosition(0);
                }
                // Removed after one full run, so later layouts do not reset the padding; loadAd
                // registers it again.
                getBinding().vpGalriLia.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
    }

    /**
     * Marks adPending first so the next refreshAds loads a fresh ad. It then forwards the click to
     * adLayout's children in order, stopping at the first whose performClick reports that a click
     * listener ran.
     */
    private static final void triggerAdClick(GalriLiaWallpaperActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.adPending = true;
        if (activity.getBinding().adLayout.getChildCount() > 0) {
            int childCount = activity.getBinding().adLayout.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                View child = activity.getBinding().adLayout.getChildAt(i);
                Intrinsics.checkNotNullExpressionValue(child, "getChildAt(...)");
                if (child.performClick()) {
                    return;
                }
            }

        }
    }

    /**
     * Called from onCreate before any observer is attached, so the pager already holds the lazily
     * built adapter when images arrive.
     */
    private void setupListeners() {
        this.getBinding().ivGalriLiaBack.setOnClickListener((v) -> GalriLiaWallpaperActivity.onBackClicked(this, v));
        this.getBinding().tvApplyWallpaper.setOnClickListener((v) -> GalriLiaWallpaperActivity.onSetAsClicked(this, v));
        this.getBinding().tvUnlockWallpaper.setOnClickListener((v) -> GalriLiaWallpaperActivity.onUnlockClicked(this, v));
        this.getBinding().vpGalriLia.setAdapter(this.getPhotoAdapter());
        this.getBinding().vpGalriLia.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Each page selection is reported to the view model, which can then update values
                // such as the backdrop URL.
                getViewModelOf(GalriLiaWallpaperActivity.this).onPagerChange(position);
            }
        });
        this.getBinding().ivHelp.setOnClickListener((v) -> GalriLiaWallpaperActivity.onHelpClicked(this, v));
    }

    private static final void onBackClicked(GalriLiaWallpaperActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackPressed();
    }

    /**
     * Copies the current image list into a new ArrayList, left empty if no list has been emitted
     * yet. It then opens the set-as dialog with the wallpaper name, which may be null.
     */
    private static final void onSetAsClicked(GalriLiaWallpaperActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        GalriLiaDialog.Factory dialogFactory = GalriLiaDialog.Companion;
        ArrayList list = new ArrayList();
        List images = (List) activity.getGalriLiaViewModel().getGalriLiaImages().getValue();
        if (images != null) {
            list.addAll((Collection) images);
        }

        dialogFactory.newInstance(list, (String) activity.getGalriLiaViewModel().getWallpaperName().getValue()).show(activity.getSupportFragmentManager(), "set_as");
    }

    /**
     * onUnlocked below is this activity's VipUnlockDialog.UnlockListener callback.
     */
    private static final void onUnlockClicked(GalriLiaWallpaperActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        VipUnlockDialog builder = VipUnlockDialog.Companion.newInstance("wallpaper_photo_shuffle_detail");
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
        builder.show(fragmentManager, "wallpaper_unlock");
    }

    private static final void onHelpClicked(GalriLiaWallpaperActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        GalriLiaHelpActivity.Companion.start(activity);
    }

    /**
     * Does nothing while ad block is enabled, leaving adPending unchanged. Otherwise it starts a
     * load into adLayout, clears adPending and re-registers the layout listener.
     */
    private void loadAd() {
        if (!AdBlockBilling.isAdBlockEnabled()) {
            this.getAdViewModel().loadAd(this.getBinding().adLayout, this);
            // Removing before adding keeps the listener from being registered twice when loadAd
            // runs again.
            this.getBinding().adLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
            this.getBinding().adLayout.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
            this.adPending = false;
        }
    }

    /**
     * These static accessors give the local and inner observer classes below access to private
     * state and helpers.
     */
    public static final SmallBannerViewModel getAdViewModelOf(GalriLiaWallpaperActivity activity) {
        return activity.getAdViewModel();
    }

    public static final GalriLiaWallpaperBinding getBinding(GalriLiaWallpaperActivity activity) {
        return activity.getBinding();
    }

    public static final GalriLiaAdapter getAdapterOf(GalriLiaWallpaperActivity activity) {
        return activity.getPhotoAdapter();
    }

    public static final GalriLiaViewModel getViewModelOf(GalriLiaWallpaperActivity activity) {
        return activity.getGalriLiaViewModel();
    }

    public static final int getPageHeight(GalriLiaWallpaperActivity activity) {
        return activity.pageHeight;
    }

    public static final boolean isPaused(GalriLiaWallpaperActivity activity) {
        return activity.paused;
    }

    public static final void reloadAd(GalriLiaWallpaperActivity activity) {
        activity.loadAd();
    }

    public static final void setAdPending(GalriLiaWallpaperActivity activity, boolean pending) {
        activity.adPending = pending;
    }

    public static final void setPageHeight(GalriLiaWallpaperActivity activity, int height) {
        activity.pageHeight = height;
    }

    /**
     * Subscribes to three view model LiveData streams, with this activity as lifecycle owner, each
     * through a FunctionObserver wrapping a local Function1.
     */
    private void observeViewModel() {

        final class ApplyStatusObserver extends Lambda implements Function1 {

            ApplyStatusObserver() {
                super(1);
            }

            /**
             * UNLOCK makes only the unlock button visible and APPLY only the apply button; null
             * and any other value leave both as they are.
             */
            public final void onApplyStatusChanged(ApplyState status) {
                if(status == null) {
                    return;
                }
                switch(status) {
                    case UNLOCK:
                        getBinding().tvUnlockWallpaper.setVisibility(0);
                        getBinding().tvApplyWallpaper.setVisibility(8);
                        break;
                    case APPLY:
                        getBinding().tvApplyWallpaper.setVisibility(0);
                        getBinding().tvUnlockWallpaper.setVisibility(8);
                        break;
                }
            }

            @Override
            public Object invoke(Object value) {
                onApplyStatusChanged((ApplyState) value);
                return Unit.INSTANCE;
            }
        }
        LiveData liveData = this.getGalriLiaViewModel().getApplyStatus();
        liveData.observe(this, new FunctionObserver(new ApplyStatusObserver()));

        final class GalriLiaImagesObserver extends Lambda implements Function1 {
            GalriLiaImagesObserver() {
                super(1);
            }

            public final void onImagesChanged(List list) {
                // Posted to the pager's message queue instead of run at once, so the measured
                // height it reads is taken after the pager has had a chance to lay out.
                getBinding().vpGalriLia.post(() -> updateGallery(GalriLiaWallpaperActivity.this, list));
            }

            @Override
            public Object invoke(Object value) {
                onImagesChanged((List) value);
                return Unit.INSTANCE;
            }

            /**
             * Rebuilds the pager for a new list. It records pageHeight and applies the same
             * side-padding formula as layoutListener. Clipping to padding is turned off so
             * neighbouring pages draw inside the padding. A scale-plus-margin transformer is set
             * before the list is handed to the adapter and the indicator is bound.
             */
            private static final void updateGallery(GalriLiaWallpaperActivity activity, List list) {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.pageHeight = getBinding(activity).vpGalriLia.getMeasuredHeight();
                RecyclerView recyclerView = (RecyclerView) getBinding(activity).vpGalriLia.getChildAt(0);
                int margin = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 20.0F);
                int padding = (EmojiUtils.getScreenWidth(AppContext.getInstance().getContext()) - activity.pageHeight / 2 + margin) / 2;
                if (recyclerView != null) {
                    recyclerView.setPadding(padding, 0, padding, 0);
                }

                if (recyclerView != null) {
                    recyclerView.setClipToPadding(false);
                }

                CompositePageTransformer transformer = new CompositePageTransformer();
                transformer.addTransformer(new ScaleTransformer());
                transformer.addTransformer(new MarginPageTransformer(margin));
                getBinding(activity).vpGalriLia.setPageTransformer(transformer);
                GalriLiaAdapter adapter = activity.getAdapterOf(activity);
                // A null emission fails here with an exception rather than clearing the gallery.
                Intrinsics.checkNotNull(list);
                adapter.setList((Collection) list);
                CircleIndicatorView indicator = getBinding(activity).indicatorGalriLia;
                ViewPager2 viewPager = getBinding(activity).vpGalriLia;
                Intrinsics.checkNotNullExpressionValue(viewPager, "vpGalriLia");
                indicator.setUpWithViewPager(viewPager);
                getBinding(activity).indicatorGalriLia.requestLayout();
            }
        }
        liveData = this.getGalriLiaViewModel().getGalriLiaImages();
        liveData.observe(this, new FunctionObserver(new GalriLiaImagesObserver()));

        final class BackgroundUrlObserver extends Lambda implements Function1 {

            BackgroundUrlObserver() {
                super(1);
            }

            /**
             * Loads the URL blurred into previewBg, caching source data on disk and skipping
             * Glide's transition. Each new URL starts a new load into the same view.
             */
            public final void onBackgroundUrlChanged(String url) {
                RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(GalriLiaWallpaperActivity.this)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.DATA))
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(5, 8)))
                        .dontAnimate();
                request.into(getBinding().previewBg);
            }

            @Override
            public Object invoke(Object value) {
                this.onBackgroundUrlChanged((String) value);
                return Unit.INSTANCE;
            }
        }
        liveData = this.getGalriLiaViewModel().getCurrentBackgroundUrl();
        liveData.observe(this, new FunctionObserver(new BackgroundUrlObserver()));

    }

    private SmallBannerViewModel getAdViewModel() {
        return (SmallBannerViewModel) this.adViewModel.getValue();
    }

    private GalriLiaAdapter getPhotoAdapter() {
        return (GalriLiaAdapter) this.galriLiaAdapter.getValue();
    }

    private GalriLiaViewModel getGalriLiaViewModel() {
        return (GalriLiaViewModel) this.galriLiaViewModel.getValue();
    }

    /**
     * Runs on every resume. If an ad is showing and none is owed, or ad block is on, it only
     * reacts to a change of ad-block state, hiding the ad when it turns on; otherwise it calls
     * loadAd.
     */
    private void refreshAds() {
        boolean adBlockEnabled = AdBlockBilling.isAdBlockEnabled();
        // Example: on the first resume with ad block off, adPending is true, so loadAd runs. A
        // later resume with a child in adLayout and adPending false does nothing unless ad block
        // changed.
        if (!this.adPending && this.getBinding().adLayout.getChildCount() != 0 || adBlockEnabled) {
            if (adBlockEnabled != this.lastAdEnabled) {
                this.lastAdEnabled = adBlockEnabled;
                if (adBlockEnabled) {
                    this.getAdViewModel().hideAd(this.getBinding().adLayout);
                }
            }
        } else {
            this.loadAd();
        }
    }

    /**
     * Routes ad layout clicks to triggerAdClick and subscribes to the ad view model's state and
     * refresh events.
     */
    private void observeAds() {

        final class AdsEnabledObserver extends Lambda implements Function1 {

            AdsEnabledObserver() {
                super(1);
            }

            /**
             * A true value reloads at once when resumed. While paused it only sets adPending,
             * which the next onResume turns into a load through refreshAds. A false value is
             * ignored.
             */
            public final void onAdsEnabledChanged(boolean enabled) {
                if(enabled) {
                    if (isPaused(GalriLiaWallpaperActivity.this)) {
                        setAdPending(GalriLiaWallpaperActivity.this,true);
                    } else {
                        reloadAd(GalriLiaWallpaperActivity.this);
                    }
                }
            }

            @Override
            public Object invoke(Object value) {
                onAdsEnabledChanged((Boolean) value);
                return Unit.INSTANCE;
            }

        }

        this.getBinding().adLayout.setOnClickCallback(() -> GalriLiaWallpaperActivity.triggerAdClick(this));
        LiveData adState = this.getAdViewModel().getAdStateLiveData();

        adState.observe(this, new FunctionObserver(new AdsEnabledObserver()));
        VersionedLiveData verEvents = this.getAdViewModel().getRefreshEvents();
        verEvents.observe(this, new FunctionObserver(new NativeAdObserver()));
    }

    /**
     * Each refresh event loads into adLayout directly rather than through loadAd, so adPending and
     * the layout listener stay as they are.
     */
    final class NativeAdObserver extends Lambda implements Function1 {

        NativeAdObserver() {
            super(1);
        }

        public final void onAdsRequested(Unit ignore) {
            getAdViewModelOf(GalriLiaWallpaperActivity.this).loadAd(getBinding(GalriLiaWallpaperActivity.this).adLayout, GalriLiaWallpaperActivity.this);
        }

        @Override
        public Object invoke(Object value) {
            onAdsRequested((Unit) value);
            return Unit.INSTANCE;
        }
    }

    @Override
    public void setupStatusBar() {
        super.setupStatusBar();
        // Hides the status bar after the base class has done its own setup.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    @Override
    public void onApplied() {
        // Opens the wallpapers screen and finishes this one, so going back does not return here.
        Intent intent = WallpapersActivity.Launcher.createIntent(this);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public String getPageName() {
        return "GalriLiaWallpaperActivity";
    }

    @Override
    public void onUnlocked() {
        Toast.makeText(this, R.string.unlocked_successfully, Toast.LENGTH_SHORT).show();
        // The view model rechecks unlock status after the toast is shown.
        this.getGalriLiaViewModel().updateUnlockStatus();
    }

    /**
     * Sets the adapter and click handlers before observers start delivering data, then attaches ad
     * observers, and finally calls the inherited showDetailAd.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupListeners();
        this.observeViewModel();
        this.observeAds();
        this.showDetailAd();
    }

    @Override
    protected void onDestroy() {
        // Drops the layout listener in case it is still registered, before the base teardown.
        this.getBinding().adLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshAds runs while paused is still true; paused is cleared only afterwards.
        this.refreshAds();
        this.paused = false;
    }

    @Override
    public GalriLiaWallpaperBinding createBinding() {
        GalriLiaWallpaperBinding binding = GalriLiaWallpaperBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return binding;
    }

    public static final class Launcher {

        private Launcher() {
        }

        /**
         * The wallpaper is stored under the key that the view model factory provider in the
         * constructor reads back.
         */
        public final void start(Context context, Wallpaper wallpaper) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(wallpaper, "wallpaper");
            Intent intent = new Intent(context, GalriLiaWallpaperActivity.class);
            intent.putExtra("wallpaper", wallpaper);
            context.startActivity(intent);
        }

        /* synthetic */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}

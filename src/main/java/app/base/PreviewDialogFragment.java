/*
 * Shows a full-screen preview of the wallpaper passed in the fragment arguments. Alongside it sits
 * a native ad slot, and a tab ad decision is made while the dialog is built. onCreateDialog reads
 * the arguments, logs a show event, loads the preview image with Glide, and wires the apply
 * button, close button and back key. It then starts the native ad load and the tab ad check. The
 * type string drives two parallel switches: one logs the show event, the other logs a click event
 * and opens the detail screen matching that type. The nativeAd field tracks the ad bound into the
 * slot and is destroyed before a newer ad is looked up and again on dismiss, while Factory packs
 * wallpaper, source and type into the arguments that onCreateDialog later reads.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.bralerix.model.WallpaperLock;
import com.bralerix.shader.DinosaurWallpaperDetailActivity;
import com.bralerix.shader.GdxWallpaperActivity;
import com.bralerix.shader.GravityWallpaperDetailActivity;
import com.bralerix.shader.LiveWallpaperActivity;
import com.bralerix.shader.ParallaxWallpaperActivity;
import com.bralerix.shader.StaticWallpaperActivity;
import com.bralerix.shader.ThreeDGravityWallpaperActivity;
import com.unity3d.player.UnityWallpaper;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AdManager;
import ads.AnalyticsLogger;
import ad.mediation.listener.AdListener2;
import app.ads2.TabAdViewModel;
import app.binding.WallpaperPreviewBinding;
import app.core.RemoteConfigCache;
import app.debug.EventExtras;
import app.nativead.AdNativeBase;
import app.nativead.AdViewBinder;
import app.nativead.NativeAdManager;
import app.parallax2.ParallaxSensor;
import app.util2.ActivityStack;
import glide.resource.ContextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 壁纸预览弹窗 Fragment
 */
public final class PreviewDialogFragment extends SafeDialogFragment {
    
    /**
     * Filled from the "wallpaper" argument; every logging and launch branch also requires it to be
     * non-null, so without it the dialog logs nothing and apply only dismisses.
     */
    private Wallpaper wallpaper;
    /**
     * Copied into the analytics bundles and detail launchers; when null, the "source" key is
     * simply left out of each bundle.
     */
    private String source;
    /**
     * Chooses the branch in both switches; the "static" default survives only when the fragment
     * has no arguments Bundle at all.
     */
    private String type = "static";
    /**
     * The ad currently rendered in the slot; an older ad is destroyed before a newly loaded one is
     * looked up, and onDismiss destroys it and clears the field.
     */
    private AdNativeBase nativeAd;
    /**
     * Resolves the TabAdViewModel on first getValue rather than in the constructor, where the
     * fragment is not yet attached to anything.
     */
    private final kotlin.Lazy viewModelLazy;
    /**
     * True when ParallaxSensor reports support on this device; the "4D" branches then send c_type
     * "4d", otherwise "static".
     */
    private boolean is4DEnabled;

    /**
     * Builds the lazy chain only; nothing is resolved here, and the owner lazy uses NONE
     * thread-safety, so the model must be read from one thread, which is the main thread where
     * onCreateDialog runs.
     */
    public PreviewDialogFragment() {
        // 初始化 PreviewDialogFragment
        FragmentProvider ownerProducer = new FragmentProvider(this);
        // The owner producer is wrapped once so the store, creation extras and factory providers
        // below all share the same resolved owner.
        kotlin.Lazy ownerViewModelLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.NONE, new StoreOwnerProvider(ownerProducer));
        this.viewModelLazy =
                androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(
                        this,
                        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(TabAdViewModel.class),
                        new ViewModelStoreProvider(ownerViewModelLazy),
                        new CreationExtrasProvider(null, ownerViewModelLazy),
                        new ViewModelFactoryProvider(this, ownerViewModelLazy)
                );
    }

    /**
     * Every call goes through the same lazy, so only the first call creates or fetches the model
     * and later calls reuse that instance.
     */
    private TabAdViewModel getViewModel() {
        return (TabAdViewModel) viewModelLazy.getValue();
    }

    public final void dismissSafely() {
        // Any throwable from the dismiss is swallowed, so callers such as the close button, back
        // key and apply path never crash while closing.
        try {
            dismissAllowingStateLoss();
        } catch (Throwable th) {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment recreated from saved state is dismissed straight away; the rest of the method
        // still runs because it must return a Dialog.
        if (savedInstanceState != null) {
            try {
                dismissAllowingStateLoss();
            } catch (Throwable th) {
            }
        }
        Dialog dialog = new Dialog(requireContext(), R.style.PreviewDialog);
        WallpaperPreviewBinding binding = WallpaperPreviewBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Bundle arguments = getArguments();
        if (arguments != null) {
            wallpaper = arguments.getParcelable("wallpaper");
            source = arguments.getString("source");
            // String.valueOf turns a missing "type" key into the text "null", which fails every
            // equals check in both switches, so no event is logged and apply only dismisses.
            type = String.valueOf(arguments.getString("type"));
        }
        ParallaxSensor.Companion companion = ParallaxSensor.Companion;
        Context requireContext = requireContext();
        // Must be computed before logPreviewShow, whose "4D" branch reads is4DEnabled to pick the
        // c_type value.
        is4DEnabled = companion.isSupported(requireContext);
        logPreviewShow();
        Window window = dialog.getWindow();
        if (window != null) {
            // Clearing the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what
            // lets the window actually paint the transparent bar colors set below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        Wallpaper wallpaper2 = this.wallpaper;
        WallpaperContent content;
        // Walks wallpaper, then content, then the unity wallpaper, yielding null at the first
        // missing link so the image choice below falls back.
        UnityWallpaper unityWallpaper = (wallpaper2 == null || (content = wallpaper2.getContent()) == null) ? null : content.getUnityWallpaper();
        String imageUrl;
        Wallpaper wallpaper3 = this.wallpaper;
        WallpaperContent content2;
        // Unity wallpapers show their content image when one is set
        if (unityWallpaper != null && wallpaper3 != null && (content2 = wallpaper3.getContent()) != null && content2.getImageUrl() != null) {
            imageUrl = content2.getImageUrl();
        } else {
            Wallpaper wallpaper4 = this.wallpaper;
            // Fallback order is thumbnail, then full url, then the empty string: a wallpaper with
            // no thumbUrl and url "u" loads "u".
            imageUrl = (wallpaper4 != null ? wallpaper4.getThumbUrl() : null) != null ? wallpaper4.getThumbUrl() : ((wallpaper4 != null ? wallpaper4.getUrl() : null) == null ? "" : wallpaper4.getUrl());
        }
        Context context = getContext();
        // areEqual against TRUE treats a null context like false, so crossfade is used unless a
        // context is present and explicitly asks to skip transitions.
        com.bumptech.glide.TransitionOptions aTransition = kotlin.jvm.internal.Intrinsics.areEqual(context != null ? Boolean.valueOf(ContextUtils.shouldSkipTransition(context)) : null, Boolean.TRUE)
                        ? com.bumptech.glide.GenericTransitionOptions.withNoTransition()
                        : com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade();
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) Glide.with(requireContext())
                .load(imageUrl)
                .skipMemoryCache(true))
                .transition(aTransition)
                .placeholder(R.color.neon_placeholder_color))
                .listener(new com.bumptech.glide.request.RequestListener() {
                    @Override
                    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, Target target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's own defaults, and
                        // phoneImage is not made visible on this path.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        return showPhoneImage((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    public boolean showPhoneImage(Drawable resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // The callback may arrive after the dialog closed, so the phone frame is
                        // shown only while the fragment is added, not detached and not being
                        // removed; returning false still lets Glide put the drawable into
                        // previewImage.
                        if (PreviewDialogFragment.this.isAdded() && !PreviewDialogFragment.this.isDetached() && !PreviewDialogFragment.this.isRemoving()) {
                            binding.phoneImage.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                })
                .into(binding.previewImage);
        // Android marks a view clickable even when given a null listener, so taps on the
        // background are consumed and do nothing instead of reaching views beneath.
        binding.bgView.setOnClickListener(null);
        binding.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Apply logs a click event and opens the detail screen for the current type, then
                // dismisses the dialog.
                onActionClick(PreviewDialogFragment.this, view);
            }
        });
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onCloseClick(PreviewDialogFragment.this, view);
            }
        });
        // Both ad paths start on every build of the dialog, after all views and listeners are
        // wired.
        loadPreviewAd(binding);
        showInterstitialIfNeeded();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                boolean handled;
                handled = onBackKeyPressed(binding, dialogInterface, keyCode, keyEvent);
                return handled;
            }
        });
        return dialog;
    }

    /**
     * Requests a native ad for slot "preview_native" and fills binding.adLayout from the listener;
     * with no native manager nothing is requested and the slot stays as inflated.
     */
    private final void loadPreviewAd(WallpaperPreviewBinding binding) {
        FrameLayout adLayout = binding.adLayout;
        NativeAdManager nativeManager = AdManager.INSTANCE.getAdSdk().getNativeAdManager();
        if (nativeManager != null) {
            Context context = adLayout.getContext();
            NativeAdManager.loadNativeAdWithLifecycleDefaults(nativeManager, context, "preview_native", new AdListener2() {
                @Override // ad.mediation.listener.AdListener2
                public void onFailed(String slotId) {
                    // A failed load hides the whole ad area, both adLayout and adFrameLayout,
                    // through releaseAd.
                    super.onFailed(slotId);
                    PreviewDialogFragment.hideAdLayout(PreviewDialogFragment.this, adLayout, binding);
                }

                @Override
                public void onLoaded(String slotId) {
                    AdNativeBase nativeAd2;
                    super.onLoaded(slotId);
                    // The previously bound ad is destroyed before the new one is fetched; the
                    // field is only reassigned later if bindNativeAd passes its lifecycle checks.
                    AdNativeBase previewAd = PreviewDialogFragment.getNativeAd(PreviewDialogFragment.this);
                    if (previewAd != null) {
                        previewAd.destroy();
                    }
                    // Clearing the container first keeps the new ad view from stacking on top of
                    // an older one.
                    adLayout.removeAllViews();
                    AdManager adManager = AdManager.INSTANCE;
                    NativeAdManager nativeManager2 = adManager.getAdSdk().getNativeAdManager();
                    if (nativeManager2 != null) {
                        // The ad is looked up by the slot id the callback reports; a null result
                        // from the manager hides the ad area instead.
                        nativeAd2 = nativeManager2.getNativeAd(slotId);
                    } else {
                        nativeAd2 = null;
                    }
                    // INVISIBLE rather than GONE, so the loading text still keeps its space in the
                    // layout.
                    binding.adLoadingText.setVisibility(View.INVISIBLE);
                    if (nativeAd2 != null) {
                        PreviewDialogFragment.showNativeAd(PreviewDialogFragment.this, nativeAd2, adLayout);
                    } else {
                        PreviewDialogFragment.hideAdLayout(PreviewDialogFragment.this, adLayout, binding);
                    }
                    NativeAdManager nativeManager3 = adManager.getAdSdk().getNativeAdManager();
                    if (nativeManager3 != null) {
                        // Another load for the same slot starts with no listener, so its result
                        // never touches this dialog's views.
                        NativeAdManager.loadNativeAdWithLifecycleDefaults(nativeManager3, adLayout.getContext(), "preview_native", null, "left_top", null, 16, null);
                    }
                }
            }, null, this, 8, null);
        }
    }

    private final void showInterstitialIfNeeded() {
        // pre_enter_ad is parsed as an int and compared with randomNum; a non-numeric value counts
        // as 0. Below the threshold one of
        // the two show calls always runs; otherwise showTabAd runs only when no tab ad is
        // available.
        int randomNum = kotlin.random.Random.Default.nextInt(100);
        // The first activity on ActivityStack, not this fragment's own activity, is handed to
        // whichever tab ad call runs.
        Activity currentActivity = ActivityStack.getFirstActivity();
        String preEnterAd = RemoteConfigCache.getInstance().getString("pre_enter_ad");
        Integer preEnterPercent = kotlin.text.StringsKt.toIntOrNull(preEnterAd);
        // Example: with pre_enter_ad "30" and randomNum 12, 12 < 30 takes the first branch; with
        // randomNum 75 only the else-if runs. Since nextInt(100) yields 0 to 99, a value of 100 or
        // more always takes the first branch, and 0 or less never does.
        if (randomNum < (preEnterPercent != null ? preEnterPercent : 0)) {
            if (getViewModel().isTabAdAvailable()) {
                TabAdViewModel.showTabAdFromActivity$default(getViewModel(), currentActivity, null, 2, null);
            }
            else {
                TabAdViewModel.showTabAd$default(getViewModel(), currentActivity, null, 2, null);
            }
        } else if (!getViewModel().isTabAdAvailable()) {
            TabAdViewModel.showTabAd$default(getViewModel(), currentActivity, null, 2, null);
        }
    }

    /**
     * Static helpers take the fragment explicitly so the anonymous listeners in onCreateDialog can
     * call back into it.
     */
    private static final void onActionClick(PreviewDialogFragment this$0, View view) {
        this$0.openWallpaperDetail();
    }

    private static final void onCloseClick(PreviewDialogFragment this$0, View view) {
        this$0.dismissSafely();
    }

    /**
     * The key action is not checked, so both the down and the up event of back reach the close
     * button; dismissSafely absorbs the repeated dismiss.
     */
    private static final boolean onBackKeyPressed(WallpaperPreviewBinding binding, DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Back goes through the close button so it dismisses the same way, and
        // returning true keeps the Dialog from handling back itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            binding.closeButton.performClick();
            return true;
        }
        return false;
    }

    /**
     * Static bridge that lets the ad listener in loadPreviewAd reach the private bind step.
     */
    public static final void showNativeAd(PreviewDialogFragment previewDialogFragment, AdNativeBase adNativeBase, FrameLayout frameLayout) {
        previewDialogFragment.bindNativeAd(adNativeBase, frameLayout);
    }

    /**
     * Static bridge that lets the ad listener in loadPreviewAd reach the private release step.
     */
    public static final void hideAdLayout(PreviewDialogFragment previewDialogFragment, FrameLayout frameLayout, WallpaperPreviewBinding wallpaperPreviewBinding2) {
        previewDialogFragment.releaseAd(frameLayout, wallpaperPreviewBinding2);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Destroys and clears the bound ad before super.onDismiss, so a load callback arriving
        // afterwards finds null and skips its own destroy.
        AdNativeBase adNativeBase = nativeAd;
        if (adNativeBase != null) {
            adNativeBase.destroy();
        }
        nativeAd = null;
        super.onDismiss(dialog);
    }

    /**
     * Read by the ad listener to destroy the previous ad before a new one replaces it.
     */
    public static final AdNativeBase getNativeAd(PreviewDialogFragment previewDialogFragment) {
        return previewDialogFragment.nativeAd;
    }

    private final void bindNativeAd(AdNativeBase adNativeBase, FrameLayout frameLayout) {
        // Binding is skipped when the fragment is being removed or its activity is finishing;
        // nativeAd then keeps its earlier value and the slot is left as it was.
        if (!isRemoving()) {
            Activity activity = getActivity();
            if (activity == null || !activity.isFinishing()) {
                this.nativeAd = adNativeBase;
                // Two binders share the same layout and view ids and differ only in their platform
                // string; both are handed to the manager together.
                AdViewBinder adViewBinder = new AdViewBinder.AdViewBinderBuilder(R.layout.ad_native_preview).platform("admob").ctaId(R.id.ad_button).iconId(R.id.ad_icon).titleId(R.id.ad_title).bodyId(R.id.ad_desc).build();
                AdViewBinder adViewBinder2 = new AdViewBinder.AdViewBinderBuilder(R.layout.ad_native_preview).platform("applovin").ctaId(R.id.ad_button).iconId(R.id.ad_icon).titleId(R.id.ad_title).bodyId(R.id.ad_desc).build();
                List viewBinderList = new ArrayList();
                viewBinderList.add(adViewBinder);
                viewBinderList.add(adViewBinder2);
                NativeAdManager nativeAdManager = AdManager.INSTANCE.getAdSdk().getNativeAdManager();
                if (nativeAdManager != null) {
                    Context context = frameLayout.getContext();
                    nativeAdManager.renderNativeAd(context, adNativeBase, frameLayout, viewBinderList);
                }
                // Runs after rendering so the fixed "DOWNLOAD" label is what remains on the
                // button; a missing view or non-TextView is skipped, and any other failure is
                // ignored so the ad still shows.
                try {
                    View findViewById = frameLayout.findViewById(R.id.ad_button);
                    TextView textView = findViewById instanceof TextView ? (TextView) findViewById : null;
                    if (textView != null) {
                        textView.setText("DOWNLOAD");
                    }
                } catch (Throwable th) {
                }
                frameLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides both adLayout and the outer adFrameLayout with GONE so they take no space; exceptions
     * during destroy or removal are swallowed.
     */
    private final void releaseAd(FrameLayout frameLayout, WallpaperPreviewBinding wallpaperPreviewBinding2) {
        try {
            AdNativeBase adNativeBase = this.nativeAd;
            if (adNativeBase != null) {
                adNativeBase.destroy();
            }
            frameLayout.removeAllViews();
            frameLayout.setVisibility(View.GONE);
            wallpaperPreviewBinding2.adFrameLayout.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Logs "wallpaper_preview_show" with name and c_type: static→static, 4D→4d or static,
     * gdx→live, three→3d_gravity, dinosaur→game, gravity→gravity, live→live. Only static, 4D,
     * dinosaur and gravity also send source.
     */
    private final void logPreviewShow() {
        String currentType = type;
        // Each case pairs the hash with an equals check, so a colliding hash alone cannot select a
        // branch, and the wallpaper null check sits in that same condition.
        switch (currentType.hashCode()) {
            case -892481938:
                if (currentType.equals("static") && wallpaper != null) {
                    EventExtras.ExtraBundle params = new EventExtras.ExtraBundle();
                    Wallpaper current = this.wallpaper;
                    if (current != null) {
                        String title = current.getTitle();
                        if (title != null) {
                            params.putString("name", title);
                        }
                    }
                    params.putString("c_type", "static");
                    String event = source;
                    if (event != null) {
                        params.putString("source", event);
                    }
                    AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_preview_show", params.getBundle(), 2);
                    break;
                }
                break;
            case 1680:
                if (currentType.equals("4D") && wallpaper != null)  {
                    EventExtras.ExtraBundle params = new EventExtras.ExtraBundle();
                    Wallpaper current = this.wallpaper;
                    if (current != null) {
                        String title = current.getTitle();
                        if (title != null) {
                            params.putString("name", title);
                        }
                    }
                    params.putString("c_type", is4DEnabled ? "4d" : "static");
                    String event = source;
                    if (event != null) {
                        params.putString("source", event);
                    }
                    AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_preview_show", params.getBundle(), 2);
                    break;
                }
                break;
            case 102203:
                if (currentType.equals("gdx") && wallpaper != null) {
                    EventExtras.ExtraBundle params = new EventExtras.ExtraBundle();
                    Wallpaper current = this.wallpaper;
                    if (current != null) {
                        String title = current.getTitle();
                        if (title != null) {
                            params.putString("name", title);
                        }
                    }
                    params.putString("c_type", "live");
                    AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_preview_show", params.getBundle(), 2);
                    break;
                }
                break;
            case 110339486:
                if (currentType.equals("three") && wallpaper != null) {
                    EventExtras.ExtraBundle params = new EventExtras.ExtraBundle();
                    Wallpaper current = this.wallpaper;
                    if (current != null) {
                        String title = current.getTitle();
                        if (title != null) {
                            params.putString("name", title);
                        }
                    }
                    params.putString("c_type", "3d_gravity");
                    AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_preview_show", params.getBundle(), 2);
                    break;
                }
                break;
            case 141220721:
                if (currentType.equals("dinosaur") && wallpaper != null) {
                    EventExtras.ExtraBundle params = new EventExtras.ExtraBundle();
                    Wallpaper current = this.wallpaper;
                    if (current != null) {
                        String title = current.getTitle();
                        if (title != null) {
                            params.putString("name", title);
                        }
                    }
                    String event = source;
                    if (event != null) {
                        params.putString("source", event);
                    }
                    params.putString("c_type", "game");
                    AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_preview_show", params.getBundle(), 2);
                    break;
                }
                break;
            case 280523342:
                if (currentType.equals("gravity") && wallpaper != null) {
                    EventExtras.ExtraBundle params = new EventExtras.ExtraBundle();
                    Wallpaper current = this.wallpaper;
                    if (current != null) {
                        String title = current.getTitle();
                        if (title != null) {
                            params.putString("name", title);
                        }
                    }
                    String event = source;
                    if (event != null) {
                        params.putString("source", event);
                    }
                    params.putString("c_type", "gravity");
                    AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_preview_show", params.getBundle(), 2);
                    break;
                }
                break;
            case 3322092:
                if (currentType.equals("live") && wallpaper != null) {
                    EventExtras.ExtraBundle params = new EventExtras.ExtraBundle();
                    Wallpaper current = this.wallpaper;
                    // Live wallpapers report their name when present and fall back to the title
                    // only when the name is null.
                    if ((current != null ? current.getName() : null) != null) {
                        Wallpaper forName = this.wallpaper;
                        if (forName != null) {
                            String name = forName.getName();
                            if (name != null) {
                                params.putString("name", name);
                            }
                        }
                    } else {
                        Wallpaper forTitle = this.wallpaper;
                        if (forTitle != null) {
                            String title = forTitle.getTitle();
                            if (title != null) {
                                params.putString("name", title);
                            }
                        }
                    }
                    params.putString("c_type", "live");
                    AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_preview_show", params.getBundle(), 2);
                    break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same guards and c_type values as logPreviewShow but logs "wallpaper_preview_click",
     * then starts the screen for that type.
     */
    private final void openWallpaperDetail() {
        String currentType = type;
        // Stays false and is used only as the gdx fallback when the lock is missing or not of type
        // 1.
        boolean locked = false;
        switch (currentType.hashCode()) {
            case -892481938:
                if (currentType.equals("static") && wallpaper != null) {
                    EventExtras.ExtraBundle params = new EventExtras.ExtraBundle();
                    Wallpaper current = this.wallpaper;
                    if (current != null) {
                        String title = current.getTitle();
                        if (title != null) {
                            params.putString("name", title);
                        }
                    }
                    params.putString("c_type", "static");
                    String event = source;
                    if (event != null) {
                        params.putString("source", event);
                    }
                    AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_preview_click", params.getBundle(), 2);
                    StaticWallpaperActivity.Companion launcher = StaticWallpaperActivity.Companion;
                    Context requireContext = requireContext();
                    launcher.launch(requireContext, wallpaper, source);
                    break;
                }
                break;
            case 1680:
                if (currentType.equals("4D") && wallpaper != null) {
                    EventExtras.ExtraBundle params = new EventExtras.ExtraBundle();
                    Wallpaper current = this.wallpaper;
                    if (current != null) {
                        String title = current.getTitle();
                        if (title != null) {
                            params.putString("name", title);
                        }
                    }
                    params.putString("c_type", is4DEnabled ? "4d" : "static");
                    String event = source;
                    if (event != null) {
                        params.putString("source", event);
                    }
                    AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_preview_click", params.getBundle(), 2);
                    ParallaxWallpaperActivity.Launcher launcher2 = ParallaxWallpaperActivity.LAUNCHER;
                    Context requireContext2 = requireContext();
                    // The 4D screen receives individual fields rather than the Wallpaper; a lock
                    // of type 1 is passed as locked, and a null lock or any other type as
                    // unlocked.
                    String key = this.wallpaper.getKey();
                    String thumbUrl = this.wallpaper.getThumbUrl();
                    WallpaperLock lock = this.wallpaper.getLock();
                    boolean isLocked = lock != null && lock.getType() == 1;
                    launcher2.start(requireContext2, key, thumbUrl, isLocked, this.wallpaper.getTitle(), source);
                    break;
                }
                break;
            case 102203:
                if (currentType.equals("gdx") && wallpaper != null) {
                    Wallpaper gdxWallpaper = this.wallpaper;
                    EventExtras.ExtraBundle params = new EventExtras.ExtraBundle();
                    Wallpaper current = this.wallpaper;
                    if (current != null) {
                        String title = current.getTitle();
                        if (title != null) {
                            params.putString("name", title);
                        }
                    }
                    params.putString("c_type", "live");
                    AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_preview_click", params.getBundle(), 2);
                    GdxWallpaperActivity.Companion companion = GdxWallpaperActivity.Companion;
                    Context context = requireContext();
                    WallpaperLock lock = gdxWallpaper.getLock();
                    // Launched with startActivity on a built intent, like three and live, whereas
                    // static, 4D, dinosaur and gravity start themselves from the context.
                    startActivity(companion.createIntent(context, lock != null && lock.getType() == 1 ? true : locked, source, gdxWallpaper));
                }
                break;
            case 110339486:
                if (currentType.equals("three") && wallpaper != null) {
                    EventExtras.ExtraBundle params = new EventExtras.ExtraBundle();
                    Wallpaper current = this.wallpaper;
                    if (current != null) {
                        String title = current.getTitle();
                        if (title != null) {
                            params.putString("name", title);
                        }
                    }
                    params.putString("c_type", "3d_gravity");
                    AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_preview_click", params.getBundle(), 2);
                    ThreeDGravityWallpaperActivity.Companion companion = ThreeDGravityWallpaperActivity.Companion;
                    startActivity(companion.createIntent(requireContext(), wallpaper, source));
                    break;
                }
                break;
            case 141220721:
                if (currentType.equals("dinosaur") && wallpaper != null) {
                    EventExtras.ExtraBundle params = new EventExtras.ExtraBundle();
                    Wallpaper current = this.wallpaper;
                    String title;
                    if (current != null && (title = current.getTitle()) != null) {
                        params.putString("name", title);
                    }
                    String event = source;
                    if (event != null) {
                        params.putString("source", event);
                    }
                    params.putString("c_type", "game");
                    AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_preview_click", params.getBundle(), 2);
                    DinosaurWallpaperDetailActivity.Companion launcher3 = DinosaurWallpaperDetailActivity.Companion;
                    launcher3.start(requireContext(), wallpaper, source);
                    break;
                }
                break;
            case 280523342:
                if (currentType.equals("gravity") && wallpaper != null) {
                    EventExtras.ExtraBundle params = new EventExtras.ExtraBundle();
                    Wallpaper current = this.wallpaper;
                    String title;
                    if (current != null && (title = current.getTitle()) != null) {
                        params.putString("name", title);
                    }
                    String event = source;
                    if (event != null) {
                        params.putString("source", event);
                    }
                    params.putString("c_type", "gravity");
                    AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_preview_click", params.getBundle(), 2);
                    GravityWallpaperDetailActivity.Companion companion2 = GravityWallpaperDetailActivity.Companion;
                    companion2.start(requireContext(), wallpaper, source);
                    break;
                }
                break;
            case 3322092:
                if (currentType.equals("live") && wallpaper != null) {
                    EventExtras.ExtraBundle params = new EventExtras.ExtraBundle();
                    Wallpaper current = this.wallpaper;
                    if ((current != null ? current.getName() : null) != null) {
                        Wallpaper forName = this.wallpaper;
                        String name;
                        if (forName != null && (name = forName.getName()) != null) {
                            params.putString("name", name);
                        }
                    } else {
                        Wallpaper forTitle = this.wallpaper;
                        String title;
                        if (forTitle != null && (title = forTitle.getTitle()) != null) {
                            params.putString("name", title);
                        }
                    }
                    params.putString("c_type", "live");
                    AnalyticsLogger.getInstance().logEventWithBundle("wallpaper_preview_click", params.getBundle(), 2);
                    LiveWallpaperActivity.Companion launcher5 = LiveWallpaperActivity.Companion;
                    startActivity(launcher5.createIntent(requireContext(), wallpaper, source));
                }
                break;
            default:
                break;
        }
        // Reached after every branch, including unmatched types and a null wallpaper, so apply
        // always closes the dialog.
        dismissSafely();
    }

    /**
     * Builds a PreviewDialogFragment with its arguments filled and shows it through showSafely.
     */
    public static final class Factory  {
        private Factory() {
        }

        /**
         * Keys must match those onCreateDialog reads; a null type is stored as null and later read
         * back as the text "null".
         */
        private final PreviewDialogFragment createInstance(Wallpaper wallpaper, String source, String type) {
            PreviewDialogFragment previewDialogFragment = new PreviewDialogFragment();
            Bundle bundle = new Bundle();
            previewDialogFragment.setArguments(bundle);
            bundle.putParcelable("wallpaper", wallpaper);
            bundle.putString("source", source);
            bundle.putString("type", type);
            return previewDialogFragment;
        }

        public final PreviewDialogFragment show(FragmentManager fragmentManager, Wallpaper wallpaper, String source, String type) {
            PreviewDialogFragment previewDialogFragment = createInstance(wallpaper, source, type);
            // Shown under the tag "preview_dialog", and the instance is returned so callers can
            // keep a reference.
            previewDialogFragment.showSafely(fragmentManager, "preview_dialog");
            return previewDialogFragment;
        }

        /**
         * The marker is ignored; this constructor only lets the static field below build a Factory
         * despite the private no-argument one.
         */
        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public void onStart() {
        WindowManager.LayoutParams attributes;
        Window window;
        // super.onStart runs first because DialogFragment shows its dialog there, so the window
        // exists when its attributes are read.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            attributes = window.getAttributes();
        } else {
            attributes = null;
        }
        // MATCH_PARENT for both sides gives a full-screen dialog; setAttributes below is
        // needed to apply the changed params to the window.
        if (attributes != null) {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (attributes != null) {
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        Dialog shownDialog = getDialog();
        Window shownWindow = shownDialog != null ? shownDialog.getWindow() : null;
        if (shownWindow != null) {
            shownWindow.setAttributes(attributes);
        }
    }

    /**
     * A single shared Factory; it holds no state of its own.
     */
    public static final Factory factory = new Factory(null);

    /**
     * Convenience entry point that forwards to the shared factory and returns the shown fragment.
     */
    public static PreviewDialogFragment show(FragmentManager fragmentManager, Wallpaper wallpaper, String source, String type) {
        return factory.show(fragmentManager, wallpaper, source, type);
    }
}

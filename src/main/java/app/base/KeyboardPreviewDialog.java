/*
 * Shows a full-screen preview dialog for one keyboard style, loads a native ad into it and may
 * show a tab ad when it opens. Companion.show logs a show event and builds the dialog with the
 * style and VIP flag in its arguments. onCreateDialog reads them back, loads the preview image
 * with Glide, wires the apply and close buttons and the back key, then starts the native-ad load
 * and the tab-ad roll. The native ad passes through loadPreviewAd, showNativeAd and
 * destroyNativeAd, and the nativeAd field holds the ad currently shown so it can be destroyed on
 * replacement or in onDismiss. The ad view model comes from a lazy built in the constructor and
 * scoped to this fragment.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.raltanor.model.LightingStyle;
import com.bralerix.ui.KeyboardDetailActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AdManager;
import ads.AnalyticsLogger;

import ad.mediation.listener.AdListener2;

import app.ads2.TabAdViewModel;
import app.binding.KeyboardPreviewBinding;
import app.core.RemoteConfigCache;
import app.debug.EventExtras;
import app.nativead.AdNativeBase;
import app.nativead.AdViewBinder;
import app.nativead.NativeAdManager;
import app.util2.ActivityStack;

import glide.resource.ContextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;
public final class KeyboardPreviewDialog extends SafeDialogFragment {
   public static final KeyboardPreviewDialog.Companion Companion = new KeyboardPreviewDialog.Companion();
   /**
    * The style to preview, read from the "keyboard_style" argument in onCreateDialog. When it is
    * null the click event carries no name and the detail screen is not opened.
    */
   private LightingStyle keyboardStyle;
   /**
    * Starts true but is overwritten whenever arguments exist: a bundle without "keyboard_vip"
    * yields false, so only a dialog with no arguments at all keeps true.
    */
   private boolean keyboardVip = true;
   /**
    * The native ad currently rendered, owned by this dialog. It is destroyed when a newer ad
    * loads, and in onDismiss, which also sets it back to null.
    */
   private AdNativeBase nativeAd;
   private final Lazy viewModelLazy;

   /**
    * All three getters share one owner lazy that resolves to this fragment, so the view model
    * lives in this fragment's own store and uses its default extras and factory. The lazy uses
    * LazyThreadSafetyMode.NONE, so it has no locking and must only be read from one thread.
    */
   public KeyboardPreviewDialog() {
      FragmentGetter fragmentGetter = new FragmentGetter(this);
      Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelOwnerGetter(fragmentGetter));
      this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TabAdViewModel.class), new ViewModelStoreGetter(lazy), new CreationExtrasGetter(null, lazy), new ViewModelFactoryGetter(this, lazy));
   }

   /**
    * Destroys the current ad and hides both the ad layout and its outer frame. Any exception is
    * swallowed so a failing ad callback cannot crash the dialog.
    */
   private final void destroyNativeAd(FrameLayout adLayout, KeyboardPreviewBinding binding) {
      try {
         AdNativeBase currentAd = this.nativeAd;
         if (currentAd != null) {
            currentAd.destroy();
         }

         adLayout.removeAllViews();
         adLayout.setVisibility(View.GONE);
         binding.adFrameLayout.setVisibility(View.GONE);
      } catch (Exception ignored) {
      }

   }

   /**
    * The first call creates TabAdViewModel through the lazy built in the constructor, and later
    * calls return the same instance.
    */
   private final TabAdViewModel getViewModel() {
      return (TabAdViewModel)this.viewModelLazy.getValue();
   }

   /**
    * Requests a native ad for the "preview_native" slot and does nothing when the SDK has no
    * native ad manager. A failed load collapses the ad area, while a successful one swaps in the
    * new ad and then starts another load for the same slot with no listener.
    */
   private final void loadPreviewAd(KeyboardPreviewBinding binding) {
      FrameLayout adLayout = binding.adLayout;
      NativeAdManager nativeAdManager = AdManager.INSTANCE.getAdSdk().getNativeAdManager();
      if (nativeAdManager != null) {
         Context context = adLayout.getContext();
         NativeAdManager.loadNativeAdWithLifecycleDefaults(nativeAdManager, context, "preview_native", new AdListener2() {
            @Override
            public void onFailed(String slotId) {
               super.onFailed(slotId);
               KeyboardPreviewDialog.this.destroyNativeAd(adLayout, binding);
            }

            @Override
            public void onLoaded(String slotId) {
               super.onLoaded(slotId);
               // Destroys the ad already shown before the layout is cleared, so the dialog holds
               // only one ad at a time.
               AdNativeBase previousAd = KeyboardPreviewDialog.this.nativeAd;
               if (previousAd != null) {
                  previousAd.destroy();
               }

               adLayout.removeAllViews();
               AdManager adManager = AdManager.INSTANCE;
               NativeAdManager loadedManager = adManager.getAdSdk().getNativeAdManager();
               AdNativeBase loadedAd;
               if (loadedManager != null) {
                  // The loaded ad is fetched by slot id from the manager rather than passed in,
                  // and a null result is handled like a failed load.
                  loadedAd = loadedManager.getNativeAd(slotId);
               } else {
                  loadedAd = null;
               }

               // INVISIBLE rather than GONE keeps the loading label's space in the layout.
               binding.tvAdLoading.setVisibility(View.INVISIBLE);
               if (loadedAd != null) {
                  KeyboardPreviewDialog.this.showNativeAd(loadedAd, adLayout);
               } else {
                  KeyboardPreviewDialog.this.destroyNativeAd(adLayout, binding);
               }

               // Preload the next native ad for this slot
               NativeAdManager reloadManager = adManager.getAdSdk().getNativeAdManager();
               if (reloadManager != null) {
                  Context reloadContext = adLayout.getContext();
                  NativeAdManager.loadNativeAdWithLifecycleDefaults(reloadManager, reloadContext, "preview_native", null, "left_top", null, 16, null);
               }

            }
         }, null, this, 8, null);
      }

   }

   /**
    * Rolls 0–99 and compares the roll with the remote "pre_enter_ad" value. For "30", rolls 0–29
    * take the first branch; 0 or below never does, and 100 or above always does. In the first
    * branch the tab ad is shown through showTabAdFromActivity when one is available, and through
    * showTabAd otherwise. Otherwise showTabAd is still called when no tab ad is available, and
    * nothing happens when one is.
    */
   private final void maybeShowInterstitial() {
      int nextInt = kotlin.random.Random.Default.nextInt(100);
      Activity mActivity = ActivityStack.getFirstActivity();
      // A remote value that is not a whole number counts as 0.
      Integer freqValue = kotlin.text.StringsKt.toIntOrNull(RemoteConfigCache.getInstance().getString("pre_enter_ad"));
      int freq = freqValue != null ? freqValue : 0;
      if (nextInt < freq) {
         if (this.getViewModel().isTabAdAvailable()) {
            TabAdViewModel viewModel = this.getViewModel();
            // Throws NullPointerException before any ad call when ActivityStack has no first
            // activity.
            Objects.requireNonNull(mActivity);
            TabAdViewModel.showTabAdFromActivity$default(viewModel, mActivity, null, 2, null);
         } else {
            TabAdViewModel viewModel = this.getViewModel();
            Objects.requireNonNull(mActivity);
            TabAdViewModel.showTabAd$default(viewModel, mActivity, null, 2, null);
         }
      } else if (!this.getViewModel().isTabAdAvailable()) {
         TabAdViewModel viewModel = this.getViewModel();
         Objects.requireNonNull(mActivity);
         TabAdViewModel.showTabAd$default(viewModel, mActivity, null, 2, null);
      }

   }

   private static final void onDetailClick$lambda$7(KeyboardPreviewDialog this$0, View it) {
      this$0.openKeyboardDetail();
   }

   private static final void onCloseClick$lambda$8(KeyboardPreviewDialog this$0, View it) {
      this$0.dismissPreview();
   }

   // The back key acts like the close button
   private static final boolean onCreateDialog$lambda$9(KeyboardPreviewBinding $binding, DialogInterface dialog, int keyCode, KeyEvent event) {
      boolean handled;
      // Returns true only for the back key, so every other key keeps its default handling.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         $binding.ivClose.performClick();
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   /**
    * Skips rendering while the fragment is being removed or its activity is finishing; a null
    * activity does not block it.
    */
   private final void showNativeAd(AdNativeBase nativeAd, FrameLayout adLayout) {
      if (!this.isRemoving()) {
         Activity activity = this.getActivity();
         if (activity == null || !activity.isFinishing()) {
            // Stored before rendering so that onDismiss and the next successful load can destroy
            // this ad.
            this.nativeAd = nativeAd;
            AdViewBinder adViewBinderAdmob = new AdViewBinder.Builder(R.layout.ad_native_preview).network("admob").buttonId(R.id.ad_button).iconId(R.id.ad_icon).titleId(R.id.ad_title).descId(R.id.ad_desc).build();
            AdViewBinder adViewBinderApplovin = new AdViewBinder.Builder(R.layout.ad_native_preview)
            .network("applovin").buttonId(R.id.ad_button).iconId(R.id.ad_icon).titleId(R.id.ad_title).descId(R.id.ad_desc).build();
            // The list carries the same layout and view ids once per network name, so the manager
            // receives one binder for each of the two networks.
            List viewBinderList = new ArrayList();
            viewBinderList.add(adViewBinderAdmob);
            viewBinderList.add(adViewBinderApplovin);
            NativeAdManager nativeAdManager = AdManager.INSTANCE.getAdSdk().getNativeAdManager();
            if (nativeAdManager != null) {
               Context context = adLayout.getContext();
               nativeAdManager.renderNativeAd(context, nativeAd, adLayout, viewBinderList);
            }

            // Runs after rendering because onLoaded cleared the layout, and the button exists only
            // once the rendered view has been added. A missing button is skipped, and a view that
            // is not a TextView throws ClassCastException, which is caught and ignored.
            try {
               TextView buttonAdmob = (TextView)adLayout.findViewById(R.id.ad_button);
               if (buttonAdmob != null) {
                  buttonAdmob.setText("DOWNLOAD");
               }
            } catch (Throwable ignored) {
            }

            adLayout.setVisibility(View.VISIBLE);
         }
      }

   }

   /**
    * Logs the click, with the style name when present, and opens the detail screen only when a
    * style is set, passing it under "style" with the VIP flag. The preview is dismissed in either
    * case.
    */
   private final void openKeyboardDetail() {
      EventExtras.ExtraBundle extras = new EventExtras.ExtraBundle();
      LightingStyle style = this.keyboardStyle;
      if (style != null) {
         String name = style.getName();
         if (name != null) {
            extras.putString("name", name);
         }
      }

      AnalyticsLogger.getInstance().logEventWithBundle("keyboard_preview_click", extras.getBundle(), 2);
      style = this.keyboardStyle;
      if (style != null) {
         KeyboardDetailActivity.IntentFactory launcher = KeyboardDetailActivity.launcher;
         FragmentActivity activity = this.requireActivity();
         this.startActivity(launcher.createIntent(activity, "style", style, this.keyboardVip));
      }

      this.dismissPreview();
   }

   /**
    * dismissAllowingStateLoss lets this run even after the state has been saved, and any failure
    * is swallowed so the button and back-key paths cannot crash.
    */
   public final void dismissPreview() {
      try {
         this.dismissAllowingStateLoss();
      } catch (Throwable ignored) {
      }

   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // A dialog restored from saved state is dismissed at once, yet a dialog is still built and
      // returned because this method must return one.
      if (savedInstanceState != null) {
         try {
            this.dismissAllowingStateLoss();
         } catch (Throwable ignored) {
         }
      }

      Dialog dialog = new Dialog(this.requireContext(), R.style.PreviewDialog);
      KeyboardPreviewBinding binding = KeyboardPreviewBinding.inflate(this.getLayoutInflater());
      dialog.setContentView(binding.getRoot());
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         // These keys must match the ones written in Companion.createInstance.
         this.keyboardStyle = (LightingStyle)arguments.getParcelable("keyboard_style");
         this.keyboardVip = arguments.getBoolean("keyboard_vip");
      }

      // Clears the translucent bar flags and lets the window paint the status and navigation bar
      // backgrounds itself, in transparent colour.
      Window window = dialog.getWindow();
      if (window != null) {
         window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         window.setStatusBarColor(Color.TRANSPARENT);
         window.setNavigationBarColor(Color.TRANSPARENT);
      }

      Context context = this.getContext();
      TransitionOptions transitionOptions;
      // Uses no transition when ContextUtils reports animations as disabled, and a cross-fade
      // otherwise; a null context also gets the cross-fade.
      if (context != null && ContextUtils.isAnimationDisabled(context)) {
         transitionOptions = GenericTransitionOptions.withNoTransition();
      } else {
         transitionOptions = DrawableTransitionOptions.withCrossFade();
      }

      RequestManager requestManager = Glide.with(this.requireContext());
      LightingStyle style = this.keyboardStyle;
      // skipMemoryCache(true) makes Glide load the preview again instead of reusing a copy from
      // its memory cache.
      requestManager.load(style != null ? style.getStylePreview() : null).skipMemoryCache(true)
            .placeholder(R.color.neon_placeholder_color).transition(transitionOptions).into(binding.ivPreview);
      binding.bgView.setOnClickListener(null);
      binding.ivApply.setOnClickListener(view -> onDetailClick$lambda$7(this, view));
      binding.ivClose.setOnClickListener(view -> onCloseClick$lambda$8(this, view));
      // The ad load and the tab-ad roll run on every dialog creation, including the restored case
      // that was dismissed above.
      this.loadPreviewAd(binding);
      this.maybeShowInterstitial();
      dialog.setOnKeyListener((dialogInterface, keyCode, event) -> onCreateDialog$lambda$9(binding, dialogInterface, keyCode, event));
      return dialog;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      // Destroys and clears the current ad before the base dismissal runs.
      AdNativeBase currentAd = this.nativeAd;
      if (currentAd != null) {
         currentAd.destroy();
      }

      this.nativeAd = null;
      super.onDismiss(dialog);
   }

   @Override
   public void onStart() {
      super.onStart();
      Dialog dialog = this.getDialog();
      WindowManager.LayoutParams attributes = null;
      Window window;
      if (dialog != null && (window = dialog.getWindow()) != null) {
         attributes = window.getAttributes();
      }

      if (attributes != null) {
         attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
      }

      if (attributes != null) {
         attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
      }

      dialog = this.getDialog();
      Window dialogWindow = dialog != null ? dialog.getWindow() : null;
      if (dialogWindow != null) {
         dialogWindow.setAttributes(attributes);
      }

   }

   /** Kotlin callers reach Companion.show through this (the name Companion resolves to the class there). */
   public static KeyboardPreviewDialog show(FragmentManager fragmentManager, LightingStyle keyboardStyle, boolean keyboardVip) {
      return Companion.show(fragmentManager, keyboardStyle, keyboardVip);
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * The two keys written here are the ones onCreateDialog reads back.
       */
      private final KeyboardPreviewDialog createInstance(LightingStyle keyboardStyle, boolean keyboardVip) {
         KeyboardPreviewDialog dialog = new KeyboardPreviewDialog();
         Bundle args = new Bundle();
         dialog.setArguments(args);
         args.putParcelable("keyboard_style", keyboardStyle);
         args.putBoolean("keyboard_vip", keyboardVip);
         return dialog;
      }

      /**
       * Logs keyboard_preview_show before showing the dialog. keyboardStyle must not be null,
       * because getName is called on it without a check. The dialog is shown under the tag
       * "keyboard_preview_dialog" through showSafely and then returned to the caller.
       */
      public final KeyboardPreviewDialog show(FragmentManager fragmentManager, LightingStyle keyboardStyle, boolean keyboardVip) {
         EventExtras.ExtraBundle extras = new EventExtras.ExtraBundle();
         String name = keyboardStyle.getName();
         if (name != null) {
            extras.putString("name", name);
         }

         AnalyticsLogger.getInstance().logEventWithBundle("keyboard_preview_show", extras.getBundle(), 2);
         KeyboardPreviewDialog dialog = this.createInstance(keyboardStyle, keyboardVip);
         dialog.showSafely(fragmentManager, "keyboard_preview_dialog");
         return dialog;
      }
   }
}

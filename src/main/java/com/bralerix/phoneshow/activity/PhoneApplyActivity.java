/*
 * Shows a success screen. On create it logs "set_success_show", makes the close button go through
 * the back path, paints the success text with a two-color gradient, loads a native ad and requests
 * a tab ad. Two ViewModels are created lazily through ViewModelLazy from store, factory and extras
 * producers. The native one gets ThemeBannerFactory's factory and the tab one gets the activity's
 * default factory. Each back press requests the tab ad again before the activity finishes.
 */
package com.bralerix.phoneshow.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelLazy;

import ads.AnalyticsLogger;

import app.ads2.NativeAdViewModel4;
import app.ads2.TabAdViewModel;
import app.binding.PhoneApplyBinding;
import app.config.AdBlockBilling;
import app.util2.StatusBarStyler;

import base.BaseBindActivity;

import com.bralerix.widget.AdContainerFrameLayout;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class PhoneApplyActivity extends BaseBindActivity<PhoneApplyBinding> {
  public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
  private final Lazy adViewModel;
  private final Lazy resultViewModel;

  public static final class Companion {
    private Companion() {
    }

    /**
     * Opens the screen with an explicit intent that carries no extras. A null context fails the
     * Kotlin null check before anything starts.
     */
    public static void launch(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      context.startActivity(new Intent(context, PhoneApplyActivity.class));
    }

    /**
     * Synthetic constructor used by the static Companion field; the marker argument is ignored.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  /**
   * The first call resolves the lazy and creates the TabAdViewModel in the activity's store, or
   * fetches it if it already exists; later calls return the same instance.
   */
  private final TabAdViewModel getResultViewModel() {
    return (TabAdViewModel) this.resultViewModel.getValue();
  }

  private final NativeAdViewModel4 getAdViewModel() {
    return (NativeAdViewModel4) this.adViewModel.getValue();
  }

  /**
   * The shader is fixed to the text measured at this moment. If the text changes later, the same
   * gradient extents stay on the paint.
   */
  private final void applyGradientToSuccessText() {
    int startColor = Color.parseColor("#FF5EA2FF");
    int endColor = Color.parseColor("#FFBA6AFF");

    int[] colors = {startColor, endColor};
    // Stops 0 and 1 place the two colors at the ends of the gradient. CLAMP repeats the end colors
    // past them.
    float[] positions = {0.0f, 1.0f};

    AppCompatTextView tvSuccess = this.getBinding().successText;
    Intrinsics.checkNotNullExpressionValue(tvSuccess, "tvSuccess");

    String text = tvSuccess.getText().toString();
    // Width comes from the view's own paint, so it matches the drawn text. A label measuring 200px
    // with a 40px text size gives a gradient from (0,0) to (200,40), running diagonally.
    float textWidth = tvSuccess.getPaint().measureText(text);
    float textHeight = tvSuccess.getTextSize();

    LinearGradient gradient = new LinearGradient(
        0, 0, textWidth, textHeight,
        colors, positions,
        Shader.TileMode.CLAMP
    );

    tvSuccess.getPaint().setShader(gradient);
    // Forces a redraw so the new shader shows at once.
    tvSuccess.invalidate();
  }

  /**
   * Close calls onBackPressed rather than finish, so closing also triggers the exit tab ad.
   */
  private final void setupClickListeners() {
    PhoneApplyActivity activity = this;
    this.getBinding().closeButton.setOnClickListener((view) -> setupClickListeners$lambda$0(activity, view));
  }

  private static final void setupClickListeners$lambda$0(PhoneApplyActivity activity, View it) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    activity.onBackPressed();
  }

  private final void reportSuccessShown() {
    // This runs from onCreate, so a recreated activity logs the event again.
    AnalyticsLogger.getInstance().logEvent("set_success_show", 2);
  }

  /**
   * When ad blocking is on, the container is hidden (GONE). Any throwable from loading
   * is caught and dropped, so the screen still opens.
   */
  private final void loadAd() {
    try {
      Result.Companion companion = Result.Companion;
      if (AdBlockBilling.isAdBlockEnabled()) {
        this.getBinding().adContainer.setVisibility(View.GONE);
      } else {
        // Reading the lazy here creates the ViewModel. A failure there or inside loadAd is
        // swallowed by the catch below.
        NativeAdViewModel4 adViewModel = this.getAdViewModel();
        AdContainerFrameLayout flAd = this.getBinding().adContainer;
        Intrinsics.checkNotNullExpressionValue(flAd, "flAd");
        adViewModel.loadAd(flAd, this);
      }

      Unit result = Unit.INSTANCE;
    } catch (Throwable e) {
      Result.Companion companion = Result.Companion;
      // The failure result is built and discarded, and nothing is logged or retried.
      ResultKt.createFailure(e);
    }

  }

  private final void showExitAd() {
    // The trailing null is replaced by its default because mask 2 sets the bit for that parameter.
    TabAdViewModel.showTabAdFromActivity$default(this.getResultViewModel(), this, null, 2, null);
  }

  @Override
  public void setupStatusBar() {
    StatusBarStyler.applyStatusBar(this);
  }

  @Override
  public String getPageName() {
    return "PhoneApplyActivity";
  }

  @Override
  public void onBackPressed() {
    // The ad is requested before super finishes the activity, while it is still the host.
    this.showExitAd();
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Each step after super.onCreate relies on getBinding. The gradient step needs successText to
    // already hold its text.
    reportSuccessShown();
    setupClickListeners();
    applyGradientToSuccessText();
    loadAd();
    // The tab ad is also requested on open, so one visit can request it twice: here and again on
    // back.
    showExitAd();
  }

  @Override
  public PhoneApplyBinding createBinding() {
    PhoneApplyBinding inflate = PhoneApplyBinding.inflate(this.getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
    return inflate;
  }

  /**
   * Both lazies are only configured here. Their ViewModels are created on the first getValue, once
   * the activity has a store.
   */
  public PhoneApplyActivity() {
    // Ads
    Function0 factory = ThemeBannerFactory.INSTANCE;
    if (factory == null) {
      factory = new NativeBannerFactoryProvider(this);
    }
    Function0 storeProducer = new NativeBannerStoreProvider(this);
    // A null extras producer makes the activity's default creation extras apply.
    Function0 extrasProducer = new NativeBannerExtrasProvider(null, this);
    this.adViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NativeAdViewModel4.class), storeProducer, factory, extrasProducer);

    // Ads
    Function0 resultFactory = new ResultFactoryProvider(this);
    Function0 resultStoreProducer = new ResultStoreProvider(this);
    Function0 resultExtrasProducer = new ResultExtrasProvider(null, this);
    // The tab ViewModel always uses the activity's default factory, store and extras.
    this.resultViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TabAdViewModel.class), resultStoreProducer, resultFactory, resultExtrasProducer);
  }
}

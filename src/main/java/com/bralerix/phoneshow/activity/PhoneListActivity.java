/*
 * Hosts the phone list fragment together with a small banner ad and help and close buttons. The
 * "source" intent extra feeds both the "call_enter" event and the fragment. The banner ViewModel
 * is built lazily with HomeBannerFactory's factory. Three flags coordinate ad loading with the
 * lifecycle. A click on the ad layout is passed to its first child that handles it, and each
 * refresh event from the ViewModel reloads the banner.
 */
package com.bralerix.phoneshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ads.AnalyticsLogger;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import app.ads2.SmallBannerViewModel;
import app.binding.PhoneListBinding;
import app.config.AdBlockBilling;
import app.debug.EventExtras;
import app.util2.StatusBarStyler;
import app.util2.VersionedLiveData;

import base.BaseBindActivity;

import com.bralerix.widget.AdViewLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import phoneshow.PhoneListFragment;

public final class PhoneListActivity extends BaseBindActivity<PhoneListBinding> {
  public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
  private final Lazy listAdViewModel;
  /**
   * Starts true so the first onResume loads an ad. loadAdIfNeeded clears it after issuing a load.
   * An ad click, or an enable signal that arrives while paused, sets it again.
   */
  private boolean needsAdLoad = true;
  /**
   * Holds the ad-block state that refreshAd last acted on. It starts false, meaning not blocked.
   */
  private boolean adShown;
  /**
   * Stays true until the first onResume finishes. The enable observer reads it to decide whether
   * to load now or defer.
   */
  private boolean isPaused = true;

  public static final class Companion {
    private Companion() {
    }

    public static void launch(Context context, String source) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(source, "source");
      Intent intent = new Intent(context, PhoneListActivity.class);
      intent.putExtra("source", source);
      context.startActivity(intent);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  /** The form the home screen and the promo sheet call. */
  public static void launch(Context context, String source) {
    Companion.launch(context, source);
  }

  /**
   * Static accessors that RefreshCallback uses to reach the private ad ViewModel and binding.
   */
  public static final SmallBannerViewModel access$getAdViewModel(PhoneListActivity activity) {
    return activity.getAdViewModel();
  }

  public static final PhoneListBinding access$getBinding(PhoneListActivity activity) {
    return activity.getBinding();
  }

  private final SmallBannerViewModel getAdViewModel() {
    return (SmallBannerViewModel) this.listAdViewModel.getValue();
  }

  private final void setupViews() {
    PhoneListActivity activity = this;
    (this.getBinding())
        .ivClose
        .setOnClickListener((view) -> setupViews$lambda$0(activity, view));
    (this.getBinding())
        .ivHelp
        .setOnClickListener((view) -> setupViews$lambda$1(activity, view));
    // The fragment replaces whatever is in fragment_container and receives the launch source,
    // which may be null, as its argument.
    FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
    Intrinsics.checkNotNullExpressionValue(ft, "beginTransaction(...)");
    ft.replace(R.id.fragment_container, PhoneListFragment.Companion.newInstance(this.getIntent().getStringExtra("source")));
    ft.commit();
  }

  private static final void setupViews$lambda$0(PhoneListActivity activity, View it) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    activity.finish();
  }

  private static final void setupViews$lambda$1(PhoneListActivity activity, View it) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    // Opens the help screen tagged with source "list".
    PhoneGuideHelpActivity.Companion.launch(activity, "list");
  }

  private final void refreshAd() {
      // The test groups as (!needsAdLoad && adLayout has children) || adBlocked. On the first
      // resume needsAdLoad is true and ads are not blocked, so loadAdIfNeeded runs. If blocking is
      // later turned on, adBlocked true differs from adShown false, so adShown becomes true and
      // the ad is hidden. Turning blocking off with the old ad still present only resets adShown
      // and issues no load.
      boolean adBlocked = AdBlockBilling.isAdBlockEnabled();

      // 检查是否需要加载或刷新广告
      if (!needsAdLoad && (this.getBinding()).adLayout.getChildCount() != 0 || adBlocked) {
          // 更新广告显示状态
          if (adBlocked != adShown) {
              adShown = adBlocked;

              // Only the change to blocked hides the ad. The change back to unblocked updates the
              // flag and nothing else.
              if (adBlocked) {
                  SmallBannerViewModel adViewModel = getAdViewModel();
                  AdViewLayout container = (this.getBinding()).adLayout;
                  Intrinsics.checkNotNullExpressionValue(container, "adLayout");
                  adViewModel.hideAd(container);
              }
          }
      } else {
          this.loadAdIfNeeded();
      }
  }

  private final void loadAdIfNeeded() {
    // While ads are blocked this does nothing and leaves needsAdLoad as it was, so a later call
    // can still load.
    if (!AdBlockBilling.isAdBlockEnabled()) {
      SmallBannerViewModel adViewModel = this.getAdViewModel();
      AdViewLayout adLayout = (this.getBinding()).adLayout;
      Intrinsics.checkNotNullExpressionValue(adLayout, "adLayout");
      adViewModel.loadAd(adLayout, this);
      // Once cleared, refreshAd keeps the current ad on later resumes for as long as the layout
      // has children.
      this.needsAdLoad = false;
    }

  }

  private final void reportCallEnter() {
    String source = this.getIntent().getStringExtra("source");
    EventExtras.ExtraBundle extras = new EventExtras.ExtraBundle();
    // A missing source is left out of the bundle instead of being logged as null.
    if (source != null) {
      extras.putString("source", source);
    }

    AnalyticsLogger.getInstance().logEventWithBundle("call_enter", extras.getBundle(), 2);
  }

  // 点击广告的时候直接点击第一个即可
  private final void observeViewModel() {
    PhoneListActivity activity = this;
    (this.getBinding()).adLayout.setOnClickCallback(() -> observeViewModel$lambda$5(activity));
    // The state LiveData may be null, in which case enable signals are not observed at all.
    LiveData adState = this.getAdViewModel().getAdStateLiveData();
    if (adState != null) {
      // With the activity as owner, values are delivered only while it is at least started, and
      // the observer is removed on destroy.
      adState.observe(this, (v) -> observeViewModel$lambda$6(activity, (Boolean) v));
    }

    VersionedLiveData refreshEvents = this.getAdViewModel().getRefreshEvents();
    // Reloads the banner on every refresh event without checking isPaused, needsAdLoad or ad
    // blocking.
    final class RefreshCallback extends Lambda implements Function1 {
      RefreshCallback() {
        super(1);
      }

      public final void onRefresh(Unit unit) {
        SmallBannerViewModel adViewModel = PhoneListActivity.access$getAdViewModel(PhoneListActivity.this);
        AdViewLayout adLayout = PhoneListActivity.access$getBinding(PhoneListActivity.this).adLayout;
        Intrinsics.checkNotNullExpressionValue(adLayout, "adLayout");
        adViewModel.loadAd(adLayout, PhoneListActivity.this);
      }

      @Override
      public Object invoke(Object o) {
        onRefresh((Unit) o);
        return Unit.INSTANCE;
      }
    }
    Function1 refreshCallback = new RefreshCallback();
    // Wrapped so that the observer's identity follows the callback function, as ObserverWrapper
    // defines it.
    refreshEvents.observe(activity, new ObserverWrapper(refreshCallback));
  }

  private static final void observeViewModel$lambda$5(PhoneListActivity activity) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    // Setting this makes the next refreshAd in onResume load a new ad instead of keeping this one.
    activity.needsAdLoad = true;
    if (activity.getBinding().adLayout.getChildCount() <= 0) return;

    int childCount = activity.getBinding().adLayout.getChildCount();
    // Children are clicked in order, stopping at the first whose performClick reports a handled
    // click. For example, with children [label, ad], a label with no listener returns false, so
    // the ad view receives the click.
    for (int i = 0; i < childCount; i++) {
      View child = activity.getBinding().adLayout.getChildAt(i);
      Intrinsics.checkNotNullExpressionValue(child, "getChildAt(...)");
      if (child.performClick()) {
        break;
      }
    }
  }

  private static final void observeViewModel$lambda$6(PhoneListActivity activity, boolean isEnabled) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    // A false value is ignored. A true value loads at once when resumed; otherwise it sets
    // needsAdLoad so the load happens on the next onResume.
    if (isEnabled) {
      if (activity.isPaused) {
        activity.needsAdLoad = true;
      } else {
        activity.loadAdIfNeeded();
      }
    }

  }

  @Override
  public void setupStatusBar() {
    StatusBarStyler.applyStatusBar(this);
  }

  @Override
  public String getPageName() {
    return "PhoneListActivity";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The enter event is logged on every creation, including recreations.
    this.reportCallEnter();
    this.setupViews();
    this.observeViewModel();
  }

  @Override
  protected void onPause() {
      super.onPause();
      // From here on, enable signals are deferred rather than loaded at once.
      this.isPaused = true;
  }

  @Override
  protected void onResume() {
      super.onResume();
      // refreshAd runs before isPaused is cleared. On the first resume needsAdLoad is true, so the
      // banner loads here.
      this.refreshAd();
      this.isPaused = false;
  }

  @Override
  public PhoneListBinding createBinding() {
    PhoneListBinding inflate = PhoneListBinding.inflate(this.getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
    return inflate;
  }

  public PhoneListActivity() {
    // INSTANCE is assigned in HomeBannerFactory's static initializer. The default-factory branch
    // runs only if it is null.
    Function0 factory = HomeBannerFactory.INSTANCE;
    if (factory == null) {
      factory = new ListFactoryProvider(this);
    }

    Function0 storeProducer = new ListStoreProvider(this);
    // A null extras producer makes the activity's default creation extras apply.
    Function0 extrasProducer = new ListExtrasProvider(null, this);
    this.listAdViewModel =
        new ViewModelLazy(Reflection.getOrCreateKotlinClass(SmallBannerViewModel.class), storeProducer, factory, extrasProducer);

  }
}

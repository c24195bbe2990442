/*
 * Shows one text art item, runs its download, add and delete flow, and places native and
 * interstitial ads around it. The constructor sets up three lazy view models, and each is created
 * from the activity's store on its first getter call. onCreate registers observers on the content
 * view model's LiveData and then builds the grid. Those observers switch the buttons, the progress
 * text and the ad container as the state changes. Clicks go through onClick to the content view
 * model, and onStart and onStop are passed on to it. Interstitials may be shown after creation and
 * on back, at remotely configured chances.
 */
package com.bralerix.talletor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import base.BaseBindActivity;

import com.bralerix.talletor.model.TalleTorResources;
import com.bralerix.ui.KeyboardTryActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.ads2.NativeAdViewModel2;
import app.ads2.TabAdViewModel;

import ads.AnalyticsLogger;

import app.binding.TalleTorBinding;

import app.core.ColorArrays;
import app.core.RemoteConfigCache;

import app.download.DownloadStatus;
import app.download.IntentViewModelFactory;
import app.download.TalleTorContentViewModel;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import app.talletor.TalleTorAdapter;

import app.util2.ShareUtils;
import app.util2.StatusBarStyler;

/**
 * Text art content activity using ViewModel and data binding.
 */
public final class TalleTorContentActivity extends BaseBindActivity<TalleTorBinding> 
        implements View.OnClickListener {

    public static final Companion Companion = new Companion();
    /**
     * Intent extra key under which createIntent stores the item. It is set in the static block.
     */
    private static final String RESOURCES_KEY;

    /**
     * Stays null until setupRecyclerView runs, which is why the content observer checks for null.
     */
    private TalleTorAdapter adapter;
    /**
     * Each Lazy resolves its view model only on the first getValue call. The activity is not yet
     * attached to its application inside the constructor, so the store can't be used here.
     */
    private final Lazy talleTorViewModel;
    private final Lazy adViewModel;
    private final Lazy interstitialAdHelper;

    public TalleTorContentActivity() {
        talleTorViewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(TalleTorContentViewModel.class),
            new TalleTorStoreProvider(this),
            new Function0<ViewModelProvider.Factory>() {
                @Override
                public ViewModelProvider.Factory invoke() {
                    // The launch intent is read when the content view model is first requested,
                    // not during construction.
                    Intent intent = TalleTorContentActivity.this.getIntent();
                    return new IntentViewModelFactory(intent);
                }
            },
            new TalleTorExtrasProvider(null, this)
        );

        // The native ad view model uses the factory from NativeBannerFactory, which names the
        // themeNativeBanner slot. TalleTorFactoryProvider is the fallback when that instance is
        // null.
        adViewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(NativeAdViewModel2.class),
            new AdStoreProvider(this),
            NativeBannerFactory.INSTANCE != null ? NativeBannerFactory.INSTANCE : new TalleTorFactoryProvider(this),
            new AdExtrasProvider(null, this)
        );

        // The interstitial view model comes from the activity's default factory.
        interstitialAdHelper = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(TabAdViewModel.class),
            new InterstitialStoreProvider(this),
            new AdFactoryProvider(this),
            new InterstitialExtrasProvider(null, this)
        );
    }

    // Shows the interstitial with the remotely configured chance in percent.
    private void showEnterAd() {
        int randomValue = RangesKt.random(new IntRange(0, 100), Random.Default);
        String adRate = RemoteConfigCache.getInstance().getString("keyboard_enter_ad");
        // IntRange(0, 100) is inclusive, so the draw has 101 outcomes. With a rate of "30", draws
        // 0 to 29 pass, which is 30 in 101. A rate of 0 never shows the ad. A value that is not a
        // whole number makes parseInt throw NumberFormatException.
        if (randomValue < Integer.parseInt(adRate)) {
            // The second argument keeps its default value.
            TabAdViewModel.showTabAdFromActivity$default(getInterstitialAdHelper(), this, null, 2, null);
        }
    }

    // Shows the interstitial with the remotely configured chance in percent.
    private void showBackAd() {
        int randomValue = RangesKt.random(new IntRange(0, 100), Random.Default);
        String adRate = RemoteConfigCache.getInstance().getString("keyboard_back_ad");
        // This is the same draw as showEnterAd but with its own key. Any rate of 101 or more
        // always passes, because the highest draw is 100.
        if (randomValue < Integer.parseInt(adRate)) {
            // The second argument keeps its default value.
            TabAdViewModel.showTabAdFromActivity$default(getInterstitialAdHelper(), this, null, 2, null);
        }
    }

    private void observeViewModel() {
        getTalleTorViewModel().getNotFound().observe(this, new LiveDataObserverWrapper(NetworkErrorToast.INSTANCE));

        getTalleTorViewModel().getContent().observe(this, new LiveDataObserverWrapper(new Function1<Object, Object>() {
            public final void onItemsChanged(ArrayList<TalleTorResources> items) {
                // Null or empty lists are skipped, so the previous items stay on screen. Items
                // that arrive before the adapter exists are dropped.
                if (items == null || items.isEmpty()) return;
                TalleTorAdapter adapterInstance = adapter;
                if (adapterInstance != null) {
                    adapterInstance.setItems(items);
                }
            }

            @Override
            public Object invoke(Object p1) {
                onItemsChanged((ArrayList<TalleTorResources>) p1);
                return Unit.INSTANCE;
            }
        }));

        getTalleTorViewModel().getProgress().observe(this, new LiveDataObserverWrapper(new Function1<Object, Object>() {
            public final void onProgressChanged(Integer progress) {
                int value = progress.intValue();
                // Only values from 0 to 100 reach the bar and the label, so 42 gives "42%". A
                // value such as 150 leaves both unchanged.
                if (value >= 0 && value < 101) {
                    getBinding().setProgress(progress);
                    getBinding().setText(progress + "%");
                }
                // The complete icon is only ever shown here. The DOWNLOADING case hides it again.
                if (progress.intValue() == 100) {
                    getBinding().downloadCompleteIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public Object invoke(Object p1) {
                onProgressChanged((Integer) p1);
                return Unit.INSTANCE;
            }
        }));

        getTalleTorViewModel().getShowAd().observe(this, new LiveDataObserverWrapper(new Function1<Object, Object>() {
            public final void onShowAdChanged(Boolean showAd) {
                // True attaches the native ad into the container. False hides the container.
                if (showAd.booleanValue()) {
                    getAdViewModel().attachContainer(getBinding().adContainer, TalleTorContentActivity.this);
                } else {
                    getBinding().adContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public Object invoke(Object p1) {
                onShowAdChanged((Boolean) p1);
                return Unit.INSTANCE;
            }
        }));

        getTalleTorViewModel().getStatus().observe(this, new LiveDataObserverWrapper(new Function1<Object, Object>() {
            public final void updateStatus(DownloadStatus status) {
                // A null status changes nothing. Each case sets all four of the close, added,
                // share and copy views, plus the progress visibility, so nothing from an earlier
                // state carries over.
                if (status == null) return;
                switch (status) {
                    // Before the download, only the close button shows.
                    case DOWNLOAD:
                        getBinding().closeButton.setVisibility(View.VISIBLE);
                        getBinding().addedLabel.setVisibility(View.GONE);
                        getBinding().shareButton.setVisibility(View.GONE);
                        getBinding().copyButton.setVisibility(View.GONE);
                        getBinding().setVisible(false);
                        break;
                    case DOWNLOADING:
                        // While downloading, the progress area shows, the complete icon is reset
                        // and the animation plays.
                        getBinding().setVisible(true);
                        getBinding().downloadCompleteIcon.setVisibility(View.INVISIBLE);
                        if (getBinding().animationView != null) {
                            getBinding().animationView.playAnimation();
                        }
                        getBinding().closeButton.setVisibility(View.GONE);
                        // The scroll is posted so it runs after the layout caused by the
                        // visibility changes above, and so reaches the new bottom.
                        getBinding().contentScroll.post(new Runnable() {
                            @Override
                            public final void run() {
                                getBinding().contentScroll.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                        getBinding().shareButton.setVisibility(View.GONE);
                        getBinding().addedLabel.setVisibility(View.GONE);
                        getBinding().copyButton.setVisibility(View.GONE);
                        break;
                    // Once downloaded, the share button shows and the animation stops.
                    case ADD:
                        getBinding().shareButton.setVisibility(View.VISIBLE);
                        if (getBinding().animationView != null) {
                            getBinding().animationView.cancelAnimation();
                        }
                        getBinding().closeButton.setVisibility(View.GONE);
                        getBinding().addedLabel.setVisibility(View.GONE);
                        getBinding().copyButton.setVisibility(View.GONE);
                        getBinding().setVisible(false);
                        break;
                    // After adding, only the "added" label shows.
                    case ADDED:
                        getBinding().addedLabel.setVisibility(View.VISIBLE);
                        getBinding().closeButton.setVisibility(View.GONE);
                        getBinding().shareButton.setVisibility(View.GONE);
                        getBinding().copyButton.setVisibility(View.GONE);
                        getBinding().setVisible(false);
                        break;
                    // In this state only the copy button shows, with the gradient background.
                    case DELETE:
                        getBinding().setVisible(false);
                        getBinding().closeButton.setVisibility(View.GONE);
                        getBinding().addedLabel.setVisibility(View.GONE);
                        getBinding().shareButton.setVisibility(View.GONE);
                        getBinding().copyButton.setVisibility(View.VISIBLE);
                        getBinding().copyButton.setBackgroundResource(R.drawable.bg_gradient_corners_12dp);
                        break;
                }
            }

            @Override
            public Object invoke(Object p1) {
                updateStatus((DownloadStatus) p1);
                return Unit.INSTANCE;
            }
        }));

        getTalleTorViewModel().getLoading().observe(this, new LiveDataObserverWrapper(new Function1<Object, Object>() {
            public final void onTryChanged(Boolean tryNow) {
                // True opens the keyboard try screen for talletor and finishes this activity, so
                // back does not return here.
                if (tryNow.booleanValue()) {
                    Intent intent = KeyboardTryActivity.TryIntentFactory.createIntent(TalleTorContentActivity.this, "talletor", true);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public Object invoke(Object p1) {
                onTryChanged((Boolean) p1);
                return Unit.INSTANCE;
            }
        }));
    }

    private void setupRecyclerView() {
        // The activity is given to the binding as its click listener, which is how clicks on bound
        // views reach onClick.
        getBinding().setClickListener(this);
        // Two columns, filled vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        getBinding().contentList.setLayoutManager(layoutManager);
        adapter = new TalleTorAdapter();
        getBinding().contentList.setAdapter(adapter);
    }

    @Override
    public void setupStatusBar() {
        StatusBarStyler.applyStatusBar(this);
    }

    @Override
    public String getPageName() {
        return "TalleTorActivity";
    }

    @Override
    public void onBackPressed() {
        // The back interstitial is requested before the default back handling finishes the
        // activity.
        showBackAd();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches no branch.
        Integer id = view != null ? Integer.valueOf(view.getId()) : null;
        if (id != null && id.intValue() == R.id.iv_text_art_content_close) {
            // Close goes through onBackPressed, so it also gets the back interstitial chance.
            onBackPressed();
        } else if (id != null && id.intValue() == R.id.iv_text_art_share) {
            ShareUtils.shareText(this, getString(R.string.text_art_share_content));
        } else if (id != null && id.intValue() == R.id.tv_text_art_download) {
            getTalleTorViewModel().simulateProgress();
        } else if (id != null && id.intValue() == R.id.tv_text_art_add) {
            // If ColorArrays.ensureReady returns false, the view model is not refreshed.
            if (!ColorArrays.ensureReady(this)) return;
            getTalleTorViewModel().refresh();
        } else if (id != null && id.intValue() == R.id.tv_delete) {
            getTalleTorViewModel().removeDownload();
            // The delete event is logged only after the removal is requested.
            AnalyticsLogger.getInstance().logEvent("sticker_talletor_delete", 2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observers are registered before the adapter exists. LiveData delivers values only once
        // the activity is started, and by then setupRecyclerView has run.
        observeViewModel();
        setupRecyclerView();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onCreate and onStart have finished, so the enter ad is tried
        // once per creation.
        showEnterAd();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop are passed on to the content view model.
        getTalleTorViewModel().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getTalleTorViewModel().onStop();
    }

    /**
     * Each getter's first call creates or fetches its model through the providers given in the
     * constructor. Later calls return that same instance.
     */
    private NativeAdViewModel2 getAdViewModel() {
        return (NativeAdViewModel2) adViewModel.getValue();
    }

    private TabAdViewModel getInterstitialAdHelper() {
        return (TabAdViewModel) interstitialAdHelper.getValue();
    }

    private TalleTorContentViewModel getTalleTorViewModel() {
        return (TalleTorContentViewModel) talleTorViewModel.getValue();
    }

    public static final class Companion {
        private Companion() {}

        public final String getResourcesKey2() {
            return RESOURCES_KEY;
        }

        /**
         * Builds the launch intent with the item stored under RESOURCES_KEY. This is the intent
         * that IntentViewModelFactory later receives through getIntent.
         */
        public final Intent createIntent(Context context, TalleTorResources talleTor) {
            Intent intent = new Intent(context, TalleTorContentActivity.class);
            intent.putExtra(getResourcesKey2(), talleTor);
            return intent;
        }
    }

    @Override
    public TalleTorBinding createBinding() {
        return TalleTorBinding.inflate(getLayoutInflater());
    }

    static {
        RESOURCES_KEY = "text_art_resouces";
    }
}

package com.bralerix.terms.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseBindActivity;

import com.bralerix.talletor.ui.AdExtrasProvider;
import com.bralerix.talletor.ui.AdFactoryProvider;
import com.bralerix.talletor.ui.AdStoreProvider;
import com.bralerix.talletor.ui.InterstitialExtrasProvider;
import com.bralerix.talletor.ui.InterstitialStoreProvider;
import com.bralerix.talletor.ui.LiveDataObserverWrapper;
import com.bralerix.talletor.ui.TalleTorExtrasProvider;
import com.bralerix.talletor.ui.TalleTorStoreProvider;
import com.bralerix.terms.model.Terms;
import com.bralerix.terms.model.TermsResources;
import com.bralerix.ui.KeyboardTryActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;

import app.ads2.AdSlotSourceFactory;
import app.ads2.NativeAdViewModel2;
import app.ads2.TabAdViewModel;
import app.binding.TermsContentBinding;
import app.core.RemoteConfigCache;
import app.download.DownloadStatus;
import app.download3.TermsContentViewModel;
import app.talletor.adapter.TermsAdapter;
import app.util2.ShareUtils;
import app.util2.StatusBarStyler;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * A phrase pack's detail screen, the twin of TalleTorContentActivity: the pack's phrases, a
 * simulated download, then add (which opens the keyboard try screen) or delete.
 */
public final class TermsContentActivity extends BaseBindActivity<TermsContentBinding>
        implements View.OnClickListener {

    public static final Companion Companion = new Companion();
    /** Intent extra key of the pack passed by newIntent. */
    private static final String RESOURCE_KEY = "terms_resources";

    private TermsAdapter adapter;
    private final Lazy termsViewModel;
    private final Lazy adViewModel;
    private final Lazy interstitialAdHelper;

    public TermsContentActivity() {
        termsViewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(TermsContentViewModel.class),
                new TalleTorStoreProvider(this),
                () -> new ViewModelProvider.Factory() {
                    @NonNull
                    @Override
                    @SuppressWarnings("unchecked")
                    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                        return (T) new TermsContentViewModel(getIntent());
                    }
                },
                new TalleTorExtrasProvider(null, this));
        adViewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(NativeAdViewModel2.class),
                new AdStoreProvider(this),
                () -> new AdSlotSourceFactory("themeNativeBanner", "terms"),
                new AdExtrasProvider(null, this));
        interstitialAdHelper = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(TabAdViewModel.class),
                new InterstitialStoreProvider(this),
                new AdFactoryProvider(this),
                new InterstitialExtrasProvider(null, this));
    }

    /** Shows the interstitial with the remotely configured chance in percent. */
    private void showAdWithChance(String rateKey) {
        int randomValue = RangesKt.random(new IntRange(0, 100), Random.Default);
        String adRate = RemoteConfigCache.getInstance().getString(rateKey);
        if (randomValue < Integer.parseInt(adRate)) {
            TabAdViewModel.showTabAdFromActivity$default(getInterstitialAdHelper(), this, null, 2, null);
        }
    }

    private void observeViewModel() {
        getTermsViewModel().getTerms().observe(this, new LiveDataObserverWrapper(items -> {
            Collection collection = (Collection) items;
            if (collection != null && !collection.isEmpty() && adapter != null) {
                adapter.setItems(new ArrayList<Terms>((Collection<Terms>) collection));
            }
            return Unit.INSTANCE;
        }));
        getTermsViewModel().getProgress().observe(this, new LiveDataObserverWrapper(value -> {
            int progress = (Integer) value;
            if (progress >= 0 && progress <= 100) {
                getBinding().setProgress(progress);
                getBinding().setLabel(progress + "%");
            }
            if (progress == 100) {
                getBinding().backButton.setVisibility(View.VISIBLE);
            }
            return Unit.INSTANCE;
        }));
        getTermsViewModel().getShowAd().observe(this, new LiveDataObserverWrapper(showAd -> {
            if ((Boolean) showAd) {
                getAdViewModel().attachContainer(getBinding().adContainer, this);
            } else {
                getBinding().adContainer.setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        }));
        getTermsViewModel().getStatus().observe(this, new LiveDataObserverWrapper(value -> {
            updateStatus((DownloadStatus) value);
            return Unit.INSTANCE;
        }));
        getTermsViewModel().getReady().observe(this, new LiveDataObserverWrapper(ready -> {
            // An added pack opens the keyboard try screen; going back from there skips this one.
            if ((Boolean) ready) {
                startActivity(KeyboardTryActivity.TryIntentFactory.createIntent(this, "terms", true));
                finish();
            }
            return Unit.INSTANCE;
        }));
    }

    /** download = footerText, add = descriptionText, delete = titleText, added = actionText. */
    private void updateStatus(DownloadStatus status) {
        if (status == null) {
            return;
        }
        TermsContentBinding binding = getBinding();
        binding.footerText.setVisibility(status == DownloadStatus.DOWNLOAD ? View.VISIBLE : View.GONE);
        binding.descriptionText.setVisibility(status == DownloadStatus.ADD ? View.VISIBLE : View.GONE);
        binding.actionText.setVisibility(status == DownloadStatus.ADDED ? View.VISIBLE : View.GONE);
        binding.titleText.setVisibility(status == DownloadStatus.DELETE ? View.VISIBLE : View.GONE);
        binding.setVisible(status == DownloadStatus.DOWNLOADING);
        if (status == DownloadStatus.DOWNLOADING) {
            binding.backButton.setVisibility(View.INVISIBLE);
            binding.loadingAnimation.playAnimation();
            binding.scrollContainer.post(() -> binding.scrollContainer.fullScroll(View.FOCUS_DOWN));
        } else {
            binding.loadingAnimation.cancelAnimation();
        }
    }

    private void setupRecyclerView() {
        getBinding().setClickListener(this);
        getBinding().contentList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TermsAdapter();
        getBinding().contentList.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_terms_content_close) {
            onBackPressed();
        } else if (id == R.id.iv_terms_share) {
            ShareUtils.shareText(this, getString(R.string.text_art_share_content));
        } else if (id == R.id.tv_terms_download) {
            getTermsViewModel().simulateProgress();
        } else if (id == R.id.tv_terms_add) {
            getTermsViewModel().refreshReady();
        } else if (id == R.id.tv_terms_delete) {
            getTermsViewModel().removeTerms();
            AnalyticsLogger.getInstance().logEvent("sticker_terms_delete", 2);
        }
    }

    @Override
    public void onBackPressed() {
        showAdWithChance("keyboard_back_ad");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeViewModel();
        setupRecyclerView();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showAdWithChance("keyboard_enter_ad");
    }

    @Override
    protected void onStart() {
        super.onStart();
        getTermsViewModel().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getTermsViewModel().onStop();
    }

    @Override
    public void setupStatusBar() {
        StatusBarStyler.applyStatusBar(this);
    }

    @Override
    public String getPageName() {
        return "TermsContentActivity";
    }

    @Override
    public TermsContentBinding createBinding() {
        return TermsContentBinding.inflate(getLayoutInflater());
    }

    private TermsContentViewModel getTermsViewModel() {
        return (TermsContentViewModel) termsViewModel.getValue();
    }

    private NativeAdViewModel2 getAdViewModel() {
        return (NativeAdViewModel2) adViewModel.getValue();
    }

    private TabAdViewModel getInterstitialAdHelper() {
        return (TabAdViewModel) interstitialAdHelper.getValue();
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getResourceKey() {
            return RESOURCE_KEY;
        }

        public final Intent newIntent(Context context, TermsResources resources) {
            Intent intent = new Intent(context, TermsContentActivity.class);
            intent.putExtra(RESOURCE_KEY, resources);
            return intent;
        }
    }
}

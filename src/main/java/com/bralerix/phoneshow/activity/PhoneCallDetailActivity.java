/*
 * Shows a full-screen preview of a call-screen theme: a looping video or an image as background,
 * with animated accept and decline buttons whose images follow the button set picked in a
 * horizontal list or by swiping. onCreate sets up the background and listeners, subscribes to the
 * CallThemeViewModel's button list and selection, loads buttons if none are held yet, and hooks up
 * a banner ad from SmallBannerViewModel. The paused flag is set in onPause and cleared at the end
 * of onResume. It decides whether ad loads and the one-time usage guide run now or wait for the
 * next resume. Saving logs an event and opens PhoneSetActivity; an OK result from it is returned
 * to the caller and this screen finishes.
 */
package com.bralerix.phoneshow.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AnalyticsLogger;
import app.ads2.AdSlotFactory;
import app.ads2.SmallBannerViewModel;
import app.config.AdBlockBilling;
import app.unlock.ui.CallThemeViewModel;
import app.binding.PhoneCallDetailBinding;
import app.core.StorageUtil;
import app.debug.EventExtras;
import app.util2.StatusBarStyler;
import app.util2.VersionedLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.bralerix.model.Wallpaper;
import com.bralerix.model.WallpaperContent;
import com.bralerix.phoneshow.model.Button;
import com.bralerix.ui.BaseInterAdAct;
import com.bralerix.widget.AdViewLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import preview.ButtonListAdapter;

public final class PhoneCallDetailActivity extends BaseInterAdAct<PhoneCallDetailBinding> {

    public static final Companion Companion = new Companion();

    private ExoPlayer player;
    private Wallpaper wallpaper;
    /**
     * Created on the first getAdViewModel() call, scoped to this activity's ViewModelStore, with
     * the factory from BannerViewModelFactoryProducer.
     */
    private final Lazy adViewModel;
    /**
     * The current looping pulse of the accept button (and below, the decline button); kept so it
     * can be cancelled before a replacement starts and in onDestroy.
     */
    private AnimatorSet acceptAnimator;
    private AnimatorSet declineAnimator;
    private final Lazy detailViewModel;
    private final Lazy adapter;

    /**
     * Registered in the constructor, which meets the Activity Result API rule that registration
     * happens before the activity is started; results go to onSetResultOk.
     */
    private final ActivityResultLauncher<Intent> setLauncher;
    /**
     * One shared instance, so handler.removeCallbacks in dismissGuide cancels exactly the hide
     * that showGuideIfNeeded posted.
     */
    private final Runnable hideGuideTask;
    /**
     * Starts true and is cleared only at the end of onResume, so callbacks arriving before the
     * first resume treat the screen as paused.
     */
    private boolean paused;
    // True until the first selected button has been shown; that selection is not logged as a click.
    private boolean clickable;
    // When set, the next guide check is skipped once.
    private volatile boolean guideSuppressed;
    /**
     * The last ad-block state that updateAdLayout acted on; a change from false to true hides the
     * banner once.
     */
    private boolean adShown;
    /**
     * Set whenever a banner should be loaded at the next chance: at start, after an ad click, and
     * when an ad becomes visible while paused; cleared by showAd.
     */
    private boolean pendingAdShow;

    public PhoneCallDetailActivity() {
        Function0 cachedFactory = BannerViewModelFactoryProducer.INSTANCE;
        Function0 factory = cachedFactory == null ? () -> getDefaultViewModelProviderFactory() : cachedFactory;
        this.adViewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(SmallBannerViewModel.class),
                () -> getViewModelStore(),
                factory,
                () -> getDefaultViewModelCreationExtras()
        );
        this.pendingAdShow = true;
        this.paused = true;
        // --- detail view model ---
        Function0 detailFactory = () -> getDefaultViewModelProviderFactory();
        this.detailViewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(CallThemeViewModel.class),
                () -> getViewModelStore(),
                detailFactory,
                () -> getDefaultViewModelCreationExtras()
        );
        this.adapter = LazyKt.lazy(ButtonListAdapterInitializer.INSTANCE);
        this.clickable = true;
        this.setLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onSetResultOk(this, result));
        final PhoneCallDetailActivity self = this;
        this.hideGuideTask = () -> hideGuideView(self);
    }

    private final SmallBannerViewModel getAdViewModel() {
        return (SmallBannerViewModel) this.adViewModel.getValue();
    }

    private final ButtonListAdapter getAdapter() {
        return (ButtonListAdapter) this.adapter.getValue();
    }

    private final CallThemeViewModel getDetailViewModel() {
        return (CallThemeViewModel) this.detailViewModel.getValue();
    }

    private static final void hideGuideView(PhoneCallDetailActivity activity) {
        activity.getBinding().phoneGuide.setVisibility(View.GONE);
    }

    /**
     * Called from onResume. Example: on the first resume with no ad block, pendingAdShow is true,
     * so showAd loads and clears it. If ad block is later enabled, the first test fails, adShown
     * (false) differs from true, so it is set and the banner is hidden. Turning ad block off again
     * takes the first branch if a load is pending or the layout is empty; otherwise it only resets
     * adShown.
     */
    private void updateAdLayout() {
        boolean adBlocked = AdBlockBilling.isAdBlockEnabled();
        if ((pendingAdShow || getBinding().adLayout.getChildCount() == 0) && !adBlocked) {
            showAd();
        } else if (adBlocked != adShown) {
            adShown = adBlocked;
            if (adBlocked) {
                SmallBannerViewModel viewModel = getAdViewModel();
                AdViewLayout adLayout = getBinding().adLayout;
                viewModel.hideAd(adLayout);
            }
        }
    }

    /**
     * Links three sources to the banner: taps on the layout, the view model's ad state and its
     * refresh events, each observed for this activity's lifecycle.
     */
    private void bindAdObservers() {
        final PhoneCallDetailActivity self = this;
        getBinding().adLayout.setOnClickCallback(() -> performAdClick(self));

        getAdViewModel().getAdStateLiveData().observe(this, given -> handleAdVisibility(self, given.booleanValue()));

        VersionedLiveData refreshEvents = getAdViewModel().getRefreshEvents();
        AdLayoutCallback callback = new AdLayoutCallback();
        refreshEvents.observe(this, callback);
    }

    /**
     * Marks pendingAdShow so a fresh banner loads on a later resume. It then forwards the click to
     * the children in order, stopping at the first whose performClick reports it was handled.
     */
    private static final void performAdClick(PhoneCallDetailActivity activity) {
        activity.pendingAdShow = true;
        if (activity.getBinding().adLayout.getChildCount() > 0) {
            int count = activity.getBinding().adLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View childAt = activity.getBinding().adLayout.getChildAt(i);
                if (childAt.performClick()) return;
            }
        }
    }

    /**
     * A false state is ignored. A true state while paused is deferred through pendingAdShow to
     * updateAdLayout in onResume instead of loading now.
     */
    private static final void handleAdVisibility(PhoneCallDetailActivity activity, boolean visible) {
        if (visible) {
            if (activity.paused) activity.pendingAdShow = true;
            else activity.showAd();
        }
    }

    // ── Observers ──

    private void observeDetailData() {
        // Buttons fill the adapter, and the selection drives the images and row highlights. The
        // pulse animation starts right away, before any button image is loaded.
        VersionedLiveData buttonsLiveData = getDetailViewModel().getButtonsLiveData();
        ButtonsObserver buttonsObserver = new ButtonsObserver();
        buttonsLiveData.observe(this, buttonsObserver);

        VersionedLiveData selectedLiveData = getDetailViewModel().getSelectedLiveData();
        SelectedButtonObserver selectedButtonObserver = new SelectedButtonObserver();
        selectedLiveData.observe(this, selectedButtonObserver);

        startButtonAnimations();
    }

    // ── Setup ──

    private void setupContent() {
        // The caller must pass the wallpaper under "phone" (see Companion.createIntent);
        // checkNotNull throws if it is missing.
        Parcelable phoneExtra = getIntent().getParcelableExtra("phone");
        Intrinsics.checkNotNull(phoneExtra);
        wallpaper = (Wallpaper) phoneExtra;
        getBinding().progressAnimation.playAnimation();

        WallpaperContent contentInfo = wallpaper.getContent();
        String videoUrl = contentInfo != null ? contentInfo.getBackground() : null;
        // Only a background URL ending in ".mp4" is played as video; anything else, including no
        // content, goes to Glide as an image.
        if (videoUrl == null || !videoUrl.endsWith(".mp4")) {
            RequestManager requestManager = Glide.with(this);
            WallpaperContent contentForImage = wallpaper.getContent();
            String imageUrl = contentForImage != null ? contentForImage.getBackground() : null;
            RequestBuilder<Drawable> phoneCallRequest = requestManager.load(imageUrl)
                    .placeholder(R.drawable.wallpaper_placeholder_corners_12dp);
            phoneCallRequest.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
                    PhoneCallDetailActivity.this.getBinding().progressAnimation.cancelAnimation();
                    PhoneCallDetailActivity.this.getBinding().progressAnimation.setVisibility(View.GONE);
                    return false;
                }

                // Shared body for onResourceReady: reveals the image and offers the guide unless
                // paused; returning false lets Glide set the drawable on previewImage as usual.
                public boolean handleReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    PhoneCallDetailActivity.this.getBinding().progressAnimation.cancelAnimation();
                    PhoneCallDetailActivity.this.getBinding().loadingLayout.setVisibility(View.GONE);
                    PhoneCallDetailActivity.this.getBinding().previewImage.setVisibility(View.VISIBLE);
                    if (!isPaused(PhoneCallDetailActivity.this)) showGuideIfNeededOf(PhoneCallDetailActivity.this);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return handleReady(resource, model, target, dataSource, isFirstResource);
                }
            }).into(getBinding().previewImage);
        } else {
            WallpaperContent contentInfo2 = wallpaper.getContent();
            if (contentInfo2 != null) {
                String videoUrl2 = contentInfo2.getBackground();
                if (videoUrl2 != null) {
                    // The player is kept in the field so that onPause, onResume and onDestroy can
                    // pause, resume and release it.
                    ExoPlayer videoPlayer = new ExoPlayer.Builder(this).build();
                    player = videoPlayer;
                    getBinding().backgroundVideo.setPlayer(videoPlayer);
                    getBinding().progressAnimation.playAnimation();

                    ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory()).createMediaSource(MediaItem.fromUri(videoUrl2));
                    if (videoPlayer != null) {
                        videoPlayer.setMediaSource(mediaSource);
                        // REPEAT_MODE_ALL loops the single clip endlessly; playWhenReady starts it
                        // as soon as it has buffered.
                        videoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
                        videoPlayer.prepare();
                        videoPlayer.setPlayWhenReady(true);
                        videoPlayer.addListener(new Player.Listener() {
                            @Override
                            public void onPlayerError(PlaybackException error) {
                                // On error the loading layout is shown again and the spinner is
                                // stopped and hidden.
                                PhoneCallDetailActivity.this.getBinding().loadingLayout.setVisibility(View.VISIBLE);
                                PhoneCallDetailActivity.this.getBinding().progressAnimation.cancelAnimation();
                                PhoneCallDetailActivity.this.getBinding().progressAnimation.setVisibility(View.GONE);
                            }

                            @Override
                            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                // 3 is Player.STATE_READY. The video is revealed only once it is
                                // ready and set to play, and the guide is offered unless the
                                // screen is paused, in which case onResume offers it.
                                if (playbackState == 3 && playWhenReady) {
                                    PhoneCallDetailActivity.this.getBinding().backgroundVideo.setVisibility(View.VISIBLE);
                                    PhoneCallDetailActivity.this.getBinding().progressAnimation.cancelAnimation();
                                    PhoneCallDetailActivity.this.getBinding().loadingLayout.setVisibility(View.GONE);
                                    if (!isPaused(PhoneCallDetailActivity.this)) showGuideIfNeededOf(PhoneCallDetailActivity.this);
                                }
                            }
                        });
                    }
                }
            }
        }

        final PhoneCallDetailActivity self = this;
        // Close and save only dismiss a showing guide at first; a second tap performs the action.
        getBinding().ivClose.setOnClickListener(view -> handleBackClick(self, view));

        getBinding().tvSave.setOnClickListener(view -> handleSaveClick(self, view));

        // Horizontal strip of button sets; load-more is turned off so the adapter never pages
        // automatically.
        getBinding().buttonList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView buttonList = getBinding().buttonList;
        ButtonListAdapter adapter = getAdapter();
        adapter.getLoadMoreModule().setAutoLoadMore(false);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        buttonList.setAdapter(adapter);
        // Tapping an item closes the guide and selects the item in one go, unlike close and save.
        getAdapter().setOnItemClickListener((adapter2, view, position) -> onItemClick(self, adapter2, view, position));

        final PhoneCallDetailActivity self2 = this;
        getBinding().phoneGuide.setOnClickListener(view -> onGuideTap(self2, view));

        // Every touch on the root is fed to a GestureDetector, so horizontal flings step through
        // the button sets.
        getBinding().getRoot().setOnTouchListener(new View.OnTouchListener() {
            private final GestureDetector gestureDetector;

            {
                gestureDetector = new GestureDetector(self2.getApplicationContext(), new DetailGestureListener(self2));
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private static final void handleBackClick(PhoneCallDetailActivity activity, View view) {
        if (!activity.dismissGuide()) activity.onBackPressed();
    }

    private static final void handleSaveClick(PhoneCallDetailActivity activity, View view) {
        if (!activity.dismissGuide()) activity.openSetActivity();
    }

    private static final void onItemClick(PhoneCallDetailActivity activity, com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        activity.dismissGuide();
        // Selection goes through the view model; SelectedButtonObserver then refreshes the rows
        // and images.
        activity.getDetailViewModel().selectButton(position);
        activity.getBinding().buttonList.scrollToPosition(position);
    }

    /**
     * Checked again here because handleAdVisibility calls this directly. Clearing pendingAdShow
     * stops the next resume from loading a second time.
     */
    private void showAd() {
        if (AdBlockBilling.isAdBlockEnabled()) return;
        SmallBannerViewModel viewModel = getAdViewModel();
        AdViewLayout adLayout = getBinding().adLayout;
        viewModel.loadAd(adLayout, this);
        pendingAdShow = false;
    }

    /**
     * Loads only when the view model holds no buttons yet, so a view model that survives a
     * configuration change keeps its list without a new load.
     */
    private void fetchDetailsIfNeeded() {
        Collection collection = (Collection) getDetailViewModel().getButtonsLiveData().getValue();
        if (collection == null || collection.isEmpty()) {
            getDetailViewModel().loadButtons();
        }
    }

    private static final void onSetResultOk(PhoneCallDetailActivity activity, ActivityResult result) {
        // Only RESULT_OK from the set screen is passed on to the caller and closes this
        // screen; other results keep it open.
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Shows the guide at most once per stored preference: not while it is already visible, not
     * before the image or video is visible, and not once "pref_phone_detail_guide" is set. The
     * flag is written before showing, so a guide hidden by any route does not return. While it is
     * shown, a tap on the root dismisses it, and hideGuideTask hides it after 5000 ms.
     */
    private void showGuideIfNeeded() {
        if (guideSuppressed) {
            guideSuppressed = false;
            return;
        }
        if (getBinding().phoneGuide.getVisibility() == View.VISIBLE) return;
        if (getBinding().previewImage.getVisibility() != View.VISIBLE && getBinding().backgroundVideo.getVisibility() != View.VISIBLE) return;
        if (StorageUtil.getBoolean("pref_phone_detail_guide", false)) return;
        StorageUtil.putBoolean("pref_phone_detail_guide", true);
        getBinding().phoneGuide.setVisibility(View.VISIBLE);
        final PhoneCallDetailActivity self = this;
        getBinding().getRoot().setOnClickListener(view -> onGuideTap(self, view));
        handler.postDelayed(hideGuideTask, 5000L);
    }

    private static final void onGuideTap(PhoneCallDetailActivity activity, View view) {
        activity.dismissGuide();
    }

    /**
     * Cancelling the old sets first trips their listeners' cancelled flags, so they stop
     * restarting and cannot run alongside the new ones.
     */
    private void startButtonAnimations() {
        AnimatorSet previousAccept = acceptAnimator;
        if (previousAccept != null) previousAccept.cancel();
        AnimatorSet previousDecline = declineAnimator;
        if (previousDecline != null) previousDecline.cancel();

        ImageView acceptView = getBinding().acceptImage;
        AnimatorSet newAccept = createButtonAnimator(acceptView);
        newAccept.addListener(new AcceptAnimatorListener());
        newAccept.start();
        acceptAnimator = newAccept;

        ImageView declineView = getBinding().declineImage;
        AnimatorSet newDecline = createButtonAnimator(declineView);
        newDecline.addListener(new DeclineAnimatorListener());
        newDecline.start();
        declineAnimator = newDecline;
    }

    /**
     * With no selected button, for example before the list has loaded, the user only sees the
     * error_internet toast. Otherwise the wallpaper title and button id are logged under
     * call_detail_save and PhoneSetActivity is started through setLauncher.
     */
    private void openSetActivity() {
        Button button = getDetailViewModel().getSelectedLiveData().getValue();
        if (button != null) {
            EventExtras.ExtraBundle extras = new EventExtras.ExtraBundle();
            Wallpaper current = wallpaper;

            String title = current.getTitle();
            if (title != null) extras.putString("name", title);

            String id = button.getId();
            if (id != null) extras.putString("b_name", id);

            AnalyticsLogger.getInstance().logEventWithBundle("call_detail_save", extras.getBundle(), 2);

            ActivityResultLauncher<Intent> launcher = setLauncher;
            PhoneSetActivity.Companion phoneSetCompanion = PhoneSetActivity.Companion;
            Wallpaper selected = wallpaper;

            launcher.launch(phoneSetCompanion.newIntent(this, selected, button));
            return;
        }
        Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show();
    }

    /**
     * Static accessors used by the lambdas and inner classes to reach private members.
     */
    public static final SmallBannerViewModel adViewModelOf(PhoneCallDetailActivity activity) { return activity.getAdViewModel(); }
    public static final PhoneCallDetailBinding bindingOf(PhoneCallDetailActivity activity) { return activity.getBinding(); }
    public static final ButtonListAdapter adapterOf(PhoneCallDetailActivity activity) { return activity.getAdapter(); }
    public static final CallThemeViewModel detailViewModelOf(PhoneCallDetailActivity activity) { return activity.getDetailViewModel(); }
    public static final boolean isClickable(PhoneCallDetailActivity activity) { return activity.clickable; }
    public static final boolean isPaused(PhoneCallDetailActivity activity) { return activity.paused; }
    public static final void setClickable(PhoneCallDetailActivity activity, boolean value) { activity.clickable = value; }
    public static final void showGuideIfNeededOf(PhoneCallDetailActivity activity) { activity.showGuideIfNeeded(); }

    // Two short up-and-down bounces followed by a pause.
    private AnimatorSet createButtonAnimator(View view) {
        // Negative dp moves the view up; see dpToPx for the pixel value.
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0f, dpToPx(-6)});
        ObjectAnimator moveDown = ObjectAnimator.ofFloat(view, "translationY", new float[]{dpToPx(-6), 0.0f});
        ValueAnimator fade = createFadeAnimator(400L);

        AnimatorSet sequence = new AnimatorSet();
        Intrinsics.checkNotNull(moveUp);
        Intrinsics.checkNotNull(moveDown);
        // The second bounce gets clones, because the same animator instance cannot play twice
        // within one sequence.
        AnimatorSet bounce = createBounceSet(moveUp, moveDown);
        ObjectAnimator moveUpCopy = moveUp.clone();
        ObjectAnimator moveDownCopy = moveDown.clone();
        // One cycle is two 400 ms bounces and then the 400 ms pause, 1200 ms in all; the listener
        // then starts it again.
        sequence.playSequentially(bounce, createBounceSet(moveUpCopy, moveDownCopy), fade);
        return sequence;
    }

    /**
     * Animates 0 to 1 with no target or update listener, so it only takes time; it serves as the
     * pause at the end of each pulse.
     */
    private ValueAnimator createFadeAnimator(long durationMs) {
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(durationMs);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    private AnimatorSet createBounceSet(ObjectAnimator up, ObjectAnimator down) {
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(up, down);
        // setDuration on a set applies to each child, so up and down take 200 ms each, 400 ms per
        // bounce.
        set.setDuration(200L);
        return set;
    }

    @Override
    public PhoneCallDetailBinding createBinding() {
        return PhoneCallDetailBinding.inflate(getLayoutInflater());
    }

    /**
     * Advances one set within bounds, and does nothing at the last item. Example: selected index 2
     * with 3 items gives 3, which is not below 3, so nothing changes.
     */
    public final void showNextItem() {
        int next = getDetailViewModel().getSelectedIdx() + 1;
        if (next < getAdapter().getItemCount()) {
            getDetailViewModel().selectButton(next);
            // Redraws the new row; the selection observer also redraws the previous and new rows.
            getAdapter().notifyItemChanged(next);
            getBinding().buttonList.scrollToPosition(next);
        }
    }

    /**
     * Example: at index 0, previous is -1 and nothing changes.
     */
    public final void showPreviousItem() {
        int previous = getDetailViewModel().getSelectedIdx() - 1;
        if (previous >= 0) {
            getDetailViewModel().selectButton(previous);
            getAdapter().notifyItemChanged(previous);
            getBinding().buttonList.scrollToPosition(previous);
        }
    }

    @Override
    public void setupStatusBar() {
        StatusBarStyler.applyStatusBar(this);
    }

    @Override
    public String getPageName() {
        return "PhoneCallDetailActivity";
    }

    @Override
    public void onBackPressed() {
        // The first back press while the guide shows only hides it.
        if (!dismissGuide()) super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupContent runs first so the wallpaper field, views and list adapter are set before
        // the observers can deliver buttons.
        setupContent();
        observeDetailData();
        fetchDetailsIfNeeded();
        showDetailAd();
        bindAdObservers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and releasing free the player; nulling the field makes later pause or play
        // calls skip it.
        ExoPlayer videoPlayer = player;
        if (videoPlayer != null) videoPlayer.stop();
        ExoPlayer videoPlayer2 = player;
        if (videoPlayer2 != null) videoPlayer2.release();
        player = null;
        AnimatorSet acceptSet = acceptAnimator;
        // Cancelling marks each listener as cancelled, so onAnimationEnd no longer restarts the
        // pulse.
        if (acceptSet != null) acceptSet.cancel();
        AnimatorSet declineSet = declineAnimator;
        if (declineSet != null) declineSet.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marking paused makes load callbacks skip the guide and defers ad loads until onResume.
        paused = true;
        ExoPlayer videoPlayer = player;
        if (videoPlayer != null) videoPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ExoPlayer videoPlayer = player;
        if (videoPlayer != null) videoPlayer.play();
        // Offers the guide for content that became visible while paused, then brings the banner up
        // to date; paused is cleared only after both.
        showGuideIfNeeded();
        updateAdLayout();
        paused = false;
    }

    /**
     * Returns whether the guide was showing, which lets close, save and back consume that tap.
     * Removing hideGuideTask cancels the pending auto-hide.
     */
    public final boolean dismissGuide() {
        boolean wasVisible = getBinding().phoneGuide.getVisibility() == View.VISIBLE;
        if (wasVisible) {
            getBinding().phoneGuide.setVisibility(View.GONE);
            handler.removeCallbacks(hideGuideTask);
        }
        return wasVisible;
    }

    /**
     * Example: 6 dp at density 2.0 gives 12.0 px, so the bounce lifts to -12.0 px.
     */
    public final float dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return dp * density;
    }

    /**
     * Each refresh event reloads the banner into the layout, whatever the paused state.
     */
    private final class AdLayoutCallback implements Observer<Object> {
        @Override
        public void onChanged(Object value) {
            SmallBannerViewModel viewModel = adViewModelOf(PhoneCallDetailActivity.this);
            AdViewLayout adLayout = bindingOf(PhoneCallDetailActivity.this).adLayout;
            viewModel.loadAd(adLayout, PhoneCallDetailActivity.this);
        }
    }

    private final class ButtonsObserver implements Observer<List> {
        @Override
        public void onChanged(List list) {
            // An empty list keeps the adapter's current items.
            if (list.isEmpty()) {
                return;
            }
            adapterOf(PhoneCallDetailActivity.this).setList((Collection) list);
        }
    }

    private final class SelectedButtonObserver implements Observer<Button> {
        @Override
        public void onChanged(Button button) {
            // The very first selection, while clickable is still true, only clears the flag
            // without logging. Later ones log call_detail_button_click with the button id and
            // redraw the previously selected row.
            if (!isClickable(PhoneCallDetailActivity.this)) {
                EventExtras.ExtraBundle extras = new EventExtras.ExtraBundle();
                String id = button.getId();
                if (id != null) {
                    extras.putString("b_name", id);
                }
                AnalyticsLogger.getInstance().logEventWithBundle("call_detail_button_click", extras.getBundle(), 2);
                adapterOf(PhoneCallDetailActivity.this)
                        .notifyItemChanged(detailViewModelOf(PhoneCallDetailActivity.this).getPreviousIdx());
            } else {
                setClickable(PhoneCallDetailActivity.this, false);
            }
            // The new row is redrawn in both cases, and the accept and decline images switch to
            // the chosen set.
            adapterOf(PhoneCallDetailActivity.this)
                    .notifyItemChanged(detailViewModelOf(PhoneCallDetailActivity.this).getSelectedIdx());
            Glide.with(PhoneCallDetailActivity.this).load(button.getAccept())
                    .into(bindingOf(PhoneCallDetailActivity.this).acceptImage);
            Glide.with(PhoneCallDetailActivity.this).load(button.getDecline())
                    .into(bindingOf(PhoneCallDetailActivity.this).declineImage);
        }
    }

    /** The banner's view model factory: the native banner slot of the other call-show pages. */
    static final class BannerViewModelFactoryProducer extends Lambda implements Function0 {
        /**
         * A single stateless instance reused for every activity.
         */
        static final BannerViewModelFactoryProducer INSTANCE = new BannerViewModelFactoryProducer();

        BannerViewModelFactoryProducer() {
            super(0);
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            return new AdSlotFactory("homeNativeBanner");
        }
    }

    /** Makes the button list's adapter when it is first used. */
    static final class ButtonListAdapterInitializer extends Lambda implements Function0 {
        static final ButtonListAdapterInitializer INSTANCE = new ButtonListAdapterInitializer();

        ButtonListAdapterInitializer() {
            super(0);
        }

        @Override
        public final ButtonListAdapter invoke() {
            return new ButtonListAdapter();
        }
    }

    /** Plays the accept button's pulse again each time a cycle ends, until it is cancelled. */
    private final class AcceptAnimatorListener extends AnimatorListenerAdapter {
        /**
         * Set once cancel is called. The end callback that follows a cancel then sees it and does
         * not restart.
         */
        private boolean cancelled;

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Restarting here is what makes the pulse loop; isFinishing stops it when the activity
            // is closing.
            if (!cancelled && !isFinishing()) {
                animation.start();
            }
        }
    }

    /** Plays the decline button's pulse again each time a cycle ends, until it is cancelled. */
    private final class DeclineAnimatorListener extends AnimatorListenerAdapter {
        private boolean cancelled;

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!cancelled && !isFinishing()) {
                animation.start();
            }
        }
    }

    /** A horizontal swipe over the page selects the next (leftwards) or previous button. */
    static final class DetailGestureListener extends GestureDetector.SimpleOnGestureListener {
        private final PhoneCallDetailActivity activity;

        DetailGestureListener(PhoneCallDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // While the guide shows, the down is left to the root so that its click (onGuideTap)
            // closes the guide; the later events still come here, so a swipe steps the sets.
            return activity.getBinding().phoneGuide.getVisibility() != View.VISIBLE;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling counts only when its horizontal travel exceeds its vertical travel; a null
            // start event is ignored.
            if (e1 == null || Math.abs(e2.getX() - e1.getX()) <= Math.abs(e2.getY() - e1.getY())) {
                return false;
            }
            // A finger moving left selects the next set and moving right the previous one;
            // returning true marks the fling as consumed.
            if (e2.getX() < e1.getX()) {
                activity.showNextItem();
            } else {
                activity.showPreviousItem();
            }
            return true;
        }
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Stores the wallpaper under "phone", the key that setupContent reads.
         */
        public final Intent createIntent(Context context, Wallpaper phoneCall) {
            Intent intent = new Intent(context, PhoneCallDetailActivity.class);
            intent.putExtra("phone", phoneCall);
            return intent;
        }
    }
}

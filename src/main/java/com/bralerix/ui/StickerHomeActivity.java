/*
 * Hosts the sticker store: a StickerStoreFragment inside frame_layout with a close button. Callers
 * build the launch intent through the static launcher, which logs an entry event and stores the
 * starting tab position under the "tab" extra. onCreate either reuses a store fragment already in
 * the container or adds a new one and scrolls it to that tab. Closing removes the fragment and
 * finishes the activity.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import base.BaseBindActivity;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;

import app.base.StickerStoreFragment;

import app.binding.ActivityStickerHomeBinding;

import app.util2.StatusBarStyler;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StickerHomeActivity extends BaseBindActivity<ActivityStickerHomeBinding> {

    /**
     * Extra key for the starting tab position, read both by the launcher when writing the intent
     * and by setupFragment when reading it.
     */
    private static final String tabKey = "tab";

    /**
     * Static holder for the intent-building helpers; its only instance is the launcher field.
     */
    public static final class StickerHomeLauncher {
        private StickerHomeLauncher() {
        }

        public StickerHomeLauncher(DefaultConstructorMarker marker) {
            this();
        }

        public final String getTabExtraKey() {
            return getTabKey();
        }

        public final Intent createIntent(Context context, int selectedTabPosition) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The entry event is logged whenever an intent is built, whether or not the caller
            // then starts it.
            AnalyticsLogger.getInstance().logEvent("sticker_enter", 2);
            Intent intent = new Intent(context, StickerHomeActivity.class);
            intent.putExtra(getTabExtraKey(), selectedTabPosition);
            return intent;
        }
    }

    private StickerStoreFragment stickerStoreFragment;

    /**
     * Shared instance that callers use to build intents for this activity.
     */
    public static final StickerHomeLauncher launcher = new StickerHomeLauncher(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragment();
        bindListeners();
    }

    @Override
    public ActivityStickerHomeBinding createBinding() {
        ActivityStickerHomeBinding inflate = ActivityStickerHomeBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    @Override
    public void setupStatusBar() {
        StatusBarStyler.applyStatusBar(this);
    }

    @Override
    public String getPageName() {return "StickerHomeActivity";}

    private final void bindListeners() {
        getBinding().closeButton.setOnClickListener(view -> onCloseClicked(this, view));
    }

    private static final void onCloseClicked(StickerHomeActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The removal is committed with state loss allowed, so it does not throw if the activity
        // state has already been saved; finish() then closes the screen.
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        StickerStoreFragment stickerStoreFragment = activity.stickerStoreFragment;
        // Throws if close is tapped before setupFragment assigned the field; onCreate assigns it
        // before listeners are bound.
        if (stickerStoreFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stickerStoreFragment");
            stickerStoreFragment = null;
        }
        fragmentTransaction.remove(stickerStoreFragment).commitAllowingStateLoss();
        activity.finish();
    }

    private final void setupFragment() {
        // A turned phone's new instance gets the store back from the FragmentManager.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof StickerStoreFragment) {
            stickerStoreFragment = (StickerStoreFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            return;
        }
        // This fresh-creation path is the only one that scrolls to the requested tab; the reuse
        // path above returns without calling scrollToTab.
        stickerStoreFragment = new StickerStoreFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        StickerStoreFragment stickerStoreFragment = this.stickerStoreFragment;
        if (stickerStoreFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stickerStoreFragment");
            stickerStoreFragment = null;
        }
        fragmentTransaction.add(R.id.frame_layout, stickerStoreFragment).commitAllowingStateLoss();
        StickerStoreFragment fragment = this.stickerStoreFragment;
        if (fragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stickerStoreFragment");
            fragment = null;
        }
        // The tab index comes from the launch intent; if the extra is absent the store scrolls to
        // tab 0.
        fragment.scrollToTab(getIntent().getIntExtra(getTabKey(), 0));
    }

    public static final String getTabKey() {
        // Static accessor used by both the launcher and setupFragment, so both sides use the same
        // extra name.
        return tabKey;
    }
}

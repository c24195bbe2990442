/*
 * Shared base for sticker store pages that list sticker groups in an UltimateRecyclerView and let
 * the user add them. Tapping a group either adds it at once or, when it needs unlocking, opens an
 * ad dialog whose callbacks mark it unlocked in shared preferences before adding it. Adding runs a
 * background save task that reports to onGroupSaved or onGroupFailed. Between onStart and onStop a
 * receiver turns added and removed broadcasts into the onStickerAdded and onStickerRemoved hooks
 * for subclasses. It also drives the list's empty view, switching between a loading animation and
 * a network or server error whose retry button calls reload.
 */
package app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics2.RewardDialog;
import app.core.EmojiUtils;
import app.core.Logger;
import app.core.StorageUtil;
import app.debug.EventExtras;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.application.AppContext;
import com.bralerix.model.Sticker2;
import com.bralerix.ui.BaseActivity;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.Sticker2ContentActivity;
import com.bralerix.widget.SpaceItemDecoration;
import com.bralerix.widget.UltimateRecyclerView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;
import ads.StickerManager;

import broadcast.BroadcastSender;

import sticker.dialog.UnlockByAdDialog;

import java.util.ArrayList;

import listener.StickerCallback;

public abstract class StickerStoreBaseFragment extends BaseFragment implements View.OnClickListener, StickerCallback, StickerManager.GroupActionListener, RewardDialog.RewardCallback {

    /**
     * Assigned in onViewCreated and set to null in onDestroy, so code that may run outside that
     * span checks it first.
     */
    protected UltimateRecyclerView recyclerView;
    /**
     * Most recent save task started by unlockGroup; each new add replaces the reference.
     */
    protected StickerManager.SaveGroupTask unlockTask;

    protected BroadcastReceiver stickerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The added action carries a single group under "group"; the removed action carries a
            // list under "groups", and each entry is passed to onStickerRemoved in turn.
            if (TextUtils.equals(intent.getAction(), "com.wallpapers.ai.live.icons.themes.keyboards.sticker_added")) {
                Sticker2.StickerGroup stickerGroup = intent.getParcelableExtra("group");

                if (Logger.isEnabled("Sticker2")) {
                    Log.v("Sticker2", String.format("on sticker2 added broadcast received! group %1$s %2$s",
                            stickerGroup.key, stickerGroup.name));
                }

                if (stickerGroup != null) {
                    onStickerAdded(stickerGroup);
                }
            } else if (TextUtils.equals(intent.getAction(), "com.wallpapers.ai.live.icons.themes.keyboards.sticker_removed")) {
                ArrayList<Sticker2.StickerGroup> removeGroups = intent.getParcelableArrayListExtra("groups");
                if (removeGroups != null) {
                    for (Sticker2.StickerGroup group : removeGroups) {
                        onStickerRemoved(group);
                    }
                }
            }
        }
    };

    /**
     * Adds a group: its images are preloaded, then a SaveGroupTask with this fragment as listener
     * saves it in the background and ends in onGroupSaved or onGroupFailed. The analytics event
     * records whether the add came through an ad unlock and includes the name only when it is
     * non-empty.
     */
    private void unlockGroup(Sticker2.StickerGroup group, boolean fromAd) {
        StickerManager.getInstance().preloadImages(group);
        unlockTask = new StickerManager.SaveGroupTask(getContext(), group, this);
        unlockTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        EventExtras.ExtraBundle extraBundle = EventExtras.newExtras();
        extraBundle.putString("group_id", group.key);
        extraBundle.putString("add_case", fromAd ? "ad_unlock" : "normal");
        if (!TextUtils.isEmpty(group.name)) {
            extraBundle.putString("group_name", group.name);
        }
        extraBundle.putString("position", "inapp");
        AnalyticsLogger.getInstance().logEventWithBundle("sticker2_click_add", extraBundle.getBundle(), 2);
    }

    /**
     * Adds the button height on top of the current bottom padding rather than setting it, so each
     * call adds it again; onViewCreated calls it once per created view.
     */
    private void addBottomPadding(View view) {
        int btnHeight = getResources().getDimensionPixelSize(R.dimen.category_bottom_btn_height);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                view.getPaddingBottom() + btnHeight);
    }

    /**
     * Stores whether a group is unlocked, keyed by its key as text, in a private preferences file;
     * returns without writing when either the app context or the group is null. apply writes to
     * disk asynchronously.
     */
    public static void saveLockState(Sticker2.StickerGroup group, boolean unlocked) {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return;
        }
        if (group == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("sticker2_store_base_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(String.valueOf(group.key), unlocked);
        edit.apply();
    }

    private void showUnlockDialog(Context context, Sticker2.StickerGroup group) {
        // The dialog needs a FragmentActivity's fragment manager; with any other context nothing
        // is shown.
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        FragmentActivity fragmentActivity = (FragmentActivity) context;
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        UnlockByAdDialog dialog = new UnlockByAdDialog();
        dialog.setArguments(UnlockByAdDialog.createArguments(group));
        // This fragment then receives the dialog's isReadyToClose and shouldDismiss calls.
        dialog.setCallback(this);
        dialog.show(fragmentManager, "Sticker2StoreUnlockDialogFragment");
    }

    public void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.getRecyclerView().smoothScrollToPosition(position);
        }
    }

    @Override
    public boolean isReadyToClose(Object payload) {
        if (payload instanceof Sticker2.StickerGroup) {
            Context context = getContext();
            if (context == null) {
                return true;
            }
            Sticker2.StickerGroup group = (Sticker2.StickerGroup) payload;
            String ad_load_failed_text = context.getResources().getString(R.string.sticker2_ad_load_failed);
            Toast.makeText(context, ad_load_failed_text, Toast.LENGTH_LONG).show();
            group.locked = false;
            saveLockState(group, group.locked);

            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            unlockGroup(group, true);
        }
        return true;
    }

    @Override
    public boolean shouldDismiss(Object payload) {
        if (payload instanceof Sticker2.StickerGroup) {
            Sticker2.StickerGroup group = (Sticker2.StickerGroup) payload;
            group.locked = false;
            saveLockState(group, group.locked);

            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            unlockGroup(group, true);
        }
        return true;
    }

    @Override
    public void onGroupSaved(Sticker2.StickerGroup group) {
        StorageUtil.remove("sticker2_last_display_item");
    }

    /**
     * Called for each added broadcast that carries a group; does nothing here.
     */
    protected void onStickerAdded(Sticker2.StickerGroup group) {

    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 3 dp at
     * density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) ((dp * displayMetrics.density) + 0.5f);
    }

    /**
     * The retry click switches back to the progress view before calling the subclass's reload.
     */
    protected void showErrorWithRetry(String errorMessage) {
        recyclerView.showError(errorMessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.showProgress();
                reload();
            }
        });
    }

    /**
     * Reloads the page's data and does nothing here; the retry action, the empty view's button and
     * subclasses call it.
     */
    protected void reload() {
    }

    /** The page was shown again: a page redraws its list here. */
    protected void refreshIfVisible() {
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Only a change to visible calls refreshIfVisible; becoming hidden does nothing.
        if (visible) {
            refreshIfVisible();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onRefreshRequested();
    }

    /** The page's view is ready: a page that loads its own list starts here. */
    protected void onRefreshRequested() {
    }

    @Override
    public void onClick(View v) {
        // Only the empty view's retry button reloads; showNetworkError makes this fragment its
        // listener, and other views are ignored.
        if (v.getId() != R.id.empty_btn_empty) {
            return;
        }
        reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A subclass may inflate another layout, but it must contain an UltimateRecyclerView with
        // id recycler_view, because onViewCreated looks it up and casts it.
        return inflater.inflate(R.layout.fragment_recycler_view_layout, container, false);
    }

    @Override
    public void onDestroy() {
        // Cleared here so later padding and empty-view calls on this fragment find no list.
        recyclerView = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so add and remove broadcasts reach the
        // page only while it is started.
        IntentFilter filter = new IntentFilter("com.wallpapers.ai.live.icons.themes.keyboards.sticker_added");
        filter.addAction("com.wallpapers.ai.live.icons.themes.keyboards.sticker_removed");
        BroadcastSender.getInstance(getContext().getApplicationContext())
                .registerReceiver(stickerReceiver, filter);
    }

    @Override
    public void onStop() {
        if (stickerReceiver != null) {
            BroadcastSender.getInstance(getContext().getApplicationContext())
                    .unregisterReceiver(stickerReceiver);
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (UltimateRecyclerView) view.findViewById(R.id.recycler_view);

        recyclerView.getRecyclerView().addItemDecoration(new SpaceItemDecoration(0, 1));
        if (recyclerView != null) {
            // Each empty-state callback maps to this class's own views: both empty variants show
            // the network or server error, and loading shows the animation.
            recyclerView.setEmptyViewCallback(new UltimateRecyclerView.EmptyViewCallback() {
                @Override
                public void onEmpty(View emptyView, CharSequence text) {
                    showNetworkError();
                }

                @Override
                public void onEmptyWithAction(View emptyView, CharSequence text, View.OnClickListener actionButtonClickListener) {
                    showNetworkError();
                }

                @Override
                public void onLoading(UltimateRecyclerView v, View emptyView) {
                    showLoading();
                }
            });
            // Adds the button height once per created view; StickerAllFragment later overwrites it
            // through setBottomPadding.
            addBottomPadding(recyclerView.getRecyclerView());
        }

    }

    public View getEmptyView() {
        if (recyclerView != null) {
            return recyclerView.getEmptyView();
        }
        return null;
    }

    public void onStickerRemoved(Sticker2.StickerGroup group) {

    }

    @Override
    public void onStickerClick(View view, Sticker2.StickerGroup group) {
        // Groups that need unlocking go through the ad dialog first; the rest are added at once as
        // a normal add.
        if (group.needLock()) {
            showUnlockDialog(getContext(), group);
        } else {
            unlockGroup(group, false);
        }
    }

    @Override
    public void onGroupFailed(Sticker2.StickerGroup data) {
        if (getActivity() == null) {
            return;
        }
        // The cast assumes the host activity is a BaseActivity.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.showToast(R.string.sticker2_action_save_failed);
    }

    public void resetBottomPadding() {
        // Sets the bottom padding to the button height rather than adding to it, unlike
        // addBottomPadding.
        int bottomHeight = getResources().getDimensionPixelSize(R.dimen.category_bottom_btn_height);
        setBottomPadding(bottomHeight);
    }

    protected void broadcastGroupAdded(Sticker2.StickerGroup group) {
        // Returns without sending when detached, which also covers a delayed send that fires after
        // the fragment is gone.
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.wallpapers.ai.live.icons.themes.keyboards.sticker_added");
        intent.putExtra("group", (android.os.Parcelable) group);
        BroadcastSender.getInstance(getContext().getApplicationContext()).sendBroadcast(intent);
    }

    protected void broadcastGroupAddedDelayed(final Sticker2.StickerGroup group, int delay) {
        // Posted to the main looper, so the send runs on the UI thread after the given delay in
        // milliseconds, from whatever thread this is called on.
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                broadcastGroupAdded(group);
            }
        }, delay);
    }

    @Override
    public void onStickerDetail(View view, Sticker2.StickerGroup group, boolean replyState) {
        // Uses request code 12288, which StickerAllFragment checks in onActivityResult.
        Intent intent = Sticker2ContentActivity.intents.newIntent(getContext(), group, replyState);
        startActivityForResult(intent, 12288);
    }

    public void setBottomPadding(int bottomPadding) {
        // Replaces only the bottom padding; does nothing before the view exists or after
        // onDestroy.
        if (recyclerView != null && recyclerView.getRecyclerView() != null) {
            View view = recyclerView.getRecyclerView();
            view.setPadding(view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    bottomPadding);
        }
    }

    /**
     * Hides the progress part, stops its animation and shows the error part. The title and icon
     * show the no-internet case when the network is down and the server-error case otherwise, and
     * the retry button's clicks come back to onClick.
     */
    public void showNetworkError() {
        View emptyView = getEmptyView();
        if (emptyView == null) {
            return;
        }

        View progressLayout = emptyView.findViewById(R.id.progressContainer);
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        LottieAnimationView progressBar = emptyView.findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.cancelAnimation();
        }
        View emptyLayout = emptyView.findViewById(R.id.empty_layout_empty);
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            TextView loadFailTextView = (TextView) emptyLayout.findViewById(R.id.empty_btn_empty);
            AppCompatTextView emptyTextView = (AppCompatTextView) emptyLayout.findViewById(R.id.empty_title);
            AppCompatImageView emptyIconView = (AppCompatImageView) emptyLayout.findViewById(R.id.empty_icon);
            Context context = emptyView.getContext();
            if (!EmojiUtils.isNetworkAvailable(context)) {
                emptyTextView.setText(context.getString(R.string.error_internet));
                emptyIconView.setImageResource(R.drawable.img_no_internet);
            } else {
                emptyTextView.setText(context.getString(R.string.server_error_text));
                emptyIconView.setImageResource(R.drawable.img_loading_fail);
            }
            if (loadFailTextView != null) {
                loadFailTextView.setOnClickListener(this);
            }
        }
    }

    /**
     * The reverse of showNetworkError: hides the error part, shows the progress part and starts
     * its animation; returns early when there is no empty view.
     */
    public void showLoading() {
        View emptyView = getEmptyView();
        if (emptyView == null) {
            return;
        }

        View emptyLayout = emptyView.findViewById(R.id.empty_layout_empty);
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }

        View progressLayout = emptyView.findViewById(R.id.progressContainer);
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        LottieAnimationView progressBar = emptyView.findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.playAnimation();
        }
    }
}

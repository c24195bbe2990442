package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.Sticker2;
import com.bumptech.glide.Glide;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.List;

import ads.StickerManager;
import app.analytics2.RewardDialog;
import app.base.StickerStoreBaseFragment;
import app.binding.StickerContentBinding;
import sticker.dialog.UnlockByAdDialog;

/**
 * A sticker group's page, opened from the sticker store: its name and stickers, and the add button
 * that saves the group (a locked group after the store's rewarded ad). A saved group goes back to
 * the store page as the result (RESULT_ADDED, extra "group").
 */
public class Sticker2ContentActivity extends BaseActivity implements View.OnClickListener,
        StickerManager.GroupActionListener, RewardDialog.RewardCallback {

    public static final int RESULT_ADDED = 32768;
    public static final String EXTRA_GROUP = "group";
    public static final String EXTRA_REPLY_STATE = "reply_state";

    public static final Intents intents = new Intents();

    private StickerContentBinding binding;
    private Sticker2.StickerGroup group;
    private StickerManager.SaveGroupTask saveTask;

    public static final class Intents {
        private Intents() {
        }

        /** replyState: the group is already added, so the page shows it as added. */
        public Intent newIntent(Context context, Sticker2.StickerGroup group, boolean replyState) {
            return new Intent(context, Sticker2ContentActivity.class)
                    .putExtra(EXTRA_GROUP, (Parcelable) group)
                    .putExtra(EXTRA_REPLY_STATE, replyState);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        group = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? getIntent().getParcelableExtra(EXTRA_GROUP, Sticker2.StickerGroup.class)
                : getIntent().getParcelableExtra(EXTRA_GROUP);
        if (group == null) {
            finish();
            return;
        }
        binding = StickerContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setTitle(group.name);
        binding.setUnlocked(false);
        binding.setClickListener(this);
        Glide.with(this).load(group.icon).into(binding.coverImage);
        showAdded(getIntent().getBooleanExtra(EXTRA_REPLY_STATE, false));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        binding.recyclerView.setAdapter(new StickerGridAdapter(group.stickers));
        binding.executePendingBindings();
    }

    private void showAdded(boolean added) {
        binding.countView.setText(added ? R.string.sticker2_added : R.string.sticker2_add);
        binding.countView.setEnabled(!added);
    }

    @Override
    public void onClick(View view) {
        // the close mark at the top start (the binding's first icon)
        if (view == binding.shareButton) {
            finish();
        } else if (view == binding.countView && saveTask == null && group.needLock()) {
            UnlockByAdDialog dialog = new UnlockByAdDialog();
            dialog.setArguments(UnlockByAdDialog.createArguments(group));
            dialog.setCallback(this);
            dialog.show(getSupportFragmentManager(), "Sticker2StoreUnlockDialogFragment");
        } else if (view == binding.countView && saveTask == null) {
            binding.setUnlocked(true);
            binding.executePendingBindings();
            saveTask = new StickerManager.SaveGroupTask(this, group, this);
            saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /** The ad rewarded: the group is unlocked for good and saved, as the store's plus does. */
    @Override
    public boolean shouldDismiss(Object rewardData) {
        group.locked = false;
        StickerStoreBaseFragment.saveLockState(group, false);
        onClick(binding.countView);
        return true;
    }

    /** The ad could not load: the store says so and still unlocks the group. */
    @Override
    public boolean isReadyToClose(Object rewardData) {
        showToast(R.string.sticker2_ad_load_failed);
        return shouldDismiss(rewardData);
    }

    @Override
    public void onGroupSaved(Sticker2.StickerGroup stickerGroup) {
        saveTask = null;
        binding.setUnlocked(false);
        showAdded(true);
        setResult(RESULT_ADDED, new Intent().putExtra(EXTRA_GROUP, (Parcelable) stickerGroup));
    }

    @Override
    public void onGroupFailed(Sticker2.StickerGroup stickerGroup) {
        saveTask = null;
        binding.setUnlocked(false);
        binding.executePendingBindings();
        showToast(R.string.sticker2_action_save_failed);
    }

    @Override
    protected void onDestroy() {
        if (saveTask != null) {
            saveTask.cancel(true);
        }
        super.onDestroy();
    }

    /** The group's stickers, four a row. */
    private static final class StickerGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Sticker2> stickers;

        StickerGridAdapter(List<Sticker2> stickers) {
            this.stickers = stickers;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Sticker2 sticker = stickers.get(position);
            String url = sticker.image != null ? sticker.image.getValidPreview() : sticker.icon;
            Glide.with(holder.itemView).load(url).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return stickers != null ? stickers.size() : 0;
        }
    }
}

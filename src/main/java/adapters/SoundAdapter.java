/*
 * Backs a RecyclerView of sounds with one selected row, which getSelectedSound exposes.
 * replaceSounds swaps in a whole new list and picks the first row when nothing is selected.
 * selectItem moves the highlight and redraws the rows involved. A tap only reports the sound and
 * its index to a weakly held listener.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;

import app.ui.holder.LightingSoundViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import listener.SoundSelectionListener;

public final class SoundAdapter extends RecyclerView.Adapter<LightingSoundViewHolder> {

    private final List<Sound> sounds = new ArrayList<>();
    /**
     * Weak so the adapter does not keep the listener alive; taps are dropped once it is collected.
     */
    private final WeakReference<SoundSelectionListener> listener;
    /**
     * Kept across replaceSounds, so an earlier index carries over to the new list.
     */
    private int selectedPosition;
    private int preselectedPosition;


    public SoundAdapter(@NonNull SoundSelectionListener listener) {
        this.listener = new WeakReference<>(listener);
        this.selectedPosition = RecyclerView.NO_POSITION;
        this.preselectedPosition = RecyclerView.NO_POSITION;
    }

    /**
     * Skips the row already selected; otherwise it calls the listener, if still reachable, without
     * changing the selection.
     */
    private static void onItemClick(SoundAdapter adapter, int position, Sound sound, View ignored) {
        if (adapter.selectedPosition == position) return;
        SoundSelectionListener callback = adapter.listener.get();
        if (callback != null) {
            callback.onSoundSelected(sound, position, false);
        }
    }


    public void replaceSounds(@NonNull List<Sound> soundList) {
        sounds.clear();
        sounds.addAll(soundList);
        // Defaults to the first row even if soundList is empty; getSelectedSound then returns null
        // through its bounds check.
        if (selectedPosition < 0) selectedPosition = 0;
        notifyDataSetChanged();
    }

    public void setPreselectedPosition(int position) {
        preselectedPosition = position;
    }

    public void selectItem(int position) {
        if (position < 0 || position >= getItemCount())
            return;
        // A first selection redraws one row; a change redraws both the old and the new row; the
        // same row is ignored.
        if (this.selectedPosition < 0) {
            this.selectedPosition = position;
            notifyItemChanged(position);
        } else if (this.selectedPosition != position) {
            int previousSelected = this.selectedPosition;
            this.selectedPosition = position;
            notifyItemChanged(previousSelected);
            notifyItemChanged(position);
        }
    }

    public void refreshItem(int position) {
        if (position < 0 || position >= getItemCount()) return;
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LightingSoundViewHolder holder, int position) {
        bindSoundItem(holder, position);
    }

    @Nullable
    public Sound getSelectedSound() {
        // Null when nothing is selected or the index is past the end, for example index 5 in a
        // list of 3.
        return selectedPosition < 0 || selectedPosition >= sounds.size() ? null : sounds.get(selectedPosition);
    }

    /**
     * 将音效数据绑定到 ViewHolder 并设置点击事件
     *
     * @param holder   LightingSoundViewHolder 已创建
     * @param position 当前项目位置
     */
    public void bindSoundItem(@NonNull LightingSoundViewHolder holder, int position) {
        final Sound sound = sounds.get(position);
        holder.bind(sound, selectedPosition == position);
        // The listener receives the position and sound that were captured when the row was bound.
        holder.itemView.setOnClickListener(v -> onItemClick(this, position, sound, v));
    }

    @NonNull
    @Override
    public LightingSoundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return LightingSoundViewHolder.factory.createViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }
}

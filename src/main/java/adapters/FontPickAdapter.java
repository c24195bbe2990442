/*
 * Backs a RecyclerView of fonts shown in WallpaperFontViewHolder rows, with one highlighted row
 * and a weakly held listener. appendFonts and prependFonts grow the list at either end under a
 * lock. prependFonts keeps the selection on the same font by shifting the index, and defaults it
 * to the first row. A tap resolves its row's position when it happens and reports that font to the
 * listener. The highlight moves only through selectItem.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.font.FontInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import listener.FontSelectionListener;

import app.customize.viewholder.WallpaperFontViewHolder;

public final class FontPickAdapter extends RecyclerView.Adapter<WallpaperFontViewHolder> {


    private final Object lock = new Object();
    private final List<FontInfo> fonts = new ArrayList<>();
    /**
     * Weak so the adapter does not keep the listener alive; taps after it is collected do nothing.
     */
    private final WeakReference<FontSelectionListener> listener;
    /**
     * NO_POSITION, or any negative value, means that no row is selected.
     */
    private int selectedPosition;
    private int preselectedPosition;

    public FontPickAdapter(@NonNull FontSelectionListener listener) {
        this.listener = new WeakReference<>(listener);
        this.selectedPosition = RecyclerView.NO_POSITION;
        this.preselectedPosition = RecyclerView.NO_POSITION;
    }

    private void ensureSelection() {
        if (selectedPosition < 0) {
            // The default is always the first row.
            selectedPosition = 0;
        }
    }

    /**
     * Returns early for the already selected row. Otherwise it forwards the font and index to the
     * listener, if it is still reachable, and does not touch selectedPosition.
     */
    private static void onItemClick(FontPickAdapter adapter, int position, FontInfo fontInfo, View v) {
        if (adapter.selectedPosition == position) return;
        FontSelectionListener callback = adapter.listener.get();
        if (callback != null) {
            callback.onFontSelected(fontInfo, position, false);
        }
    }

    public void setPreselectedPosition(int position) {
        preselectedPosition = position;
    }

    public void appendFonts(@NonNull List<FontInfo> fontInfoList) {
        if (fontInfoList.isEmpty()) return;
        synchronized (lock) {
            // First batch triggers a full refresh; appending never sets a default selection.
            if (fonts.isEmpty()) {
                fonts.addAll(fontInfoList);
                notifyDataSetChanged();
            } else {
                // The old size is the index of the first new item. For example, 8 fonts plus 3 new
                // ones are announced as inserted at 8 to 10.
                final int startPos = fonts.size();
                fonts.addAll(fontInfoList);
                notifyItemRangeInserted(startPos, fontInfoList.size());
            }
        }
    }

    public void refreshItem(int position) {
        // Indices outside the list are ignored before notifying.
        if (position < 0 || position >= getItemCount()) return;
        notifyItemChanged(position);
    }

    public void selectItem(int position) {
        if (position < 0 || position >= getItemCount())
            return;
        // With no earlier selection, only the new row is redrawn. Otherwise both the old and the
        // new row are rebound. Reselecting the current row is a no-op.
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

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WallpaperFontViewHolder holder, int position) {
        bindFontItem(holder, position);
    }

    /**
     * 将字体数据绑定到 ViewHolder 并设置点击事件
     *
     * @param holder   WallpaperFontViewHolder 已创建
     * @param position 当前项目位置
     */
    public void bindFontItem(@NonNull WallpaperFontViewHolder holder, int position) {
        final FontInfo fontInfo = fonts.get(position);
        holder.bind(fontInfo, selectedPosition == position);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so the font looked up matches the row's place
            // after later inserts. NO_POSITION, given while the item is removed or a layout is
            // pending, ends the tap.
            final int currentPosition = holder.getAdapterPosition();
            if (currentPosition == RecyclerView.NO_POSITION) return;
            onItemClick(this, currentPosition, fonts.get(currentPosition), v);
        });
    }

    @NonNull
    @Override
    public WallpaperFontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return WallpaperFontViewHolder.factory.factory(LayoutInflater.from(parent.getContext()), parent);
    }

    public void prependFonts(@NonNull List<FontInfo> fontInfoList) {
        if (fontInfoList.isEmpty()) return;
        synchronized (lock) {
            // Empty list: the batch is taken as is, the first row is selected and every row is
            // refreshed.
            if (fonts.isEmpty()) {
                fonts.addAll(fontInfoList);
                ensureSelection();
                notifyDataSetChanged();
            } else {
                fonts.addAll(0, fontInfoList);
                // The selected index is shifted by the number of fonts inserted in front of it.
                if (selectedPosition >= 0) {
                    selectedPosition += fontInfoList.size();
                }
                // Example: a selection at 1 with 4 fonts prepended becomes 5.
                ensureSelection();
                notifyItemRangeInserted(0, fontInfoList.size());
            }
        }
    }
}

/*
 * Backs a RecyclerView of fonts, keeping the font list, the index of the highlighted row and a
 * weakly held selection listener. Fonts arrive through prependFonts and appendFonts, which change
 * the list under a lock and send an insert or full-refresh notice. prependFonts also shifts the
 * selection and chooses a default. A tap only reports the font to the listener, and the highlight
 * moves only when selectItem is called. reportSavedFont logs the selected font's name.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.font.FontInfo;

import ads.AnalyticsLogger;

import app.debug.EventExtras;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import listener.FontSelectionListener;

import app.customize.viewholder.CustomizeFontViewHolder;

/**
 * 自定义字体列表适配器
 */
public final class FontAdapter extends RecyclerView.Adapter<CustomizeFontViewHolder> {

    /**
     * Guards list changes in prependFonts and appendFonts; the other methods read fonts without
     * taking it.
     */
    private final Object lock = new Object();
    private final List<FontInfo> fonts = new ArrayList<>();
    /**
     * Held weakly so the adapter does not keep the listener alive; once it is collected, taps are
     * dropped.
     */
    private final WeakReference<FontSelectionListener> listener;
    /**
     * Index into fonts of the highlighted row, or NO_POSITION; any negative value counts as no
     * selection.
     */
    private int selectedPosition;
    /**
     * Read only by ensureSelection, as the first choice of default.
     */
    private int preselectedPosition;

    public FontAdapter(@NonNull FontSelectionListener listener) {
        this.listener = new WeakReference<>(listener);
        this.selectedPosition = RecyclerView.NO_POSITION;
        this.preselectedPosition = RecyclerView.NO_POSITION;
    }

    /**
     * Selects the preselected item, or else the first item, when nothing is selected yet.
     */
    private void ensureSelection() {
        if (selectedPosition < 0) {
            // Example: preselectedPosition 3 gives 3, while NO_POSITION gives 0. The result is not
            // checked against the list size.
            selectedPosition = preselectedPosition >= 0 ? preselectedPosition : 0;
        }
    }

    /**
     * Does nothing for the row already selected. Otherwise it passes the font and index to the
     * listener, if it is still reachable, and leaves selectedPosition unchanged.
     */
    private static void onItemClick(FontAdapter adapter, int position,
                                    FontInfo fontInfo, View ignored) {
        if (adapter.selectedPosition == position) return;
        FontSelectionListener callback = adapter.listener.get();
        if (callback != null) {
            callback.onFontSelected(fontInfo, position, false);
        }
    }

    public void prependFonts(@NonNull List<FontInfo> fontInfoList) {
        if (fontInfoList.isEmpty()) return;
        synchronized (lock) {
            // First batch: the views are rebuilt in full, so a default selection is set before the
            // refresh.
            if (fonts.isEmpty()) {
                fonts.addAll(fontInfoList);
                ensureSelection();
                notifyDataSetChanged();
            } else {
                fonts.addAll(0, fontInfoList);
                // selectedPosition is moved past the inserted range so it keeps pointing at the
                // same font.
                if (selectedPosition >= 0) {
                    selectedPosition += fontInfoList.size();
                }
                // Example: a selection at 2 with three fonts prepended becomes 5. With no
                // selection, preselectedPosition or 0 is picked in the enlarged list.
                ensureSelection();
                notifyItemRangeInserted(0, fontInfoList.size());
            }
        }
    }

    public void setPreselectedPosition(int position) {
        preselectedPosition = position;
    }

    /**
     * Unlike prependFonts, appending never sets or moves the selection.
     */
    public void appendFonts(@NonNull List<FontInfo> fontInfoList) {
        if (fontInfoList.isEmpty()) return;
        synchronized (lock) {
            if (fonts.isEmpty()) {
                fonts.addAll(fontInfoList);
                notifyDataSetChanged();
            } else {
                // Taken before addAll so the insert notice starts at the old end. For example, 10
                // fonts plus 4 new ones are announced as items 10 to 13.
                final int startPos = fonts.size();
                fonts.addAll(fontInfoList);
                notifyItemRangeInserted(startPos, fontInfoList.size());
            }
        }
    }

    public void refreshItem(int position) {
        // Out-of-range positions are ignored, so notifyItemChanged only receives valid indices.
        if (position < 0 || position >= getItemCount()) return;
        notifyItemChanged(position);
    }

    public void selectItem(int position) {
        if (position < 0 || position >= getItemCount())
            return;
        // With no earlier selection, only the new row is redrawn. Otherwise the old and the new
        // row are both rebound so the old highlight clears. Selecting the current row changes
        // nothing.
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
    public void onBindViewHolder(@NonNull CustomizeFontViewHolder holder, int position) {
        bindFontItem(holder, position);
    }

    /**
     * 将字体数据绑定到 ViewHolder 并设置点击事件
     *
     * @param holder   CustomizeFontViewHolder 已创建
     * @param position 当前项目位置
     */
    public void bindFontItem(@NonNull CustomizeFontViewHolder holder, int position) {
        final FontInfo fontInfo = fonts.get(position);
        // A row is drawn highlighted only if its index equals selectedPosition when it is bound.
        holder.bind(fontInfo, selectedPosition == position);
        // The lambda captures this FontInfo when the row is bound and reads the position on click.
        holder.itemView.setOnClickListener(v -> onItemClick(this, holder.getAdapterPosition(), fontInfo, v));
    }

    @NonNull
    @Override
    public CustomizeFontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return CustomizeFontViewHolder.factory.factory(LayoutInflater.from(parent.getContext()), parent);
    }

    public void reportSavedFont() {
        // The bounds check keeps a negative or stale index from throwing. With nothing selected,
        // no event is logged.
        final FontInfo font = selectedPosition >= 0 && selectedPosition < fonts.size()
                ? fonts.get(selectedPosition) : null;
        if (font != null) {
            EventExtras.ExtraBundle testExtras = new EventExtras.ExtraBundle();
            testExtras.putString("name", font.fontName);
            // Logs the event diy_font_save carrying the font name; the trailing 2 is handed to the
            // logger as is.
            AnalyticsLogger.getInstance().logEventWithBundle("diy_font_save", testExtras.getBundle(), 2);
        }
    }
}

/*
 * Shows lighting styles, plus loading rows, in a list where one row can be marked selected and
 * another held as highlighted. refreshSelection syncs the selected row to the LED type of the
 * current custom theme. setSelectedPosition and clearSelection move the mark and redraw only the
 * rows affected. A click on an unselected style row is debounced, logged to analytics, checked
 * against the unlock flag in BooleanPrefs, and passed to the listener with its locked state; the
 * click itself does not change the selection.
 */
package app.adapter;

import app.theme.ThemeManager;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raltanor.keyboardtheme.Led;
import com.raltanor.model.LightLoadingItem;
import com.raltanor.model.LightStyleItem;
import com.raltanor.model.LightingStyle;
import com.raltanor.model.StyleItem;
import com.bralerix.model.CustomTheme2;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;
import ads.BooleanPrefs;
import app.debug.EventExtras;
import app.ui.holder.BottomProgressViewHolder;
import app.ui.holder.LightingStyleViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

import listener.LightingStyleListener;

public final class LightingStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held weakly so the adapter does not keep the listener alive; clicks that arrive after it is
     * collected do nothing beyond logging.
     */
    private final WeakReference<LightingStyleListener> listenerRef;
    private final List<StyleItem> mDataList;
    /**
     * -1 means no row is selected; onBindViewHolder compares this value with each position to draw
     * the selected state.
     */
    private int selectedPosition = -1;
    /**
     * Set by setHighlightPosition and read only by getHighlightedStyle; changing it triggers no
     * redraw.
     */
    private int highlightPosition = -1;
    /**
     * Time of the last accepted click, shared by all rows, so the debounce spans the whole list.
     */
    private long lastClickTime;
    private final int clickDebounceMillis = 1000;

    public LightingStyleAdapter(LightingStyleListener listener, List<StyleItem> mDataList) {
        this.mDataList = mDataList;
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Marks the first style row whose LED is the same type as the current theme's LED. With no
     * theme, no LED or no match, the previous selection stays; every row is redrawn either way.
     */
    public final void refreshSelection() {
        int sel = -1;
        CustomTheme2 theme = ThemeManager.getInstance().getCurrentCustomTheme();
        Led current = theme != null ? theme.getLedLighting() : null;
        if (current != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                StyleItem item = mDataList.get(i);
                if (item instanceof LightStyleItem && ((LightStyleItem) item).getStyle().getStyleLed().isSameType(current)) {
                    sel = i;
                    break;
                }
            }
        }
        if (sel >= 0) {
            selectedPosition = sel;
        }
        notifyDataSetChanged();
    }

    public final void setHighlightPosition(int position) {
        highlightPosition = position;
    }

    /**
     * A position out of range, or a row that is not a style, is never locked.
     */
    public final boolean isLocked(int position) {
        if (position >= 0 && position < mDataList.size()) {
            StyleItem item = mDataList.get(position);
            if (item instanceof LightStyleItem) {
                LightStyleItem styleItem = (LightStyleItem) item;
                LightingStyle style = styleItem.getStyle();
                // A VIP style is locked only when it has a non-empty name and BooleanPrefs holds
                // no true flag for that name under "style"; a VIP style without a name is
                // unlocked.
                boolean isVipLocked = style.isVip() && style.getName() != null && style.getName().length() != 0;
                if (isVipLocked) {
                    String name = styleItem.getStyle().getName();
                    isVipLocked = !BooleanPrefs.instance.getBoolean("style", name);
                }
                return isVipLocked;
            }
            return false;
        }
        return false;
    }

    /**
     * Out-of-range positions are ignored. Moving from no selection redraws only the new row, and
     * moving from row 2 to row 5 redraws rows 2 and 5. Reselecting the same row does nothing.
     */
    public final void setSelectedPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        int old = selectedPosition;
        if (old < 0) {
            selectedPosition = position;
            notifyItemChanged(position);
        } else if (old != position) {
            selectedPosition = position;
            notifyItemChanged(old);
            notifyItemChanged(position);
        }
    }

    /**
     * Does nothing when no row is selected; otherwise it redraws only the row that lost the mark.
     */
    public final void clearSelection() {
        int old = selectedPosition;
        if (old < 0) {
            return;
        }
        selectedPosition = -1;
        notifyItemChanged(old);
    }

    /**
     * Positions outside the list are ignored.
     */
    public final void refreshItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        notifyItemChanged(position);
    }

    /**
     * Returns null when the highlight is unset, out of range, or on a loading row.
     */
    public final LightingStyle getHighlightedStyle() {
        LightingStyle style = null;
        if (highlightPosition >= 0 && highlightPosition < mDataList.size()) {
            StyleItem item = mDataList.get(highlightPosition);
            if (item instanceof LightStyleItem) {
                style = ((LightStyleItem) item).getStyle();
            }
        }
        return style;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Layout ids serve as view types; any item other than a loading row is drawn as a style row.
     */
    @Override
    public int getItemViewType(int position) {
        StyleItem item = mDataList.get(position);
        if (item instanceof LightStyleItem) {
            return R.layout.item_lighting_style;
        }
        if (item instanceof LightLoadingItem) {
            return R.layout.bottom_progress_bar;
        }
        return R.layout.item_lighting_style;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StyleItem item = mDataList.get(position);
        // Loading rows get no binding here. The holder type check also skips a style item that
        // lands in a progress holder.
        if (item instanceof LightStyleItem && holder instanceof LightingStyleViewHolder) {
            LightingStyle style = ((LightStyleItem) item).getStyle();
            ((LightingStyleViewHolder) holder).bind(style, selectedPosition == position);
            holder.itemView.setOnClickListener(view -> {
                // A click on the row that is already selected is ignored before the debounce, so
                // it neither logs nor resets the timer.
                if (selectedPosition == position) {
                    return;
                }
                // ignore clicks that follow the previous one too quickly
                long currentTime = System.currentTimeMillis();
                // With the 1000 ms window, a click at 10,500 ms after one accepted at 10,000 ms is
                // dropped, while one at 11,000 ms passes.
                if (currentTime - lastClickTime < clickDebounceMillis) {
                    return;
                }
                lastClickTime = currentTime;
                EventExtras.ExtraBundle bundle = new EventExtras.ExtraBundle();
                // String.valueOf logs a null name as the text "null" rather than failing.
                bundle.putString("name", String.valueOf(style.getName()));
                AnalyticsLogger.getInstance().logEventWithBundle("theme_style_click", bundle.getBundle(),2);
                // Same lock rule as isLocked, computed from the style captured at bind time.
                boolean isLocked = style.isVip() && (style.getName() != null && style.getName().length() != 0);
                if (isLocked) {
                    String key = style.getName();
                    isLocked = !BooleanPrefs.instance.getBoolean("style", key);
                }
                // If the listener has been collected, the click has been logged but has no other
                // effect.
                LightingStyleListener onLightingStyleListener= listenerRef.get();
                if (onLightingStyleListener!=null){
                    onLightingStyleListener.onStyleSelected(style, position, isLocked);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the progress bar gets a style row holder, matching the fallback
        // in getItemViewType.
        if (viewType == R.layout.bottom_progress_bar) {
            return BottomProgressViewHolder.factory.createViewHolder(parent);
        } else if (viewType == R.layout.item_lighting_style) {
            LayoutInflater inflater=LayoutInflater.from(parent.getContext());
            return LightingStyleViewHolder.factory.createViewHolder(inflater,parent);
        } else {
            LayoutInflater inflater=LayoutInflater.from(parent.getContext());
            return LightingStyleViewHolder.factory.createViewHolder(inflater,parent);
        }
    }

}

/*
 * Shows a list of lighting styles without any selection: every row is bound as unselected, and a
 * tap on it is taken but does nothing. setStyles replaces the whole list and redraws every row.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltanor.model.LightingStyle;

import java.util.ArrayList;
import java.util.List;

import app.customize.viewholder.LightingStyleViewHolder;

/**
 * 定制灯效列表适配器
 */
public final class LightingStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<LightingStyle> styles = new ArrayList<>();

    /**
     * Empty handler set on each row, so a tap does nothing in this adapter.
     */
    private static void ignoreClick(View ignored) {
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final LightingStyle lightingStyle = styles.get(position);
        // Only LightingStyleViewHolder rows are bound; any other holder is left untouched.
        if (holder instanceof LightingStyleViewHolder) {
            ((LightingStyleViewHolder) holder).bind(lightingStyle, false);
            holder.itemView.setOnClickListener(LightingStyleAdapter::ignoreClick);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return LightingStyleViewHolder.factory.factory(LayoutInflater.from(parent.getContext()), parent);
    }

    public void setStyles(@NonNull List<LightingStyle> data) {
        // Clearing first makes this a full replace rather than an append; an empty data list
        // leaves the adapter empty.
        styles.clear();
        styles.addAll(data);
        notifyDataSetChanged();
    }
}

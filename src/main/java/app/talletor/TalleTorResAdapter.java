/*
 * Shows TalleTorResources entries in a RecyclerView and opens TalleTorContentActivity for the
 * tapped one. setItems copies the list and calls updateItemTypes, which then refreshes all rows.
 * For each entry that is not resource data, updateItemTypes sets a type from whether
 * TalleTorManager can load its sub-category. bindItem binds the entry and attaches a click
 * listener that logs an analytics event before starting the detail screen.
 */
package app.talletor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.talletor.model.TalleTorResources;
import com.bralerix.talletor.ui.TalleTorContentActivity;

import ads.AnalyticsLogger;

import viewholder.TalleTorResViewHolder;
import viewholder.TalleTorResViewHolder.TalleTorResViewHolderFactory;

import talletor.TalleTorManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The list is raw, so setItems accepts anything. A non-TalleTorResources element fails with
 * ClassCastException in updateItemTypes or at bind.
 */
public final class TalleTorResAdapter extends RecyclerView.Adapter {
    private final List items = new ArrayList<>();
    private final Context context;

    public TalleTorResAdapter(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * The context comes from the constructor, which rejects null through checkNotNullParameter, so
     * the return below is only a guard; the analytics event is logged before the detail screen
     * starts.
     */
    private static final void onItemClicked(TalleTorResAdapter adapter, TalleTorResources talleTorRes, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(talleTorRes, "$talleTorRes");
        Context context = adapter.context;
        if (context == null) {
            return;
        }
        AnalyticsLogger.getInstance().logEvent("sticker_talletor_detail_enter", 2);
        Intent intent = TalleTorContentActivity.Companion.createIntent(context, talleTorRes);
        context.startActivity(intent);
    }

    /**
     * Sets type 1 when TalleTorManager returns something for the sub-category, and 0 when it
     * returns null or the sub-category is null. Entries with isResData true keep their type.
     * notifyDataSetChanged runs even for an empty list, so cleared data is redrawn.
     */
    public final void updateItemTypes() {
        if (!items.isEmpty()) {
            for (final TalleTorResources item : (List<TalleTorResources>) this.items) {
                if (!item.isResData()) {
                    String subCategory = item.getSubCategory();
                    Object o = subCategory != null ? TalleTorManager.loadResources(subCategory) : null;
                    if (o != null) {
                        item.setType(1);
                    } else {
                        item.setType(0);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TalleTorResViewHolder) holder, position);
    }

    public void bindItem(TalleTorResViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = items.get(position);
        holder.bind((TalleTorResources) item);
        final TalleTorResources talleTorRes = (TalleTorResources) item;
        // A new listener is set on each bind and captures the entry at bind time, so a recycled
        // row opens the entry it now shows.
        holder.itemView.setOnClickListener(view -> onItemClicked(TalleTorResAdapter.this, talleTorRes, view));
    }

    @Override
    public TalleTorResViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        TalleTorResViewHolderFactory holderFactory = TalleTorResViewHolder.factory;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
        return holderFactory.create(inflater, parent);
    }

    public final void setItems(List talleTorResList) {
        Intrinsics.checkNotNullParameter(talleTorResList, "talleTorResList");
        // Because the contents are replaced first, types are recomputed for the new entries on
        // every set, before the rows redraw.
        this.items.clear();
        this.items.addAll(talleTorResList);
        updateItemTypes();
    }
}

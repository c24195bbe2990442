/*
 * Shows a list of TalleTor items in a RecyclerView. setItems copies the given list into its own
 * and refreshes every row, onCreateViewHolder builds rows through TalleTorViewHolder's factory,
 * and bindItem hands each position's item to the holder.
 */
package app.talletor;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.talletor.model.TalleTor;

import viewholder.TalleTorViewHolder;
import viewholder.TalleTorViewHolder.TalleTorViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Display-only rows: no click handling and no type recalculation. Elements must be TalleTor, and
 * that cast happens at bind.
 */
public final class TalleTorAdapter extends RecyclerView.Adapter {
    private final List items = new ArrayList();

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TalleTorViewHolder) holder, position);
    }

    public void bindItem(TalleTorViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind((TalleTor) items.get(position));
    }

    @Override
    public TalleTorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        TalleTorViewHolderFactory factory = TalleTorViewHolder.factory;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
        return factory.create(inflater, parent);
    }

    public final void setItems(List talleTorResList) {
        Intrinsics.checkNotNullParameter(talleTorResList, "talleTorResList");
        // The list is copied, so later changes to the caller's list do not reach the adapter until
        // setItems runs again. notifyDataSetChanged redraws all rows because no finer change set
        // is computed.
        this.items.clear();
        this.items.addAll(talleTorResList);
        notifyDataSetChanged();
    }
}

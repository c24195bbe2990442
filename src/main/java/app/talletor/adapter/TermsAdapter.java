/*
 * Shows a list of Terms in a RecyclerView, with one TermsDetailHolder per item, and setItems
 * replaces the whole list. The adapter keeps its own copy of the list, so later changes to the
 * caller's list do not show until setItems is called again.
 */
package app.talletor.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.terms.model.Terms;

import java.util.ArrayList;
import java.util.List;

import ui.terms.TermsDetailHolder;

public final class TermsAdapter extends RecyclerView.Adapter<TermsDetailHolder> {
    private final List<Terms> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(TermsDetailHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(TermsDetailHolder holder, int position) {
        holder.bindTerms(this.items.get(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public TermsDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder type because viewType is ignored.
        TermsDetailHolder.Factory factory = TermsDetailHolder.factory;
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        return factory.create(from, parent);
    }

    public final void setItems(List<Terms> talleTorResList) {
        this.items.clear();
        this.items.addAll(talleTorResList);
        // Rebinds every row, since the whole list may have changed.
        notifyDataSetChanged();
    }
}

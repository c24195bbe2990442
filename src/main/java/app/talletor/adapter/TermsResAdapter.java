/*
 * Lists TermsResources in a RecyclerView with TermsItemHolder rows; tapping a row logs an
 * analytics event and opens TermsContentActivity for that entry. setItems copies the new list and
 * then runs updateTypes, which sets the type of each non-resource entry from whether its
 * sub-category's resources load, and then refreshes every row.
 */
package app.talletor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.terms.model.TermsResources;
import com.bralerix.terms.ui.TermsContentActivity;

import ads.AnalyticsLogger;

import java.util.ArrayList;
import java.util.List;

import terms.TermsManager;

import ui.terms.TermsItemHolder;

public final class TermsResAdapter extends RecyclerView.Adapter<TermsItemHolder> {
    private final Context context;
    private final List<TermsResources> items = new ArrayList<>();

    public TermsResAdapter(Context context) {
        this.context = context;
    }

    private static final void openDetail(TermsResAdapter adapter, TermsResources termsRes, View view) {
        AnalyticsLogger.getInstance().logEvent("sticker_terms_detail_enter", 2);
        Context context = adapter.context;
        // If the adapter was built with a null context nothing opens, but the event is still
        // logged.
        if (context != null) {
            context.startActivity(TermsContentActivity.Companion.newIntent(context, termsRes));
        }
    }

    @Override
    public void onBindViewHolder(TermsItemHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(TermsItemHolder holder, int position) {
        TermsResources termsGroup = this.items.get(position);
        holder.bindResources(termsGroup);
        // The click listener is set again on each bind and captures the entry at this position, so
        // a recycled row opens the entry it now shows.
        holder.itemView.setOnClickListener(view -> openDetail(this, termsGroup, view));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public TermsItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TermsItemHolder.Factory factory = TermsItemHolder.factory;
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        return factory.create(from, parent);
    }

    public final void setItems(List<TermsResources> talleTorResList) {
        this.items.clear();
        this.items.addAll(talleTorResList);
        updateTypes();
    }

    // Entries that are not resource data get type 1 when their sub-category loads, else type 0.
    public final void updateTypes() {
        if (!this.items.isEmpty()) {
            for (TermsResources termsRes : this.items) {
                // Resource-data entries keep whatever type they already have.
                if (!termsRes.isResData()) {
                    String subCategory = termsRes.getSubCategory();
                    // A null sub-category skips the lookup and counts as no data, which gives type
                    // 0.
                    boolean hasData = (subCategory != null ? TermsManager.loadTermsResources(subCategory) : null) != null;
                    if (hasData) {
                        termsRes.setType(1);
                    } else {
                        termsRes.setType(0);
                    }
                }
            }
        }
        // Runs even when there are no items, so passing an empty list also clears the shown rows.
        notifyDataSetChanged();
    }
}

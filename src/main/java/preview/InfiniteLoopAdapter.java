/*
 * RecyclerView adapter that repeats a fixed list of guide items without end. It reports
 * Integer.MAX_VALUE rows and maps each position onto the list by modulo, and every row is a
 * PhoneGuideViewHolder.
 */
package preview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
public abstract class InfiniteLoopAdapter extends RecyclerView.Adapter {
    private final List<GuideItem> items;

    public InfiniteLoopAdapter(List<GuideItem> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    // Reports an effectively endless count; positions wrap around the items
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        List<GuideItem> list = this.items;
        // With 3 items, position 7 shows item 1. An empty list makes the modulo throw
        // ArithmeticException.
        GuideItem item = list.get(position % list.size());
        if (holder instanceof PhoneGuideViewHolder) {
            ((PhoneGuideViewHolder) holder).bind(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return PhoneGuideViewHolder.FACTORY.create(parent);
    }
}

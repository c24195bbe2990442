package com.bralerix.widget.viewpagerindicator;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.PositionHolder;

/**
 * Tabs of a RecyclerViewIndicator: one selected tab, bound by onBindSelected, the others by
 * onBindUnselected. A tap selects the tab and tells the listener its position.
 */
public abstract class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.Holder> {

    public interface OnItemSelectedListener {
        void onPositionSelected(PositionHolder itemHolder, int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final View view;

        public Holder(View view) {
            super(view);
            this.view = view;
        }
    }

    protected final List items = new ArrayList();
    private OnItemSelectedListener listener;
    private int selectedPosition;

    protected abstract Object getItem(int position);

    protected abstract void onBindSelected(Holder holder, int position);

    protected abstract void onBindUnselected(Holder holder, int position);

    public void setItems(List list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        if (position != selectedPosition) {
            int old = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(old);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (position == selectedPosition) {
            onBindSelected(holder, position);
        } else {
            onBindUnselected(holder, position);
        }
        holder.view.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            setSelectedPosition(pos);
            if (listener != null) {
                PositionHolder positionHolder = new PositionHolder();
                positionHolder.index = pos;
                listener.onPositionSelected(positionHolder, pos);
            }
        });
    }
}

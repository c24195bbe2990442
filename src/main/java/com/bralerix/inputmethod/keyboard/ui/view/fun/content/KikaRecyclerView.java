package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.view.binding.ViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The item list of a fun-panel page. Its adapters make a ViewBinder a view type and bind each item
 * through it; every item view carries its adapter position as its tag.
 */
public class KikaRecyclerView extends RecyclerView {

    public KikaRecyclerView(Context context) {
        super(context);
    }

    public KikaRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static class Holder extends RecyclerView.ViewHolder {
            final ViewBinder binder;

            Holder(View view, ViewBinder binder) {
                super(view);
                this.binder = binder;
            }
        }

        protected List items = new ArrayList();

        protected abstract ViewBinder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

        public void setItems(List list) {
            items = list == null ? new ArrayList() : new ArrayList(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewBinder binder = createViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
            View view = binder.getView();
            // A type without a view gets an empty cell.
            return new Holder(view != null ? view : new View(parent.getContext()), binder);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            holder.itemView.setTag(position);
            ViewBinder binder = ((Holder) holder).binder;
            if (binder.getView() != null) {
                binder.dispatchBind(items.get(position));
            }
        }
    }
}

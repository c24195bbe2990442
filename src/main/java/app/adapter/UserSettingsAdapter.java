/*
 * Renders a list of SettingItem rows, each showing its icon and title and running the item's own
 * click listener. setItems copies the given list under a lock and then redraws every row.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.ArrayList;
import java.util.List;

public class UserSettingsAdapter extends RecyclerView.Adapter<UserSettingsAdapter.SettingViewHolder> {

    /**
     * Taken only by the copy in setItems; getItemCount and onBindViewHolder read items without it.
     */
    private final Object lock = new Object();
    private List<SettingItem> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new UserSettingsAdapter.SettingViewHolder(inflater.inflate(R.layout.item_user_mine_setting, parent, false));
    }

    /**
     * set items of this adapter
     */
    public void setItems(List<SettingItem> items) {
        synchronized (lock) {
            // A null list keeps the current items and skips the redraw, because the return leaves
            // the whole method.
            if (items == null) return;
            this.items.clear();
            this.items.addAll(items);
        }
        // Runs after the lock is released.
        notifyDataSetChanged();
    }

    final class SettingViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout rootLayout;
        private ImageView icon;
        private TextView titleText;

        SettingViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_item_setting);
            titleText = itemView.findViewById(R.id.tv_item_setting);
            rootLayout = itemView.findViewById(R.id.root_layout);
        }

        public void bind(SettingItem item) {
            // A null item leaves the row showing whatever it was last bound to.
            if (item == null) return;
            // Replaces any listener left on a recycled row from an earlier binding.
            itemView.setOnClickListener(item.getClickListener());
            titleText.setText(item.getTitle());
            icon.setImageResource(item.getIconRes());
            Drawable iconDrawable = icon.getDrawable();
            icon.setImageDrawable(iconDrawable);
        }
    }
}

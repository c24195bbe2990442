/*
 * Shows a list of AppInfo entries as rows built by AppIconHolder, and forwards each row click to
 * the overridable onAppClick hook. setAppInfos replaces the whole backing list and redraws every
 * row.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.AppIconHolder;

import com.teldarel.model.model.AppInfo;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<AppInfo> appInfos = new ArrayList<>();

    @Override
    public int getItemCount() {
        return appInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so its resource id is the only view type.
        return R.layout.item_app_list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppIconHolder item = (AppIconHolder) holder;
        item.bindAppInfo(appInfos.get(position));
        // The lambda captures the bind-time position, and it stays correct because setAppInfos
        // redraws all rows after every data change.
        item.itemView.setOnClickListener(view -> onAppClick(appInfos.get(position)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AppIconHolder.factory.create(parent);
    }

    // Event handlers

    public void onAppClick(AppInfo appInfo) {
    }

    // Adapter data setters

    public final void setAppInfos(List<AppInfo> appInfos) {
        // The items are copied into the adapter's own list, so later edits to the caller's list
        // don't show until setAppInfos is called again.
        this.appInfos.clear();
        this.appInfos.addAll(appInfos);
        notifyDataSetChanged();
    }

}

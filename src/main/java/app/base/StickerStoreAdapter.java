/*
 * Lists store sticker groups with an action icon on each row and tracks in selectedKeys which
 * group keys are selected. Each bind checks the group's key against that set: selected rows get a
 * check icon tinted with the disabled color, and the others get a plus icon tinted with the accent
 * color. Row taps go to StickerCallback.onStickerDetail together with the selection state, while
 * action-icon taps go to onStickerClick only for unselected rows. Changes to groups and
 * selectedKeys are made under lock and are followed by a full-list refresh.
 */
package app.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bralerix.model.Sticker2.StickerGroup;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import listener.StickerCallback;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.core.BitmapUtils;
import app.core.DensityUtils;

public class StickerStoreAdapter extends AutoMoreRecyclerView.AutoMoreAdapter {

  /**
   * Set to false in the constructor and read only through isSelectable.
   */
  protected boolean selectable;
  protected final Object lock = new Object();
  protected List groups = new ArrayList<>();
  protected StickerCallback listener;
  /**
   * Keys of the groups shown as selected. Rows are matched by key, so two group objects with the
   * same key share one state.
   */
  protected Set selectedKeys;
  protected Drawable placeholderIcon;

  public StickerStoreAdapter(Context context, StickerCallback listener) {
    this.listener = listener;
    selectable = false;
    selectedKeys = new HashSet<>();
    placeholderIcon = BitmapUtils
        .getTintedDrawable(context, R.drawable.keyboard_sticker_default,
            ContextCompat.getColor(context, R.color.text_color_secondary));
  }

  @Override
  public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Selection is looked up by key at bind time, so a change to selectedKeys shows after the next
    // notify.
    if (holder instanceof StoreViewHolder) {
      StickerGroup group = (StickerGroup) groups.get(position);
      ((StoreViewHolder) holder)
          .bind(group, listener, selectedKeys.contains(
              group.key), placeholderIcon);
    }

  }

  @Override
  public RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater,
      ViewGroup parent, int viewType) {
    View itemView = inflater.inflate(R.layout.item_view_sticker2_store, parent, false);
    return new StoreViewHolder(itemView);
  }

  @Override
  public int getDataItemCount() {
    return groups.size();
  }


  /**
   * Appends to the existing groups; clearGroups is what empties them.
   */
  public void addGroups(Collection collection) {
    synchronized (lock) {
      groups.addAll(collection);
      notifyDataSetChanged();
    }
  }

  public void selectGroup(StickerGroup group) {
    synchronized (lock) {
      selectedKeys.add(group.key);
    }
    notifyDataSetChanged();
  }

  public void clearGroups() {
    synchronized (lock) {
      groups.clear();
    }
    notifyDataSetChanged();
  }

  public boolean isSelected(String key) {
    return selectedKeys.contains(key);
  }

  public boolean isSelectable() {
    return selectable;
  }

  public void deselectGroup(StickerGroup group) {
    synchronized (lock) {
      selectedKeys.remove(group.key);
    }
    notifyDataSetChanged();
  }

  /**
   * Replaces the whole selection with the given groups' keys. Duplicate keys collapse in the set,
   * and an empty list clears the selection.
   */
  public void setSelectedGroups(List selected) {
    synchronized (lock) {
      selectedKeys.clear();
      for (StickerGroup group : (List<StickerGroup>) selected) {
        selectedKeys.add(group.key);
      }
    }
    notifyDataSetChanged();
  }

  static class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    AppCompatTextView titleView;
    AppCompatImageView iconView, actionIcon;

    StickerGroup group;
    boolean selected;
    StickerCallback listener;

    StoreViewHolder(View itemView) {
      super(itemView);
      titleView = (AppCompatTextView) itemView.findViewById(R.id.title);
      iconView = (AppCompatImageView) itemView.findViewById(R.id.icon);
      actionIcon =
          (AppCompatImageView) itemView.findViewById(R.id.icon1);
    }

    /**
     * Holders are recycled, so the icon, its tint and both click listeners are set again on every
     * bind.
     */
    void bind(StickerGroup group, StickerCallback listener, boolean selected,
        Drawable placeholderIcon) {
      this.listener = listener;
      this.group = group;
      this.selected = selected;

      titleView.setText(group.name);
      if (selected) {
        actionIcon.setImageResource(R.drawable.ic_generic_check);
        // wrap returns a drawable that DrawableCompat can tint across API levels before it is set
        // back on the view.
        Drawable drawable = DrawableCompat.wrap(actionIcon.getDrawable());
        DrawableCompat.setTint(drawable,
            ContextCompat.getColor(itemView.getContext(), R.color.text_color_disabled));
        actionIcon.setImageDrawable(drawable);
      } else {
        actionIcon.setImageResource(R.drawable.ic_generic_plus_circle_dark);
        Drawable drawable = DrawableCompat.wrap(actionIcon.getDrawable());
        DrawableCompat.setTint(drawable,
            actionIcon.getContext().getResources().getColor(R.color.accent_color));
        actionIcon.setImageDrawable(drawable);

      }
      actionIcon.setOnClickListener(this);
      RequestOptions options =
          new RequestOptions()
              .placeholder(R.color.item_default_background)
              .error(R.color.item_default_background)
              .fitCenter();
      Glide.with(iconView.getContext()).load(group.icon)
          .apply(options.transform(
              new CenterCrop(),
              new RoundedCornersTransformation(
                  DensityUtils.dpToPx(iconView.getContext(), 4.0F), 0))
          )
          .transition(DrawableTransitionOptions.withCrossFade())
          .into(iconView);

      itemView.setOnClickListener(this);
    }

    /**
     * The row and the action icon share this listener. A tap on the action icon of a selected row
     * does nothing.
     */
    @Override
    public void onClick(View view) {
      if (view == itemView && listener != null) {
        listener.onStickerDetail(view, group, selected);
      } else if (view == actionIcon && !selected && listener != null) {
        listener.onStickerClick(view, group);
      }
    }
  }


}

package app.base;

import android.content.Context;

import com.bralerix.model.Sticker2.StickerGroup;

import java.util.List;

import listener.StickerCallback;

/**
 * The store's list of sticker groups pulled page by page from the server. A group the user has
 * added (kept by StickerManager) shows as selected: its row gets the check instead of the plus.
 */
public class StickerGroupAdapter extends StickerStoreAdapter {

  public StickerGroupAdapter(Context context, StickerCallback listener) {
    super(context, listener);
  }

  /** The added groups, as loaded from the device. */
  public void setGroups(List<StickerGroup> added) {
    setSelectedGroups(added);
  }

  /** Appends a page; the caller notifies the inserted range. */
  public void addItems(List<StickerGroup> page) {
    synchronized (lock) {
      groups.addAll(page);
    }
  }

  public void clearItems() {
    clearGroups();
  }

  public int getGroupCount() {
    return getDataItemCount();
  }

  /** A spinner row after the groups while more pages can come. */
  public void showLoadMore() {
    setShowMore(true);
  }

  /** The group was added: its row takes the new data and shows as added. */
  public void updateGroup(StickerGroup group) {
    synchronized (lock) {
      int index = groups.indexOf(group);
      if (index >= 0) {
        groups.set(index, group);
      }
    }
    selectGroup(group);
  }

  /** The group was removed from the keyboard: its row offers the add again. */
  public void removeGroup(StickerGroup group) {
    deselectGroup(group);
  }
}

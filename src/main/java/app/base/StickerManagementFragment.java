/*
 * Shows the user's own sticker groups in a reorderable list and keeps StickerManager and storage
 * in step with the displayed order. LoadGroupsTask reads the groups off the main thread, seeding
 * default groups when storage holds none, and hands the result to onSuccess or onFailure.
 * onSuccess pushes the groups into StickerManager and ManagementAdapter. Long-press drags run from
 * DragCallback to ManagementAdapter.onMove, which calls back onRefresh; delete taps run from
 * ManagementViewHolder to removeGroup and then onGroupRemoved. Both paths replace StickerManager's
 * groups with the adapter's list, cancel any pending SaveGroupsTask and start a new one on a copy.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bralerix.inputmethod.keyboard.OnGroupSelectedListener;
import com.bralerix.inputmethod.keyboard.OnLoadingChangedListener;
import com.bralerix.inputmethod.keyboard.OnRefreshListener;
import com.bralerix.inputmethod.keyboard.StickerLoadCallback;
import com.bralerix.model.Sticker2.StickerGroup;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.Sticker2StoreActivity;
import com.bralerix.ui.Sticker2StoreOptimizedActivity;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.adapter.TouchHelperCallback;

import ads.AnalyticsLogger;
import ads.StickerManager;

import app.core.BitmapUtils;
import app.core.DensityUtils;
import app.core.Logger;
import app.core.StorageUtil;
import app.debug.EventExtras;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import app.util2.ThreadPools;

import com.bralerix.application.AppContext;

import broadcast.BroadcastSender;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
public class StickerManagementFragment extends StickerStoreBaseFragment
    implements StickerLoadCallback, OnGroupSelectedListener, OnLoadingChangedListener,
    OnRefreshListener {

  private final static String TAG = "Sticker2";
  /**
   * Storage key for the time of the last download-count report, in milliseconds since the epoch.
   */
  private final static String COUNT_KEY = "sticker_count";

  /**
   * Read from the "extra_source_type" argument in onViewCreated; stays 0 when there are no
   * arguments.
   */
  private int sourceType = 0;
  /**
   * Mirrors setMenuVisibility. It is passed to every row on bind, so delete icons appear only
   * while it is true, and onSuccess checks it.
   */
  private boolean menuVisible = true;
  /**
   * Mirrors setUserVisibleHint. onSuccess refreshes the host's options menu only when this is true
   * and menuVisible is false.
   */
  private boolean userVisible = false;

  ManagementAdapter adapter;
  DragCallback dragCallback;

  /**
   * Kept so that a new load, or onDestroy, can cancel the running one. A cancelled AsyncTask skips
   * onPostExecute, so a stale result never reaches onSuccess.
   */
  LoadGroupsTask loadTask;
  /**
   * Only the latest save is kept. onGroupRemoved and onRefresh cancel it before starting the next
   * one with the current list.
   */
  SaveGroupsTask saveTask;

  /**
   * Bound to the looper of the thread that creates the fragment; it is used only to delay the
   * position broadcast.
   */
  Handler handler = new Handler();
  /**
   * Posted by onRefresh 500 ms after a reorder; it announces through BroadcastSender that the
   * sticker order changed.
   */
  private Runnable positionUpdateRunnable = new Runnable() {
    @Override
    public void run() {
      Intent intent = new Intent();
      intent.setAction("sticker_position_updated");
      BroadcastSender.getInstance(
          AppContext.getInstance().getContext()).sendBroadcast(intent);
    }
  };

  /**
   * Time of the last download-count report, loaded from storage in onActivityCreated. It is 0 when
   * nothing was stored, which makes the first one-day check pass.
   */
  private long lastCountTime;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    lastCountTime = StorageUtil.getLong(COUNT_KEY, 0L);
  }

  /**
   * Counts the groups whose key is not in StickerManager.markers and logs that count as an
   * analytics event at most once per day. For example, five groups of which two have marker keys
   * give a count of "3"; a null or empty list logs "0".
   */
  private void reportDownloadCount(List groups) {
    // 24 * 3600 * 1000 = 86,400,000 ms, one day. This compares against the last report time,
    // first read in onActivityCreated, and both the field and the stored timestamp are updated here.
    if (System.currentTimeMillis() - lastCountTime > 24 * 3600 * 1000L) {
      lastCountTime = System.currentTimeMillis();
      StorageUtil.putLong(COUNT_KEY, lastCountTime);
      EventExtras.ExtraBundle extras = EventExtras.newExtras();
      int count = 0;
      if (groups != null && !groups.isEmpty()) {
        for (StickerGroup group : (Collection<StickerGroup>) groups) {
          if (StickerManager.markers.contains(group.key)) {
            continue;
          }
          count++;
        }
      }
      extras.put("count", String.valueOf(count));
      AnalyticsLogger.getInstance()
          .logEventWithBundle("download_count_sticker_count", extras.build(), 2);
    }
  }

  /**
   * Returns true as soon as one adapter group has a key outside StickerManager.markers. It returns
   * false when there is no adapter yet, no list, or when every key is a marker.
   */
  public boolean hasUndownloadedGroup() {
    if (adapter == null) {
      return false;
    }
    if (adapter.getGroupsSnapshot() == null) {
      return false;
    }
    for (StickerGroup group : (Collection<StickerGroup>) adapter.getGroupsSnapshot()) {
      if (StickerManager.markers.contains(group.key)) {
        continue;
      }
      return true;
    }
    return false;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater
        .inflate(R.layout.fragment_management_recycler_view, container, false);
  }

  /**
   * Only the load is cancelled here, so a cancelled load never calls onSuccess or onFailure on
   * this fragment.
   */
  @Override
  public void onDestroy() {
    if (loadTask != null) {
      loadTask.cancel(true);
    }
    super.onDestroy();
  }

  @Override
  public void onFailure() {
    if (Logger.isLoggable(TAG)) {
      Log.v(TAG, "load failed");
    }
    // Replaces the list with an error message; clicking it starts a fresh load.
    recyclerView.showError(getString(R.string.server_error_text), new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        loadStickerGroups();
      }
    });
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      sourceType = args.getInt("extra_source_type", 0);
    }
    recyclerView.initView();
    // This fragment is both the removal listener and the reorder listener, so adapter changes come
    // back to onGroupRemoved and onRefresh.
    adapter = new ManagementAdapter(getContext(), getPageName(), this, this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);

    dragCallback = new DragCallback(adapter);
    // Attached to the inner RecyclerView rather than the AutoMoreRecyclerView wrapper;
    // DragCallback forwards drags to the adapter.
    ItemTouchHelper helper = new ItemTouchHelper(dragCallback);
    helper.attachToRecyclerView(recyclerView.getRecyclerView());
  }

  /**
   * Called on the main thread by LoadGroupsTask with a non-empty list. The groups are appended to
   * whatever the adapter already holds, which is why reload clears the adapter first.
   */
  @Override
  public void onSuccess(List result) {
    StickerManager.getInstance().replaceGroups(result);
    adapter.addGroups(result);
    reportDownloadCount(result);
    // Redraws the host's options menu only when this page is the one the user sees but its menu is
    // hidden.
    if (getActivity() != null && getActivity() instanceof MyDownloadsActivity
        && !menuVisible && userVisible) {
      ((MyDownloadsActivity) getActivity()).invalidateOptionsMenu();
    }
  }

  /**
   * Receives SaveGroupsTask's result, where true means saveAll2 reported success; the result is
   * only logged.
   */
  @Override
  public void onLoadingChanged(boolean loading) {
    if (Logger.isLoggable(TAG)) {
      Log.v(TAG, "save sticker groups afterExecuted " + loading);
    }
  }

  /**
   * Runs after the adapter has already dropped the row, so the list read below no longer holds the
   * removed group.
   */
  @Override
  public void onGroupRemoved(StickerGroup group) {
    if (Logger.isLoggable(TAG)) {
      Log.v(TAG, "onRemove group item");
    }
    if (saveTask != null) {
      saveTask.cancel(true);
    }
    // StickerManager gets the live list, while the save task gets a copy, so its background thread
    // does not walk a list that the main thread keeps changing.
    List groups = adapter.getGroups();
    StickerManager.getInstance().replaceGroups(groups);
    saveTask = new SaveGroupsTask(getContext().getApplicationContext(), new ArrayList(groups), this);
    saveTask.executeOnExecutor(ThreadPools.getAsyncExecutor());
    // Lets whichever of the two store hosts is present react to the removal; any other host is
    // skipped.
    if (getActivity() instanceof Sticker2StoreActivity) {
      ((Sticker2StoreActivity) getActivity()).onStickerRemoved(group);
    } else if (getActivity() instanceof Sticker2StoreOptimizedActivity) {
      ((Sticker2StoreOptimizedActivity) getActivity()).onStickerRemoved(group);
    }
    // Broadcast after every removal, whatever the host type.
    Intent localIntent = new Intent();
    localIntent.setAction("com.wallpapers.ai.live.icons.themes.keyboards.sticker_removed");
    BroadcastSender.getInstance(AppContext.getInstance().getContext()).sendBroadcast(localIntent);
  }

  /**
   * Falls back to "sticker2_store_management" when there are no arguments or no page_name entry.
   */
  @Override
  public String getPageName() {
    Bundle args = getArguments();
    if (args != null) {
      return args.getString("page_name", "sticker2_store_management");
    }
    return "sticker2_store_management";
  }

  @Override
  protected void onRefreshRequested() {
    super.onRefreshRequested();
    reload();
  }

  /**
   * Every row is rebound, so each holder's delete icon follows the new visibility.
   */
  @Override
  public void setMenuVisibility(boolean isVisibleToUser) {
    super.setMenuVisibility(isVisibleToUser);
    this.menuVisible = isVisibleToUser;
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Called by ManagementAdapter.onMove after each single move. A long drag therefore triggers many
   * saves, and each one cancels the one before.
   */
  @Override
  public void onRefresh() {
    if (saveTask != null) {
      saveTask.cancel(true);
    }
    List groups = adapter.getGroups();
    StickerManager.getInstance().replaceGroups(groups);
    saveTask = new SaveGroupsTask(getContext().getApplicationContext(), new ArrayList(groups), this);
    saveTask.executeOnExecutor(ThreadPools.getAsyncExecutor());
    // Removing the runnable and posting it again debounces the broadcast: moves less than 500 ms
    // apart produce a single broadcast, 500 ms after the last move.
    if (handler != null) {
      handler.removeCallbacks(positionUpdateRunnable);
      handler.postDelayed(positionUpdateRunnable, 500);
    }
  }

  /**
   * New groups go to the top of the list, and the list is scrolled to show that row.
   */
  @Override
  protected void onStickerAdded(StickerGroup group) {
    super.onStickerAdded(group);
    adapter.insertGroup(0, group);
    scrollToPosition(0);
  }

  /**
   * The rows are cleared before loading because onSuccess appends.
   */
  @Override
  protected void reload() {
    if (adapter != null) {
      adapter.clearGroups();
    }
    loadStickerGroups();
  }

  /**
   * Does nothing until the inherited recyclerView exists. Otherwise it shows the loading state and
   * replaces any running load with a new one on the shared async executor.
   */
  private void loadStickerGroups() {
    if (recyclerView == null) {
      return;
    }
    recyclerView.showLoading();
    if (loadTask != null) {
      loadTask.cancel(true);
    }
    loadTask = new LoadGroupsTask(getContext().getApplicationContext(), this);
    loadTask.executeOnExecutor(ThreadPools.getAsyncExecutor());
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    userVisible = isVisibleToUser;
    super.setUserVisibleHint(isVisibleToUser);
  }

  /**
   * Holds the context weakly and the callback strongly. The list is produced in doInBackground and
   * handed to the callback on the main thread in onPostExecute.
   */
  public static class LoadGroupsTask extends AsyncTask<Void, Void, List> {

    StickerLoadCallback listener;
    WeakReference<Context> contextRef;

    public LoadGroupsTask(Context context, StickerLoadCallback callback) {
      contextRef = new WeakReference<>(context);
      this.listener = callback;
    }

    /**
     * Returns the stored groups. When none are stored, default groups whose keys are not yet
     * stored are saved and returned. An empty list is returned if the context has been collected.
     */
    protected List loadGroups(Void... voids) {
      if (null != contextRef) {
        Context context = contextRef.get();
        List<StickerGroup> dbGroup = new ArrayList<>();
        if (context != null) {
          dbGroup =
              StickerManager.getInstance().queryAll2(context);

          // Defaults are seeded only when storage returned no groups; a non-empty result is
          // returned unchanged.
          if (dbGroup.isEmpty()) {
            // Add every default group whose key is not stored yet
            List<StickerGroup> defaultGroup = StickerManager.loadDefaultGroups();
            List newGroup = new ArrayList();
            for (int i = 0; i < defaultGroup.size(); i++) {
              boolean found = false;
              for (int j = 0; j < dbGroup.size(); j++) {
                if (defaultGroup.get(i).key
                    .equals(dbGroup.get(j).key)) {
                  found = true;
                  break;
                }
              }
              if (!found) {
                newGroup.add(defaultGroup.get(i));
              }
            }

            // The seeded defaults come first, followed by any stored groups, and that combined
            // list is saved and returned.
            if (newGroup.size() > 0) {
              newGroup.addAll(dbGroup);
              StickerManager.getInstance().saveGroups(context, newGroup);
              dbGroup = newGroup;
            }

          }
        }
        return dbGroup;
      }
      return new ArrayList<StickerGroup>();
    }

    /**
     * An empty list, including the one returned when the context is gone, is reported as a
     * failure.
     */
    protected void onLoadFinished(List pairs) {
      super.onPostExecute(pairs);
      if (listener != null) {
        if (pairs.size() > 0) {
          listener.onSuccess(pairs);
        } else {
          listener.onFailure();
        }
      }
    }

    @Override
    protected List doInBackground(Void... voids) {
      return loadGroups(voids);
    }

    @Override
    protected void onPostExecute(List pairs) {
      onLoadFinished(pairs);
    }
  }

  /**
   * Writes the given list through StickerManager.saveAll2 on a background thread and reports the
   * boolean result. The result is false when the context has been collected before the save runs.
   */
  private static class SaveGroupsTask extends AsyncTask<Void, Void, Boolean> {

    List groups;
    WeakReference<Context> contextRef;
    OnLoadingChangedListener listener;

    public SaveGroupsTask(Context context, List groups, OnLoadingChangedListener listener) {
      contextRef = new WeakReference<>(context);
      this.groups = groups;
      this.listener = listener;
    }

    protected Boolean saveGroups(Void... voids) {

      // elapsedRealtime is monotonic, so changes to the wall clock do not affect the logged cost.
      long start = SystemClock.elapsedRealtime();
      boolean result = false;

      if (null != contextRef) {
        Context context = contextRef.get();
        if (context != null) {
          result =
              StickerManager.getInstance().saveAll2(context, groups);
        }
      }

      long cost = SystemClock.elapsedRealtime() - start;
      if (Logger.isLoggable(TAG)) {
        Log.v(
            TAG,
            String.format("Save sticker2 group to disk, result[%1$s], cost[%2$s]", result, cost));
      }
      return result;
    }

    protected void onSaveFinished(Boolean result) {
      super.onPostExecute(result);
      if (listener != null) {
        listener.onLoadingChanged(result);
      }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
      return saveGroups(voids);
    }

    @Override
    protected void onPostExecute(Boolean result) {
      onSaveFinished(result);
    }
  }

  /**
   * Implemented by ManagementAdapter; a row holder calls it with its group and adapter position
   * when the delete icon is tapped.
   */
  interface OnRemoveListener {

    void onRemoveClick(StickerGroup group, int position);
  }

  /**
   * Adapts ItemTouchHelper to a TouchHelperCallback, here the ManagementAdapter, which decides
   * whether drag and swipe are enabled and performs the moves.
   */
  public static class DragCallback extends ItemTouchHelper.Callback {

    private final TouchHelperCallback adapterCallback;

    public DragCallback(TouchHelperCallback callback) {
      adapterCallback = callback;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
      super.onSelectedChanged(viewHolder, actionState);
      if (viewHolder == null) {
        return;
      }
      // Marks the row while it is being dragged or swiped; clearView clears the mark when the interaction
      // ends.
      if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
        viewHolder.itemView.setSelected(true);
      }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
      return adapterCallback.isItemViewSwipeEnabled();
    }

    @Override
    public boolean isLongPressDragEnabled() {
      return adapterCallback.isLongPressDragEnabled();
    }

    /**
     * getAdapterPosition may return NO_POSITION (-1); the adapter's range check drops it.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      adapterCallback.onSwiped(viewHolder.getAdapterPosition());
    }

    /**
     * A dragged row must travel three quarters of a view's size before ItemTouchHelper treats it
     * as dragged over that view.
     */
    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
      return 0.75f;
    }

    /**
     * Swipe directions are declared here, but ManagementAdapter turns swiping off through
     * isItemViewSwipeEnabled.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      // Drag up/down, swipe start/end
      return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
          ItemTouchHelper.START | ItemTouchHelper.END);
    }

    /**
     * Returning true tells ItemTouchHelper that the move was applied, so the drag continues from
     * the target position.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
        RecyclerView.ViewHolder target) {
      adapterCallback.onMove(viewHolder, viewHolder.getAdapterPosition(),
          target.getAdapterPosition());
      return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      super.clearView(recyclerView, viewHolder);
      viewHolder.itemView.setSelected(false);
    }
  }

  /**
   * Owns the displayed order of the groups. Insert, add, clear, remove and move change the list
   * inside lock and then notify RecyclerView.
   */
  private class ManagementAdapter extends AutoMoreRecyclerView.AutoMoreAdapter
      implements TouchHelperCallback, OnRemoveListener {

    private List groups = new ArrayList<>();
    private final Object lock = new Object();

    private OnGroupSelectedListener listener;
    private OnRefreshListener reorderListener;
    private Drawable placeholderIcon;
    private Context context;
    private String pageName;

    public ManagementAdapter(Context context, String pageName, OnGroupSelectedListener listener,
        OnRefreshListener refreshListener) {
      this.listener = listener;
      this.reorderListener = refreshListener;
      this.context = context;
      this.pageName = pageName;
      // Built once here and passed to every bind call.
      placeholderIcon = BitmapUtils
          .getTintedDrawable(context, R.drawable.keyboard_sticker_default,
              ContextCompat.getColor(context,
                  R.color.text_color_secondary));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof ManagementViewHolder) {
        ManagementViewHolder mHolder = (ManagementViewHolder) holder;
        // Editable follows the fragment's menu visibility and is set before bind, which reads it
        // to show or hide the delete icon.
        mHolder.setEditable(menuVisible);
        mHolder.bind(getGroup(position), this, placeholderIcon);
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater,
        ViewGroup parent, int viewType) {
      View itemView = inflater.inflate(R.layout.item_view_sticker2_management, parent, false);
      return new ManagementViewHolder(itemView);
    }

    @Override
    public int getDataItemCount() {
      return groups.size();
    }

    @Override
    public int getDataItemViewType(int position) {
      return super.getDataItemViewType(position);
    }

    /**
     * Inserting at 0 shifts every existing row down by one; notifyItemInserted lets RecyclerView
     * animate just that change.
     */
    void insertGroup(int position, StickerGroup group) {
      synchronized (lock) {
        groups.add(position, group);
      }
      notifyItemInserted(position);
    }

    void addGroups(Collection collection) {
      synchronized (lock) {
        groups.addAll(collection);
      }
      notifyDataSetChanged();
    }

    void clearGroups() {
      synchronized (lock) {
        groups.clear();
      }
      notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Callers pass it on to StickerManager, and a copy of it to
     * SaveGroupsTask, while the adapter keeps changing it under the lock.
     */
    public List getGroups() {
      return groups;
    }

    public List getGroupsSnapshot() {
      return groups;
    }

    public StickerGroup getGroup(int position) {
      return (StickerGroup) groups.get(position);
    }

    @Override
    public void onRemoveClick(StickerGroup group, int position) {
      removeGroup(group, position);
    }

    /**
     * Positions outside 0..size-1, including -1 from a holder that is no longer laid out, are
     * ignored without calling the listener.
     */
    private void removeGroup(StickerGroup group, int position) {
      synchronized (lock) {
        if (position < 0 || position >= groups.size()) {
          return;
        }
        groups.remove(position);
      }
      notifyItemRemoved(position);
      if (listener != null) {
        listener.onGroupRemoved(group);
      }
    }

    @Override
    public boolean canDrag(RecyclerView.ViewHolder viewHolder) {
      return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
      return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
      return false;
    }

    @Override
    public void onSwiped(int adapterPosition) {
      // The intrinsic lock is reentrant, so removeGroup can take it again from inside this block.
      synchronized (lock) {
        if (adapterPosition < 0 || adapterPosition >= groups.size()) {
          return;
        }
        StickerGroup group = (StickerGroup) groups.get(adapterPosition);
        // Marker groups cannot be removed; the full refresh redraws the swiped row in place.
        if (StickerManager.markers.contains(group.key)) {
          notifyDataSetChanged();
          return;
        }
        removeGroup(group, adapterPosition);
      }
    }

    /**
     * Moves one element from position to position1 and keeps the others in order. For [A,B,C,D],
     * moving 1 to 3 removes B and inserts it at 3, giving [A,C,D,B]. Moving 3 to 1 inserts D at 1,
     * giving [A,D,B,C,D], then removes the old copy now at index 4, giving [A,D,B,C].
     */
    @Override
    public boolean onMove(RecyclerView.ViewHolder viewHolder, int position, int position1) {
      if (Logger.isLoggable(TAG)) {
        Log.v(TAG, "onItemMove");
      }
      synchronized (lock) {
        StickerGroup group = (StickerGroup) groups.get(position);
        if (position < position1) {
          groups.remove(position);
          groups.add(position1, group);
        } else {
          groups.add(position1, group);
          groups.remove(position + 1);
        }
        notifyItemMoved(position, position1);
        // Each move triggers a save and a delayed broadcast through the fragment's onRefresh.
        if (null != reorderListener) {
          reorderListener.onRefresh();
        }
      }
      return true;
    }
  }


  /**
   * One row: a title, the group icon, a fixed reorder handle, and a delete icon shown only for
   * non-marker groups while editable.
   */
  private static class ManagementViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {

    OnRemoveListener listener;
    StickerGroup group;
    AppCompatTextView titleView;
    AppCompatImageView iconView, icon1View, icon2View;
    private boolean editable;

    ManagementViewHolder(View itemView) {
      super(itemView);
      titleView = (AppCompatTextView) itemView.findViewById(R.id.title);
      iconView = (AppCompatImageView) itemView.findViewById(R.id.icon);
      icon1View = (AppCompatImageView) itemView.findViewById(R.id.icon1);
      icon2View = (AppCompatImageView) itemView.findViewById(R.id.icon2);
    }

    void bind(StickerGroup pair, OnRemoveListener listener, Drawable placeholderIcon) {
      if (Logger.isLoggable(TAG)) {
        Log.v(TAG, "viewHolder.bind");
      }
      this.listener = listener;
      this.group = pair;

      titleView.setText(pair.name);
      // Holders are recycled, so every branch sets the visibility explicitly instead of relying on
      // the previous bind.
      if (StickerManager.markers.contains(pair.key)) {
        icon2View.setVisibility(View.GONE);
      } else if (editable) {
        icon2View.setVisibility(View.VISIBLE);
        icon2View.setImageResource(R.drawable.menu_mine_delete);
      } else {
        icon2View.setVisibility(View.GONE);
      }

      icon1View.setVisibility(View.VISIBLE);
      icon1View.setImageResource(R.drawable.menu_mine_order);
      // The click listener is set even when icon2View is hidden; onClick checks the marker set
      // again.
      icon2View.setOnClickListener(this);
      RequestOptions options =
          new RequestOptions().placeholder(R.color.sticker_image_place_holder)
              .error(R.color.sticker_image_place_holder)
              .fitCenter();
      // The icon is center-cropped and then given 4 dp corners converted to pixels; the
      // placeholder color shows while loading and on error.
      Glide.with(iconView.getContext()).load(pair.icon)
          .apply(
              options.transform(
                  new CenterCrop(),
                  new RoundedCornersTransformation(
                      DensityUtils.dpToPx(AppContext.getInstance().getContext(), 4.0F), 0))
          )
          .transition(DrawableTransitionOptions.withCrossFade())
          .into(iconView);
    }

    public void setEditable(boolean editable) {
      this.editable = editable;
    }

    @Override
    public void onClick(View v) {
      // Marker groups are never passed on for removal, even if a click arrives for them.
      if (!StickerManager.markers.contains(group.key)) {
        listener.onRemoveClick(group, getAdapterPosition());
      }
    }
  }
}

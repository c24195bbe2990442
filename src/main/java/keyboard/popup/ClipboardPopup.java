/*
 * Shows the clipboard history as a vertical list inside a keyboard popup and lets the user paste,
 * pin, unpin, share or remove entries. The popup keeps its own sorted copy of the history in
 * items. Each action changes that list, writes the change back to ClipboardHistory, and then tells
 * the adapter which rows moved or changed. Rows bind click handlers that capture their position,
 * so every structural change also rebinds the shifted rows to keep those positions current.
 * Pasting works by posting a TaggedValue on the default EventBus, not by writing text here.
 */
package keyboard.popup;

import app.core.DensityUtils;
import app.effect2.KeyboardUtils;
import app.model3.TaggedValue;
import app.theme.ThemeManager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ads.AnalyticsLogger;
import ads.ClipboardHistory;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import swipe.KeyLedFactory;
import swipe.SwipeItemHelper;

import com.bralerix.model.app.ClipBoardItem;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClipboardPopup extends NonFocusableView implements View.OnClickListener {

    private Context context;
    /**
     * A raw list of ClipBoardItem. It is ordered by the items' natural ordering through
     * Collections.sort, so every element must be a ClipBoardItem.
     */
    private List items;
    private ClipboardHistory clipboardManager;
    private ClipboardAdapter adapter;
    private LinearLayoutManager layoutManager;
    private AppCompatTextView emptyView;

    private ClipboardPopup(Context context, View view) {
        super(view);

        this.context = context;
        initView();
    }

    /**
     * The constructor is private, so this is the only way to build the popup. It inflates
     * popup_clipboard without a parent and wraps the result.
     */
    public static ClipboardPopup create(Context context) {
        View view = View.inflate(context, R.layout.popup_clipboard, null);
        return new ClipboardPopup(context, view);
    }

    /**
     * The adapter is attached and emptyView is looked up before loadItems runs. loadItems notifies
     * the adapter and toggles the empty label, so both must already exist.
     */
    private void initView() {
        clipboardManager = ClipboardHistory.getInstance();
        View v = getView();
        RecyclerView view = v.findViewById(R.id.coverflow);
        emptyView = v.findViewById(R.id.tv_clipboard_empty);
        // The empty label takes the theme's suggestion color, with 0 as the fallback when the
        // theme has none.
        int color = ThemeManager.getInstance().getInt("colorSuggested", 0);
        emptyView.setTextColor(color);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(layoutManager);
        adapter = new ClipboardAdapter();
        view.setAdapter(adapter);
        KeyLedFactory.attach(view)
                .setMode(2);
        loadItems();
    }

    private class ClipboardAdapter extends RecyclerView.Adapter {

        @Override
        public ClipboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.setting_clipboard_item, parent, false);
            return new ClipboardViewHolder(context, view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ClipboardViewHolder) holder, position);
        }

        /**
         * Content that is null shows as an empty string. The lambdas capture this bind's position,
         * which is why the move and remove paths notify ranges and force shifted rows to bind
         * again.
         */
        public void bindItem(ClipboardViewHolder holder, final int position) {
            ClipBoardItem item = getItem(position);
            String content = item.getContent() == null ? "" : item.getContent();
            holder.textView.setText(content);
            holder.textView.setOnClickListener((v) -> onItemClick(content, v));
            final String copyBody = content;
            // The height is synced after a post because the text has not been measured yet during
            // binding. Run directly, getHeight would return 0.
            holder.textView.post(() -> ClipboardAdapter.syncHeight(holder));
            holder.topButton.setOnClickListener((v) -> onTopClick(item, position, v));
            holder.removeButton.setOnClickListener((v) -> onRemoveClick(position, v));
            holder.shareButton.setOnClickListener((v) -> onShareClick(copyBody, v));
            // Rows are recycled, so both branches set the pin icon, background and divider
            // explicitly. Otherwise a pinned row's styling would carry over to an unpinned one.
            if (item.isTop()) {
                holder.topIcon.setVisibility(View.VISIBLE);
                holder.rowView.setBackgroundColor(context.getResources().getColor(R.color.top_gray_background));
                holder.splitView.setVisibility(View.VISIBLE);
            } else {
                holder.topIcon.setVisibility(View.GONE);
                holder.rowView.setBackground(null);
                holder.splitView.setVisibility(View.GONE);
            }


        }

        /**
         * The slide area is sized to the text's measured height. Its layout params are cast to
         * RelativeLayout params, so the slide view must sit inside a RelativeLayout.
         */
        private static void syncHeight(ClipboardViewHolder holder) {
            if (holder == null) return;
            if (holder.textView == null) return;
            // Match the slide area's height to the text
            if (holder.slideView == null) return;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    holder.slideView.getLayoutParams();
            layoutParams.height = holder.textView.getHeight();
            holder.slideView.setLayoutParams(layoutParams);
        }

        /**
         * Empty entries do nothing. Otherwise the text is posted as TaggedValue 17 for whoever
         * handles it, the copy time is reset with false, and the click is logged.
         */
        private void onItemClick(String content, View view) {
            if (TextUtils.isEmpty(content)) {
                return;
            }

            EventBus.getDefault().post(new TaggedValue(17, content));
            ClipboardHistory.getInstance().resetCopyTime(false);
            logClick();
        }

        /**
         * The tap toggles the pin. The pin event is logged in both directions, and also when
         * moveToTop refuses because the limit is reached.
         */
        private void onTopClick(ClipBoardItem item, int position, View view) {
            if (item.isTop()) {
                moveFromTop(position);
            } else
                moveToTop(position);

            logPin();
        }

        /**
         * The chooser is titled with the IME name string. FLAG_ACTIVITY_NEW_TASK is needed because
         * startActivity is called on the popup's context, which may not be an Activity. Any
         * failure shows a toast, and the share is logged either way unless the body was empty.
         */
        private void onShareClick(String copyBody, View v) {
            if (TextUtils.isEmpty(copyBody)) return;
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, copyBody);

                Intent intent = Intent.createChooser(shareIntent, context.getResources().getString(R.string.english_ime_name));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.text_share_failed), Toast.LENGTH_SHORT).show();
            }
            logShare();
        }

        private void onRemoveClick(int position, View view) {
            removeItem(position);
            logRemove();
        }

        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            }

            return items.size();
        }

        /**
         * Returns null when the list is missing or the position is at or past its end.
         */
        public ClipBoardItem getItem(int position) {
            if (items == null)
                return null;
            if (position >= items.size())
                return null;
            return (ClipBoardItem) items.get(position);
        }
    }

    /**
     * Gives the swipe helper the row, the text view and a fixed action width of 144dp, converted
     * to pixels for the current display.
     */
    private static class ClipboardViewHolder extends RecyclerView.ViewHolder implements SwipeItemHelper.SwipeableHolder {

        final View rowView;
        final TextView textView;

        View topButton;
        View shareButton;
        View removeButton;
        View slideView;
        View topIcon;
        View splitView;


        public ClipboardViewHolder(Context context, View view) {
            super(view);
            rowView = view.findViewById(R.id.rl_clipboard_item);
            textView = view.findViewById(R.id.tv1);
            topButton = view.findViewById(R.id.button_top);
            shareButton = view.findViewById(R.id.button_share);
            removeButton = view.findViewById(R.id.button_remove);
            slideView = view.findViewById(R.id.slide);
            topIcon = view.findViewById(R.id.iv_clipboard_item_top);
            splitView = view.findViewById(R.id.view_button_split);
        }


        @Override
        public float getActionWidth() {
            return DensityUtils.dpToPx(itemView.getContext(), 144.0F);
        }

        @Override
        public View getItemView() {
            return rowView;
        }

        @Override
        public View getTextView() {
            return textView;
        }
    }

    /**
     * The pin limit is checked before the position, so a full pin set always shows the limit
     * message. A valid item gets a fresh timestamp, is flagged as pinned, moves to index 0 and is
     * saved through ClipboardHistory.
     */
    private void moveToTop(int position) {
        if (isTopLimitReached()) {
            KeyboardUtils.showMessageRes(R.string.clipboard_top_limited, 0);
            return;
        }
        if (position < 0)
            return;
        if (items == null)
            return;
        if (position >= items.size())
            return;
        ClipBoardItem clipBoardItem = (ClipBoardItem) items.get(position);
        if (clipBoardItem == null)
            return;
        if (!clipBoardItem.isValid())
            return;
        if (clipboardManager == null)
            return;
        clipBoardItem.setTimestamp(System.currentTimeMillis());
        clipBoardItem.setTop(true);
        items.remove(position);
        items.add(0, clipBoardItem);
        clipboardManager.updateItem(clipBoardItem);
        if (adapter != null) {
            if (items.size() > 1) {
                // After the move every row is rebound, since all positions up to position shift by one.
                adapter.notifyItemMoved(position, 0);
                adapter.notifyItemRangeChanged(0, items.size());
                // The list is scrolled to the first row so the pinned item is in view.
                if (layoutManager != null)
                    layoutManager.scrollToPositionWithOffset(0, 0);
            } else {
                // With one item there is nothing to move, so the whole set is simply refreshed.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Unpinning does not move the item by hand. The item is unflagged and restamped, the whole
     * list is re-sorted, and indexOf then finds where it landed.
     */
    private void moveFromTop(int position) {
        if (position < 0)
            return;
        if (items == null)
            return;
        if (position >= items.size())
            return;
        ClipBoardItem clipBoardItem = (ClipBoardItem) items.get(position);
        if (clipBoardItem == null)
            return;
        if (!clipBoardItem.isValid())
            return;
        if (clipboardManager == null)
            return;
        clipBoardItem.setTimestamp(System.currentTimeMillis());
        clipBoardItem.setTop(false);
        // The sort runs after setTop(false) and the new timestamp, so the item's natural ordering
        // places it using the updated values.
        Collections.sort(items);
        clipboardManager.updateItem(clipBoardItem);
        if (adapter != null) {
            if (items.size() > 1) {
                // New index after sorting. The changed range spans both positions: position=1, post=4
                // rebinds rows 1 to 4, count 4.
                int post = items.indexOf(clipBoardItem);
                if (post >= 0) {
                    if (position > post) {
                        adapter.notifyItemMoved(position, post);
                        adapter.notifyItemRangeChanged(post, position - post + 1);
                    } else if (position == post) {
                        adapter.notifyItemRangeChanged(post, 1);
                    } else {
                        adapter.notifyItemMoved(position, post);
                        adapter.notifyItemRangeChanged(position, post - position + 1);
                    }
                }
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Counts pinned entries and skips nulls. For example, with 5 pinned items topSize is 5 and the
     * result is true, so a sixth pin is refused.
     */
    private boolean isTopLimitReached() {
        if (items == null || items.isEmpty()) {
            return false;
        }
        int topSize = 0;
        for (Object o : items) {
            if (o != null) {
                ClipBoardItem item = (ClipBoardItem) o;
                if (item.isTop()) {
                    topSize++;
                }
            }
        }
        return topSize >= 5;
    }


    /**
     * Copies the history's items into a new ArrayList, so sorting and removals here change only
     * the popup's list. Changes reach the history only through updateItem and removeItem.
     */
    private void loadItems() {
        items = new ArrayList(clipboardManager.getClipItems());
        Collections.sort(items);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Indices outside 0 to size minus 1 are ignored. Rows from index to the end are rebound so
     * their captured positions shift down. For example, removing index 1 from 5 items rebinds 3
     * rows starting at 1.
     */
    private void removeItem(int index) {
        if (index >= 0 && index < items.size()) {
            if (clipboardManager != null) {
                ClipBoardItem item = (ClipBoardItem) items.remove(index);
                clipboardManager.removeItem(item);
                if (adapter != null) {
                    adapter.notifyItemRemoved(index);
                    adapter.notifyItemRangeChanged(index, items.size() - index);
                }
            }
        }
        updateEmptyView();
    }

    private void logShare() {
        AnalyticsLogger.getInstance().logEvent("copy_paste_tip".concat("_").concat("share"), 2);
    }

    private void logRemove() {
        AnalyticsLogger.getInstance().logEvent("copy_paste_tip".concat("_").concat("remove"), 2);
    }

    private void logPin() {
        AnalyticsLogger.getInstance().logEvent("copy_paste_tip".concat("_").concat("pin"), 2);
    }

    private void logClick() {
        AnalyticsLogger.getInstance().logEvent("copy_paste_tip".concat("_").concat("click"), 2);
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        if (items == null || items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * Wipes the stored history first, then empties the local list. The adapter is notified only if
     * rows were actually shown.
     */
    public void clear() {
        if (clipboardManager != null) {
            clipboardManager.clearHistory();
        }
        if (items != null && !items.isEmpty()) {
            items.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    @Override
    public void onClick(View v) {
        if (context == null)
            return;
        // Handles taps on a view whose tag holds the text. A non-empty tag is posted as the same
        // TaggedValue 17 used by row clicks.
        if (v.getId() == R.id.tv1) {
            String tag = (String) v.getTag();
            if (!TextUtils.isEmpty(tag))
                EventBus.getDefault().post(new TaggedValue(17, tag));
        }
    }

    /**
     * Reloads the history into the existing list object instead of replacing it. If items was
     * never created, the list stays null and only the adapter and empty label are refreshed.
     */
    public void refresh() {
        if (items != null) {
            items.clear();
            items.addAll(clipboardManager.getClipItems());
            Collections.sort(items);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
        updateEmptyView();
    }
}

package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerix.model.Sticker2;
import com.bralerix.widget.viewpagerindicator.IndicatorAdapter;
import com.bralerix.widget.viewpagerindicator.RecyclerViewIndicator;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.StickerManager;
import app.theme.ThemeManager;
import model.PositionHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker page of the fun panel: a tab row (recent, then each installed sticker group) over
 * the recent stickers or the chosen group's stickers. Opened with the "red_dot" extra, it starts
 * on the newest group, whose unread stickers the dot announced.
 */
public class Sticker2ContainerLayout extends LinearLayout implements IndicatorAdapter.OnItemSelectedListener {

    private final RecyclerViewIndicator tabs;
    private final FrameLayout content;
    private final GroupTabAdapter tabAdapter = new GroupTabAdapter();
    private final List<Sticker2.StickerGroup> groups = new ArrayList<>();
    private StickerRecentView recentView;
    private StickerContentView groupView;
    private int selected;

    public Sticker2ContainerLayout(Context context, Intent intent) {
        super(context);
        setOrientation(VERTICAL);
        tabs = new RecyclerViewIndicator(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.keyboard_fun_container_bottom_height)));
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tabs.setAdapter(tabAdapter);
        tabAdapter.setListener(this);
        if (intent != null && intent.getBooleanExtra("red_dot", false)) {
            selected = 1;
            StickerManager.getInstance().setUnreadStickersCount(0);
        }
    }

    /** Reloads the installed groups and shows the selected tab. */
    public void onShow() {
        groups.clear();
        List<Sticker2.StickerGroup> installed = StickerManager.getInstance().queryAll2(getContext());
        if (installed != null) {
            groups.addAll(installed);
        }
        List<Object> items = new ArrayList<>();
        items.add(getResources().getString(R.string.gif_recent));
        for (Sticker2.StickerGroup group : groups) {
            items.add(group.name);
        }
        tabAdapter.setItems(items);
        tabAdapter.notifyDataSetChanged();
        if (selected > groups.size()) {
            selected = 0;
        }
        showTab(selected);
    }

    public void onHide() {
        if (groupView != null) {
            groupView.endPreview();
        }
    }

    private void showTab(int position) {
        selected = position;
        tabAdapter.setSelectedPosition(position);
        tabs.setCurrentItem(position);
        content.removeAllViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (position == 0) {
            if (recentView == null) {
                recentView = new StickerRecentView(getContext());
                // With no recent stickers it says so, in the panel's text colour, as the other pages' recent tabs.
                recentView.errorView.setMessage(R.string.fun_content_empty);
                recentView.setColor(ThemeManager.getInstance().getResourceId("emojiBaseContainerColor"));
            }
            content.addView(recentView, params);
            recentView.refresh();
        } else {
            if (groupView == null) {
                groupView = new StickerContentView(getContext());
                groupView.setColor(ThemeManager.getInstance().getResourceId("emojiBaseContainerColor"));
            }
            content.addView(groupView, params);
            groupView.setSticker2Group(groups.get(position - 1));
            groupView.refresh();
        }
    }

    @Override
    public void onPositionSelected(PositionHolder itemHolder, int position) {
        showTab(position);
    }

    /** Drops the shown page and the tabs. */
    public void clear() {
        content.removeAllViews();
        groups.clear();
        tabAdapter.setItems(null);
        tabAdapter.notifyDataSetChanged();
    }

    /** Stops pending loads; the container is not used again. */
    public void release() {
        if (groupView != null) {
            groupView.detachAdapter();
            groupView = null;
        }
        recentView = null;
        tabs.setAdapter(null);
    }

    private class GroupTabAdapter extends IndicatorAdapter {

        @Override
        protected Object getItem(int position) {
            return position < items.size() ? items.get(position) : null;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            int padding = parent.getResources().getDimensionPixelOffset(R.dimen.keyboard_fun_container_bottom_height) / 4;
            text.setPadding(padding, 0, padding, 0);
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The chosen tab in the theme's tab colour, the others dimmed, as the other pages' tabs.
            int color = ThemeManager.getInstance().getResourceId("emojiBaseContainerColor");
            text.setTextColor(new ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
                    new int[] {color, color & 0x80FFFFFF}));
            return new Holder(text);
        }

        @Override
        protected void onBindSelected(Holder holder, int position) {
            ((TextView) holder.view).setText(String.valueOf(getItem(position)));
            holder.view.setSelected(true);
        }

        @Override
        protected void onBindUnselected(Holder holder, int position) {
            ((TextView) holder.view).setText(String.valueOf(getItem(position)));
            holder.view.setSelected(false);
        }
    }
}

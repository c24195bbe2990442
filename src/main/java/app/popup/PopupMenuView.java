/*
 * A RelativeLayout that inflates the main menu, themes its background, divider, buttons and title
 * from ThemeManager, and lists menu items in a grid RecyclerView. setItems builds the adapter and
 * grid once and afterwards only swaps the adapter's items. show attaches the adapter and notifies
 * the listener; dismiss detaches it, calls each item's onDismiss and closes open cards. Cards
 * opened from items live in the pop container, whose showItems and showError callbacks switch
 * between the item grid with the dismiss button and a back button with an error title.
 */
package app.popup;

import app.theme.ThemeManager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.menu.view.pop.PopViewGroup;
import com.bralerix.widget.RatioFrameLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.StartupFlag;

import app.keyboard.prefs.KeyboardPrefs;
import app.menu.item.MenuItem2;
import app.perf.GlRenderer;

import popup3.Popup;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuView extends RelativeLayout implements View.OnClickListener, PopViewGroup.PopListener {
    private RecyclerView recyclerView;

    /**
     * Set only by setupList, that is on the first setItems; later setItems calls update the
     * adapter's copy and not this field, yet dismiss walks this list.
     */
    protected List items = new ArrayList();
    protected LayoutInflater inflater;
    private PopupMenuController.MenuListener listener;
    protected PopViewGroup popContainer;
    private MenuAdapter adapter;
    private AppCompatImageView dismissButton;
    private AppCompatImageView backButton;
    private AppCompatTextView titleView;
    /**
     * The container given to the constructor, passed on to the adapter and to every card holder.
     */
    private View parentView;

    /**
     * initViews runs before parentView is assigned, which works because parentView is first read
     * in setupList, reached only through setItems after construction.
     */
    public PopupMenuView(Context context, ViewGroup container) {
        super(context);
        initViews(context);
        parentView = container;
    }

    private void setupList(ArrayList items) {
        this.items = items;
        // Six columns in compact mode, otherwise four; compact is read once, when the grid is
        // first built.
        int span = KeyboardPrefs.isCompactEnabled() ? 6 : 4;
        adapter = new MenuAdapter(inflater, parentView);
        adapter.setItems(items);
        GridLayoutManager mgr = new GridLayoutManager(getContext(), span);
        // Every position takes one span, so rows fill with exactly span items, e.g. 10 items in 4
        // columns give rows of 4, 4 and 2.
        mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // The adapter is not attached here; show attaches it and dismiss detaches it.
        recyclerView.setLayoutManager(mgr);
    }

    /**
     * Dismisses each pop-container child whose tag is a Popup, handing it the container to remove
     * itself from.
     */
    private void releaseCards() {
        for(int i = 0; i < popContainer.getChildCount(); i++) {
            View child = popContainer.getChildAt(i);
            if(child.getTag() instanceof Popup) {
                ((Popup)child.getTag()).dismiss(this.popContainer);
            }
        }

    }

    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        // The theme is applied to the passed context before the layout is inflated into this view.
        context.setTheme(R.style.AppTheme);

        inflater.inflate(R.layout.layout_menu_main, this);
        View main = this.findViewById(R.id.main_menu);

        // Key of the current theme, or null when none is current; null never equals the name
        // tested below.
        String theme = ThemeManager.getInstance().getCurrent() == null ? null : ThemeManager.getInstance().getCurrent().getKey();
        // That one theme gets a fixed 20% white mask; every other theme uses colorMenuBgMask,
        // falling back to 20% black.
        if ("Dolomite".equals(theme))
            main.setBackgroundColor(0x33FFFFFF);
        else
            main.setBackgroundColor(ThemeManager.getInstance().getInt("colorMenuBgMask", 0x33000000));
        recyclerView = findViewById(R.id.recycler_view);
        popContainer = (PopViewGroup) findViewById(R.id.pop_container);
        popContainer.setPopListener(this);
        int pt = getResources().getDimensionPixelSize(R.dimen.menu_recyclerview_padding_top_login_new);
        int pb = getResources().getDimensionPixelSize(R.dimen.menu_recyclerview_padding_bottom_login_new);
        recyclerView.setPadding(0, pt, 0, pb);
        // Defaults to 0 when the theme has no such color. Example: 0xFF123456 gives a divider of
        // 0x33123456, and 0 gives 0x33000000.
        int colorSuggested = ThemeManager.getInstance().getInt("colorSuggested", 0);
        View viewLine = findViewById(R.id.divider);
        // theme text color at 20% alpha
        viewLine.setBackgroundColor(0x33000000 | (colorSuggested & 0xFFFFFF));

        dismissButton = (AppCompatImageView) findViewById(R.id.dismiss_btn);
        // A theme drawable replaces the dismiss image; without one, the default image is tinted
        // with colorSuggested.
        Drawable btnImage = ThemeManager.getInstance().getDrawable2("suggestionMainMenuBack");
        if (btnImage != null) {
            dismissButton.setImageDrawable(btnImage);
        } else {
            dismissButton.setColorFilter(colorSuggested, PorterDuff.Mode.MULTIPLY);
        }
        dismissButton.setOnClickListener(this);
        backButton = (AppCompatImageView) findViewById(R.id.back_btn);
        backButton.setColorFilter(colorSuggested, PorterDuff.Mode.MULTIPLY);
        backButton.setOnClickListener(this);
        titleView = (AppCompatTextView) findViewById(sg.bigo.ads.R.id.title);
        titleView.setTextColor(colorSuggested);
    }


    /**
     * Restores the normal menu: the grid and dismiss button are visible, and the back button and
     * title are hidden. The card argument is not read.
     */
    @Override
    public void showItems(Popup card){
        View view = this.recyclerView;
        if(view != null) {
            view.setVisibility(View.VISIBLE);
        }
        view = this.dismissButton;
        if(view != null) {
            view.setVisibility(View.VISIBLE);
        }
        view = this.backButton;
        if(view != null) {
            view.setVisibility(View.GONE);
        }
        view = this.titleView;
        if(view != null) {
            view.setVisibility(View.GONE);
        }
    }
    @Override
    public void showError(Popup card, String message){
        View view = this.recyclerView;
        if(view != null) {
            view.setVisibility(View.GONE);
        }
        view = this.dismissButton;
        if(view != null) {
            view.setVisibility(View.GONE);
        }
        view = this.backButton;
        if(view != null) {
            view.setVisibility(View.VISIBLE);
        }
        view = this.titleView;
        if(view != null) {
            view.setVisibility(View.VISIBLE);
            ((AppCompatTextView)view).setText(message);
        }
    }

    /**
     * Steps in order: reset the startup flag, notify the listener, let each item clean up, detach
     * the adapter, then dismiss open cards. It does not remove this view from its parent, and the
     * controller's isShowing checks the parent.
     */
    public void dismiss() {
        StartupFlag.reset();
        PopupMenuController.MenuListener menuListener = this.listener;
        if(menuListener != null) {
            menuListener.onDismiss();
        }

        if(this.items != null) {
            int index = 0;

            for(int count = this.items.size(); index < count; ++index) {
                ((MenuItem2)this.items.get(index)).onDismiss();
            }
        }

        // Detaching the adapter drops the bound item views until show attaches it again.
        this.recyclerView.setAdapter(null);
        this.releaseCards();
    }



    /**
     * Static, so the 200 ms guard in CardViewHolder is shared by every item in every menu view,
     * not kept per item.
     */
    public static long lastClickTime;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        GlRenderer.getInstance().onFrameDrawn();
    }

    /**
     * The first call builds the adapter and grid; later calls only replace the adapter's items.
     */
    public void setItems(ArrayList items) {
        if(adapter==null) {
            setupList(items);
        }else {
            adapter.setItems(items);
        }
    }

    public ViewGroup getPopContainer(){
        return popContainer;
    }

    public void show() {
        StartupFlag.markPending();
        // The adapter is created by setItems, so setItems must have run before show.
        if(recyclerView!=null) {
            recyclerView.setVisibility(View.VISIBLE);
            // Compact mode is read on each show and stored in the adapter before it is attached;
            // holders take the flag when they are created.
            boolean compact = KeyboardPrefs.isCompactEnabled();
            adapter.setCompact(compact);
            recyclerView.setAdapter(adapter);
        }
        PopupMenuController.MenuListener menuListener = this.listener;
        if(menuListener != null) {
            menuListener.onShow();
        }
    }

    public void setMenuListener(PopupMenuController.MenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v){
        int id = v.getId();
        if(id == R.id.back_btn) {
            releaseCards();
        } else if(id == R.id.dismiss_btn) {
            if (this.listener != null) {
                this.listener.onDismissClick();
            }
        }
    }

    /**
     * Grid adapter that keeps its own copy of the items and inflates the card layout for every
     * position.
     */
    private static class MenuAdapter extends RecyclerView.Adapter {
        /**
         * One constant type for all positions, so any recycled holder can bind any item.
         */
        static int itemViewType = 4096;
        ArrayList items;
        View container;
        LayoutInflater inflater;
        boolean compact;

        public MenuAdapter(LayoutInflater inflater, View container) {
            this.items = new ArrayList<>();
            this.inflater = inflater;
            this.container = container;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return itemViewType;
        }


        /**
         * Binds with the inflater stored at construction, not the one from the parent used in
         * onCreateViewHolder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CardViewHolder) {
                ((CardViewHolder) holder).bindItem((MenuItem2) items.get(position), inflater);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.layout_card, parent, false);
            return new CardViewHolder(itemView, container, compact);
        }

        /**
         * null keeps the current items. Otherwise the list is copied, so later changes to the
         * caller's list reach the grid only when setItems runs again.
         */
        public void setItems(ArrayList items) {
            if(items==null)
                return;
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }

        public void setCompact(boolean compact) {
            this.compact = compact;
        }
    }

    private static class CardViewHolder extends RecyclerView.ViewHolder {
        View container;
        boolean compact;

        CardViewHolder(View itemView, View container, boolean compact) {
            super(itemView);
            itemView.setVisibility(VISIBLE);
            this.container = container;
            this.compact = compact;
        }

        /**
         * Only a RatioFrameLayout root is filled; any other root stays empty. Each bind removes
         * the previous content and adds a fresh view from item.createView, so a recycled card
         * never shows the item it showed before.
         */
        void bindItem(MenuItem2 item, LayoutInflater inflater) {
            if (itemView instanceof RatioFrameLayout) {
                RatioFrameLayout layout = ((RatioFrameLayout) itemView);
                layout.setRatio(0.0f);
                int padding = itemView.getResources().getDimensionPixelSize(R.dimen.menu_item_spacing_new);
                layout.setPadding(0, padding, 0, padding);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                layout.removeAllViews();
                View menuView = item.createView(inflater);
                layout.addView(menuView, lp);
                // item.onClick runs on every bind, before any tap.
                item.onClick();
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ignore repeated taps within 200 ms
                        if (System.currentTimeMillis() - lastClickTime <= 200)
                            return;
                        // Example: a tap at 1000 ms records 1000; a tap at 1150 is dropped, and
                        // one at 1201 goes through and records 1201.
                        lastClickTime = System.currentTimeMillis();
                        if (item.getClickListener() != null)
                            item.getClickListener().onClick(item);
                    }
                });
            }

        }
    }
}

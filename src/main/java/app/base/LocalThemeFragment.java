/*
 * Shows the user's locally made keyboard themes in a grid under one expandable group, opens a
 * try-out screen when a theme is tapped, and logs the theme count to analytics at most once per 24
 * hours. onCreateView only inflates the layout and keeps the RecyclerView, and onViewCreated then
 * builds the list, so the view has to exist first. The expandable item manager is shared by the
 * span lookup, the expand listener, state saving and teardown. It wraps the adapter, and the
 * RecyclerView holds that wrapper rather than the adapter itself. Edit mode arrives through
 * onEditModeChanged and is passed on to the adapter.
 */
package app.base;

import app.theme.ThemeManager;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.KeyboardTryActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.adapter.LocalThemeAdapter;
import app.core.StorageUtil;
import app.debug.EventExtras;
import animation.recycler.ListItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import app.theme.resources.CustomThemeResources;
import ads.AnalyticsLogger;

import java.util.List;

public class LocalThemeFragment extends BaseFragment
        implements RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {
    /**
     * Created in setupList from any saved state. Its flat-to-packed position mapping drives the
     * grid spans, its state is written out in onSaveInstanceState, and it is released in
     * onDestroy.
     */
    private RecyclerViewExpandableItemManager expandableManager;

    /**
     * The adapter returned by createWrappedAdapter. This wrapper is what the RecyclerView shows,
     * and it is released with WrapperAdapterUtils.releaseAll.
     */
    private RecyclerView.Adapter wrappedAdapter;

    private RecyclerView recyclerView;

    /**
     * Null until setupList runs, so onEditModeChanged checks it before use.
     */
    private LocalThemeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_local_recycler_view_theme, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList(savedInstanceState);
        reportDiyCount();
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The manager is built before the adapter because the adapter takes it. The wrapper is made
     * only after the action listener is set, and the manager is attached once the RecyclerView has
     * its layout manager and adapter.
     */
    private void setupList(Bundle savedInstanceState) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer
                        .recycler_view_grid_layout_manager_emoji_local_span_count));

        // Expansion state is restored from the saved bundle. On a first start, the group is
        // expanded.
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState
                .getParcelable("RecyclerViewExpandableItemManager") : null;
        expandableManager = new RecyclerViewExpandableItemManager(eimSavedState);
        expandableManager.setDefaultGroupsExpandedState(true);
        expandableManager.setOnGroupExpandListener(this);
        expandableManager.setOnGroupCollapseListener(this);

        // Holds a single key, so the adapter shows one group labelled with the custom-group
        // string.
        final String[] keys = {getActivity().getResources().getString(R.string.group_name_custom)};
        adapter = new LocalThemeAdapter(keys, expandableManager);

        // Group headers span the full row, children take a single cell
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // getExpandablePosition turns the flat position into a packed group/child
                // position, and a child index of -1 marks a group header. With a span count of 3,
                // the header fills all 3 cells and each theme takes 1, giving three themes per
                // row.
                int child = RecyclerViewExpandableItemManager.getPackedPositionChild(expandableManager.getExpandablePosition(i));

                if (child == -1) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        adapter.setActionListener(new LocalThemeAdapter.OnThemeActionListener() {
            @Override
            public void onThemeAction(LocalThemeAdapter sender, View view, String theme, int position) {
                Context context = getContext();
                // The fragment may already be detached when the callback fires, and then no
                // activity is started.
                if (context == null) {
                    return;
                }
                // Opens the try-out screen with "diy" as the source, along with the tapped theme,
                // its adapter position and the flag true.
                startActivity(KeyboardTryActivity.TryIntentFactory.newIntent(context, "diy", theme, position, true));

            }
        });
        wrappedAdapter = expandableManager.createWrappedAdapter(adapter);
        final SimpleItemAnimator animator = new ListItemAnimator();
        animator.setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrappedAdapter);
        recyclerView.setItemAnimator(animator);
        recyclerView.setHasFixedSize(false);
        expandableManager.attachRecyclerView(recyclerView);
    }

    // Reports the number of DIY themes at most once a day
    private void reportDiyCount() {
        final String KEY_LAST_DIY_COUNT_REPORT = "diy_count";
        // A missing value defaults to 0, so the first run always reports, because now minus 0 is
        // far more than a day.
        long last = StorageUtil.getLong(KEY_LAST_DIY_COUNT_REPORT, 0);
        long now = System.currentTimeMillis();
        // 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int. The new timestamp is stored
        // before the count is taken and logged.
        if (now - last > 24 * 3600 * 1000) {
            StorageUtil.putLong(KEY_LAST_DIY_COUNT_REPORT, now);
            // The count is the size of ThemeManager's theme list and is sent as a string under
            // "count".
            int diyCount = ThemeManager.getInstance().getThemes().size();
            EventExtras.ExtraBundle bundle = EventExtras.newExtras();
            bundle.putString("count", String.valueOf(diyCount));
            AnalyticsLogger.getInstance().logEventWithBundle("download_count_diy_count", bundle.getBundle(), 2);
        }
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        // Only expansions made by the user scroll the list. The default expanded state and a
        // restored state do not trigger a scroll.
        if (fromUser) {
            scrollToGroup(groupPosition);
        }
    }

    @Override public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the manager, then the wrapper chain, and then detaches the adapter from the
        // RecyclerView.
        if (expandableManager != null) {
            expandableManager.release();
        }

        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
        }
        recyclerView.setAdapter(null);
    }

    @Override public String getPageName() {
        return null;
    }

    private void scrollToGroup(int groupPosition) {
        float density = getActivity().getResources().getDisplayMetrics().density;
        // 16 dp converted to pixels: at a density of 2.0 this is 32 px. The value is used as both
        // the top and bottom margin when scrolling, with 100 passed as the item height.
        int margin = (int) (16 * density);
        expandableManager.scrollToGroup(groupPosition, 100, margin, margin);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (expandableManager != null) {
            // Uses the same key that setupList reads, so the expansion state survives when the
            // fragment is recreated.
            outState.putParcelable("RecyclerViewExpandableItemManager", expandableManager.getSavedState());
        }
    }

    /**
     * The list must be non-empty, and a list holding only one theme counts only if that theme's
     * mode is not 6. Examples: an empty list gives false, two themes give true, a single theme
     * with mode 6 gives false, and a single theme with mode 3 gives true. Each element is cast to
     * CustomThemeResources.
     */
    public boolean hasCustomThemes() {
        List list = ThemeManager.getInstance().getThemes();
        return list != null && !list.isEmpty() && (list.size() != 1
                || 6 != ((CustomThemeResources) list.get(0)).getMode());
    }

    @Override
    public void onEditModeChanged(boolean isEditMode) {
        // The adapter is null before the view is set up. notifyDataSetChanged redraws every item
        // in the new mode.
        if (adapter != null) {
            adapter.setEditMode(isEditMode);
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Lists the local keyboard themes in one expandable group, led by a placeholder "add" entry of
 * mode 6. loadThemes rebuilds localThemes and childCounts from ThemeManager, and reload runs it,
 * refreshes the list and expands the group again. Tapping a row applies that theme through
 * ThemeManager, tells the optional action listener and logs an analytics event, while the delete
 * action removes a mode 3 theme and reloads. Edit mode blocks applying, and it is read only when
 * rows bind or are tapped.
 */
package app.adapter;

import app.theme.BaseTheme;
import app.theme.ThemeManager;
import app.theme.resources.CustomThemeResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.debug.EventExtras;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.bralerix.widget.LocalThemeView;
import com.bralerix.widget.SingleThemeView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;
import ads.InputMethodSetup;

import app.keyboard.prefs.KeyboardPrefs;

import app.ui.holder.LocalThemeHolder;

import viewholder.BaseViewHolder2;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class LocalThemeAdapter extends ExpandableGroupAdapter {
    /**
     * Optional; when null, taps still apply themes but no listener is told.
     */
    private OnThemeActionListener actionListener;
    /**
     * Placeholder first, then the other themes; this one list backs the children of every group.
     */
    ArrayList localThemes = new ArrayList();
    private boolean editMode;
    private final RecyclerViewExpandableItemManager expandableManager;

    public interface OnThemeActionListener {
        void onThemeAction(LocalThemeAdapter adapter, View view, String groupTitle, int position);
    }

    public LocalThemeAdapter(String[] groupTitles, RecyclerViewExpandableItemManager expandableItemManager) {
        super(groupTitles);
        this.expandableManager = expandableItemManager;
        // Stable ids are requested in the constructor, before any data is loaded; RecyclerView
        // only allows this before an observer is registered.
        setHasStableIds(true);
        loadThemes();
    }

    private void expandAllGroups() {
        // Expands one group per entry in childCounts; loadThemes adds exactly one, so a single
        // group is expanded.
        for (int i = 0; i < this.childCounts.size(); i++) {
            this.expandableManager.expandGroup(i);
        }
    }

    private void loadThemes() {
        this.childCounts.clear();
        this.localThemes.clear();
        List themes = ThemeManager.getInstance().getThemes();
        // Mode 6 marks the placeholder, which the click handler and the delete action both skip.
        CustomThemeResources addTheme = new CustomThemeResources();
        addTheme.setMode(6);
        ArrayList themes2 = new ArrayList();
        this.localThemes.add(addTheme);
        // With more than one theme, mode 6 entries are removed from the list ThemeManager returned
        // and the rest are prepended, which reverses their order: [X,Y,Z] becomes [add,Z,Y,X].
        if (themes.size() > 1) {
            ListIterator listIterator = themes.listIterator();
            while (listIterator.hasNext()) {
                CustomThemeResources cur = (CustomThemeResources) listIterator.next();
                if (6 == cur.getMode()) {
                    listIterator.remove();
                } else {
                    themes2.add(0, cur);
                }
            }
            this.localThemes.addAll(themes2);
        } else {
            // One theme or none is added as returned, with no filtering or reversing.
            this.localThemes.addAll(themes);
        }
        // Always true because the placeholder was just added, so there is one group; the stored 0
        // is not what getChildCount reports.
        if (this.localThemes.size() > 0) {
            this.childCounts.add(0);
        }
    }

    class DeleteClickListener implements SingleThemeView.OnActionClickListener {
        private int position;
        private BaseTheme theme;

        public DeleteClickListener(BaseTheme theme, int position) {
            this.theme = theme;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (this.theme == null) {
                return;
            }
            if (6 == this.theme.getMode()) {
                return;
            }
            // Only the delete button on a mode 3 theme removes anything; other views and modes do
            // nothing.
            if (view.getId() == R.id.delete_button_action && this.theme.getMode() == 3) {
                try {
                    ThemeManager.getInstance().removeTheme((CustomThemeResources) this.theme);
                } catch (NullPointerException nE) {
                    nE.printStackTrace();
                } finally {
                    // Runs even when removal throws, so the list is rebuilt from ThemeManager
                    // after every delete attempt.
                    LocalThemeAdapter.this.reload();
                }
            }
        }
    }

    public void bindChildItem(BaseViewHolder2 holder, int groupPosition, int childPosition, int viewType) {
        LocalThemeHolder localThemeHolder = (LocalThemeHolder) holder;
        // childPosition indexes localThemes directly, whatever the group.
        final BaseTheme baseTheme = (BaseTheme) this.localThemes.get(childPosition);
        if (baseTheme == null) {
            return;
        }
        localThemeHolder.bindStriped(baseTheme, this.editMode, childPosition);
        localThemeHolder.themeView.setOnActionClickListener(new DeleteClickListener(baseTheme, childPosition));
        localThemeHolder.setListener(new LocalThemeHolder.OnThemeClickListener() {
            @Override
            public void onThemeClick(LocalThemeView themeView, BaseTheme clickedTheme) {
                if (LocalThemeAdapter.this.editMode) {
                    return;
                }
                if (clickedTheme == null) {
                    return;
                }
                if (6 == clickedTheme.getMode()) {
                    return;
                }
                // Setup is checked before applying, so with an unconfigured input method a tap
                // only shows the setup dialog.
                if (InputMethodSetup.getInstance().checkSetupRequired(themeView.getContext())) {
                    InputMethodSetup.getInstance().showSetupDialog(themeView.getContext());
                    return;
                }
                // Mode 3 themes log theme_local_customized_apply; all others log
                // theme_local_local_apply.
                String btnName = clickedTheme.getMode() == 3 ? "customized_apply" : "local_apply";
                ThemeManager.getInstance().applyTheme(clickedTheme);
                // Every row rebinds so each can show which theme is now applied.
                LocalThemeAdapter.this.notifyDataSetChanged();
                // The extras record the first group's title and the row index.
                EventExtras.ExtraBundle extras = new EventExtras.ExtraBundle().putString("n", LocalThemeAdapter.this.groupTitles[0]).putString("i", String.valueOf(childPosition));
                if (LocalThemeAdapter.this.actionListener != null) {
                    LocalThemeAdapter.this.actionListener.onThemeAction(LocalThemeAdapter.this, themeView, LocalThemeAdapter.this.groupTitles[0], childPosition);
                }
                // Themes other than mode 3 also log the build parity and the key ThemeManager
                // reports as current after applyTheme, or the text null when it reports none.
                if (clickedTheme.getMode() != 3) {
                    extras.putString("theme_order_type", String.valueOf(KeyboardPrefs.getBuildParity()));
                    if (ThemeManager.getInstance().getCurrent() != null) {
                        extras.putString("current_theme", ThemeManager.getInstance().getCurrent().getKey());
                    } else {
                        extras.putString("current_theme", "null");
                    }
                }
                AnalyticsLogger.getInstance().logEventWithBundle("theme_local_" + btnName, extras.getBundle(), 2);
            }
        });
    }

    @Override
    public BaseViewHolder2 onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_local_lits_child_item, parent, false);
        return new LocalThemeHolder(inflate);
    }

    /**
     * Only stores the flag; rows show it when they next bind, for example after reload.
     */
    public void setEditMode(boolean mode) {
        this.editMode = mode;
    }

    public void setActionListener(OnThemeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Order matters: childCounts is rebuilt before expandAllGroups walks it, and the method is
     * synchronized on this adapter.
     */
    public synchronized void reload() {
        loadThemes();
        notifyDataSetChanged();
        expandAllGroups();
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        bindChildItem((BaseViewHolder2) holder, groupPosition, childPosition, viewType);
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Every group reports the full list size, placeholder included.
        return this.localThemes.size();
    }
}

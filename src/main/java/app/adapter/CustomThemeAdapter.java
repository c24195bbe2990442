/*
 * Shows user-made keyboard themes in a RecyclerView behind a leading "add" row, and lets the user
 * open a theme or, in edit mode, select several and delete them. Adapter position 0 is the add row
 * and theme i sits at position i+1, so selection, appliedPosition and markApplied work in theme
 * indices and add one when refreshing a row. appliedPosition is learned during binding from
 * ThemeManager.isCurrent, and the click handlers read it to ignore taps on the applied theme.
 * Deleting removes entries from the local list first, refreshes the rows, then asks ThemeManager
 * to drop each removed theme.
 */
package app.adapter;

import app.theme.BaseTheme;
import app.theme.ThemeManager;
import app.theme.resources.CustomThemeResources;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.debug.EventExtras;

import com.bralerix.application.AppContext;
import com.bralerix.customize.CustomizeManagementKeyboardActivity;
import com.bralerix.customize.CustomizeThemeActivity;

import ads.AnalyticsLogger;
import ads.InputMethodSetup;

import app.ui.holder.AddItemHolder;
import app.ui.holder.ThemeItemHolder;

import clicks.ThrottledClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CustomThemeAdapter extends RecyclerView.Adapter {
    public static final Companion companion = new Companion();
    /**
     * Holds this adapter's own copy of the themes; index i here is shown at adapter position i+1.
     */
    private final List customThemes = new ArrayList();
    /**
     * Theme index of the row last bound as current, or -1 when none is known; deleteSelected
     * resets it and rebinding sets it again.
     */
    private int appliedPosition = -1;
    private boolean inEditMode;
    /**
     * Theme indices, not adapter positions, picked in edit mode; the code only adds, removes,
     * tests membership and clears.
     */
    private final Set selectedPositions = new LinkedHashSet();

    // Adapter position 0 is the "add" item, so theme positions are shifted by one.
    private int toThemePosition(int position) {
        return position - 1;
    }

    /**
     * Flips membership of one theme index and refreshes just that row, shifted past the add row:
     * theme 2 redraws adapter row 3.
     */
    private final void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }
        notifyItemChanged(position + 1);
    }

    public final boolean hasSelection() {
        return !selectedPositions.isEmpty();
    }

    public final void deleteSelected() {
        // Edit mode ends in every case, so even with nothing selected the full refresh redraws the
        // rows out of edit mode.
        inEditMode = false;
        if (selectedPositions.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // Removal shifts indices, so the stored applied index can no longer be trusted; the next
        // bind sets it again.
        this.appliedPosition = -1;
        ArrayList removedThemes = new ArrayList();
        int index = 0;
        // Removes through the iterator while counting original indices, so selection indices match
        // the list as it was before removal: with [A,B,C] and selection {0,2}, A and C go and [B]
        // remains.
        Iterator it = this.customThemes.iterator();
        while (it.hasNext()) {
            CustomThemeResources theme = (CustomThemeResources) it.next();
            if (selectedPositions.contains(index)) {
                it.remove();
                removedThemes.add(theme);
            }
            index++;
        }
        selectedPositions.clear();
        // Rows are refreshed before ThemeManager is told, so the list already shows the shorter
        // list when each removeUserTheme call runs.
        notifyDataSetChanged();
        Iterator it2 = removedThemes.iterator();
        while (it2.hasNext()) {
            CustomThemeResources theme2 = (CustomThemeResources) it2.next();
            ThemeManager.getInstance().removeUserTheme(theme2);
        }
    }

    /**
     * Any mode change drops the current selection and rebinds every row so each holder shows the
     * new mode.
     */
    public final void setEditMode(boolean value) {
        inEditMode = value;
        if (!selectedPositions.isEmpty()) {
            selectedPositions.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach this adapter until
     * it is called again; an empty list leaves only the add row.
     */
    public final void setCustomThemes(List customThemes) {
        this.customThemes.clear();
        if (!customThemes.isEmpty()) {
            this.customThemes.addAll(customThemes);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks for the first theme whose key matches. A null key changes nothing, and a key that is
     * not found refreshes only the old row. This method only refreshes the old and new rows.
     * appliedPosition itself is updated when the rows rebind and isCurrent reports them.
     */
    public final void markApplied(String key) {
        if (key == null) {
            return;
        }
        // Stays -1 when no theme has this key; matching uses Objects.equals on getKey, so a theme
        // with a null key never matches.
        int appliedIndex = -1;
        Iterator it = this.customThemes.iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            int index2 = index;
            if (java.util.Objects.equals(((CustomThemeResources) next).getKey(), key)) {
                appliedIndex = index2;
                break;
            }
            index = index2 + 1;
        }
        int targetIndex = appliedIndex;
        // Nothing is refreshed when the key resolves to the index already recorded; with
        // appliedPosition 1 and the key found at index 3, adapter rows 2 and 4 redraw.
        if (this.appliedPosition != targetIndex) {
            int previousApplied = this.appliedPosition;
            if (previousApplied >= 0) {
                notifyItemChanged(previousApplied + 1);
            }
            if (targetIndex >= 0) {
                notifyItemChanged(targetIndex + 1);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // One extra item for the add row, so an empty theme list still yields a count of 1.
        return this.customThemes.size() + 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // 0 marks the add row and 1 every theme row; onCreateViewHolder uses the same two values.
        return position == 0 ? 0 : 1;
    }

    /**
     * Holder type for the static companion field; it has no members beyond its private
     * constructor.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add row gives -1 here, so theme stays null for it.
        final int themePosition = toThemePosition(position);
        // An index outside the list yields null instead of throwing; a null theme skips bind but
        // the row still gets a click listener.
        final CustomThemeResources theme = (CustomThemeResources) (themePosition >= 0 && themePosition < this.customThemes.size() ? this.customThemes.get(themePosition) : null);
        if (holder instanceof ThemeItemHolder) {
            if (theme != null) {
                boolean isApplied = ThemeManager.getInstance().isCurrent(theme);
                if (isApplied) {
                    // A row that binds as not applied clears appliedPosition if it pointed here.
                    this.appliedPosition = themePosition;
                } else if (this.appliedPosition == themePosition) {
                    this.appliedPosition = -1;
                }
                ((ThemeItemHolder) holder).bind(theme, this.inEditMode, isApplied, this.selectedPositions.contains(themePosition));
            }
            // The listener reads inEditMode and appliedPosition at tap time, not bind time, so it
            // follows later mode changes without a rebind.
            holder.itemView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (CustomThemeAdapter.this.inEditMode) {
                        // The applied theme cannot be selected, so deleteSelected can never remove
                        // it.
                        if (CustomThemeAdapter.this.appliedPosition == themePosition) {
                            return;
                        }
                        CustomThemeAdapter.this.toggleSelection(themePosition);
                        return;
                    }
                    // While the input method still needs setup, a tap only shows the setup dialog.
                    if (InputMethodSetup.getInstance().checkSetupRequired(AppContext.getInstance().getContext())) {
                        InputMethodSetup.getInstance().showSetupDialog(AppContext.getInstance().getContext());
                        return;
                    }
                    // The theme is looked up again at tap time, so a list replaced since binding
                    // yields the theme now at that index, or nothing if the index is out of range.
                    List themes = CustomThemeAdapter.this.customThemes;
                    BaseTheme baseTheme = (CustomThemeResources) (themePosition >= 0 && themePosition < themes.size() ? themes.get(themePosition) : null);
                    if (baseTheme != null) {
                        CustomThemeAdapter customThemeAdapter = CustomThemeAdapter.this;
                        // Tapping the theme already in use does nothing.
                        if (customThemeAdapter.appliedPosition == themePosition) {
                            return;
                        }
                        AnalyticsLogger.getInstance().logEvent("diy_my_theme_click", 2);
                        Context context = v.getContext();
                        // Opens the keyboard management screen for the tapped theme, passing only
                        // its key.
                        context.startActivity(CustomizeManagementKeyboardActivity.Companion.newIntent(context, baseTheme.getKey()));
                    }
                }
            });
            return;
        }
        // Holders other than ThemeItemHolder get this listener, which logs diy_enter with source
        // my and opens the theme editor; taps are ignored in edit mode.
        holder.itemView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (CustomThemeAdapter.this.inEditMode) {
                    return;
                }
                EventExtras.ExtraBundle extras = new EventExtras.ExtraBundle();
                extras.putString("source", "my");
                AnalyticsLogger.getInstance().logEventWithBundle("diy_enter", extras.getBundle(), 2);
                Context context = v.getContext();
                context.startActivity(CustomizeThemeActivity.Companion.createIntent(context));
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder addItemHolder;
        // View type 0 builds the add row holder; any other value builds a theme row holder.
        if (viewType == 0) {
            AddItemHolder.Companion addItemCompanion = AddItemHolder.Companion;
            addItemHolder = addItemCompanion.create(LayoutInflater.from(parent.getContext()), parent);
        } else {
            ThemeItemHolder.Companion themeItemCompanion = ThemeItemHolder.Companion;
            addItemHolder = themeItemCompanion.create(LayoutInflater.from(parent.getContext()), parent);
        }
        return addItemHolder;
    }
}

/*
 * Lists language subtypes that match a search query. Each row offers either an Add button or, once
 * the language counts as added, a checkbox that activates or deactivates it. setLanguages supplies
 * the full item list and two sets of locale tags: addedKeys decides which rows show a checkbox and
 * checkedKeys which boxes are ticked. Typing goes through LanguageFilter, which matches display
 * names and locale names and replaces displayedItems; the list stays empty until the filter has
 * published once. A query with no match shows a single placeholder row whose locale tag equals
 * noResultKey.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LanguageSettings;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import dict.download.ImeSubtype;
import dict.download.SubtypeContainer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import subtypes.SubtypeLocaleTable;

public class LanguageSearchAdapter extends RecyclerView.Adapter  implements Filterable {
    private final int typeItem = 1;
    private final int typeEmpty = 2;
    /**
     * Locale tag of the placeholder ImeSubtype built when a search finds nothing; getItemViewType
     * recognises the placeholder by this tag.
     */
    private String noResultKey = "no_result";
    /**
     * Null until the filter first publishes, which getItemCount treats as zero rows.
     */
    private List<ImeSubtype> displayedItems;
    private List<ImeSubtype> allItems = new ArrayList<>();
    /**
     * Locale tags of languages already added; rows with these tags show a checkbox instead of the
     * Add button.
     */
    private Set<String> addedKeys = new HashSet<>();
    /**
     * Locale tags whose checkbox is drawn ticked; onCheckChanged and onAddClicked keep it in step
     * with user actions.
     */
    private Set<String> checkedKeys = new HashSet<>();
    private OnAddListener onAddListener;
    private SubtypeContainer languageRepository = SubtypeContainer.getInstance();
    /**
     * Longer queries are cut to this many characters plus an ellipsis in the no-result message.
     */
    private final int maxTitleLength = 36;
    private LanguageSearchAdapter.LanguageFilter filter;

    public LanguageSearchAdapter() {
    }

    /**
     * Acts only on a real change of state, so repeated calls with the same value do nothing.
     * Checking activates the subtype and makes it the keyboard's language through LanguageSettings,
     * as the Add button does, which hands its words to the keyboard. Unchecking removes it from the
     * active subtypes; when it was current, the language the repository selects instead is handed on
     * the same way.
     */
    private void onCheckChanged(String key, ImeSubtype language, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (!checkedKeys.contains(key)) {
                checkedKeys.add(key);
                // With no repository, the key is still recorded but the keyboard is not told.
                if (languageRepository != null) {
                    languageRepository.activateSubtype(language);
                    LanguageSettings.getInstance().setCurrentSubtype(language);
                }
            }
        }else {
            if (checkedKeys.contains(key)) {
                checkedKeys.remove(key);
                // Captured before the removal so the later branch knows whether the removed
                // language was the one in use.
                boolean current = language.equals(LanguageSettings.getInstance().getCurrentSubtype());
                // When removeActiveSubtype returns null, the user's uncheck is undone: the key
                // goes back into checkedKeys and the box is ticked again.
                if (languageRepository != null && languageRepository.removeActiveSubtype(language) == null) {
                    // the keyboard keeps its last language, so its box stays ticked
                    checkedKeys.add(key);
                    // Re-ticking fires onCheckChanged again, but the key is already back in
                    // checkedKeys, so that call returns without activating anything.
                    buttonView.setChecked(true);
                } else if (current) {
                    LanguageSettings.getInstance().setCurrentSubtype(languageRepository.getCurrentSubtype());
                }
            }
        }
    }

    private void onAddClicked(ImeSubtype language, int position, final View v) {
        // Adding language must be to the list of added and initial checked list
        String key = language.getLocaleTag();
        addedKeys.add(key);
        checkedKeys.add(key);
        if (onAddListener != null) onAddListener.onAdd(language);
        // Rebinding just this row swaps its Add button for a ticked checkbox. The position used is
        // the one captured at bind time.
        notifyItemRangeChanged(position, 1);
    }

    public void setOnAddListener(OnAddListener addListener) {
        this.onAddListener = addListener;
    }

    /**
     * The rows are list followed by added. Only tags from list count as added, and only tags from
     * myLanguages start ticked. Nothing is redrawn here, so the rows appear once a filter runs.
     */
    public void setLanguages(List<ImeSubtype> list, List<ImeSubtype> added, List<ImeSubtype> myLanguages) {
        List<ImeSubtype> items = new ArrayList<>(list);
        items.addAll(added);
        // The reference is replaced rather than the contents, so a filter already iterating keeps
        // the old list.
        allItems = items;

        addedKeys.clear();
        for (ImeSubtype ime : list) {
            addedKeys.add(ime.getLocaleTag());
        }

        checkedKeys.clear();
        for (ImeSubtype ime : myLanguages) {
            checkedKeys.add(ime.getLocaleTag());
        }
    }

    @Override
    public Filter getFilter() {
        // Created on first use and reused afterwards, so every call returns the same filter.
        if (filter == null)
            filter = new LanguageFilter();
        return filter;
    }

    @Override
    public int getItemCount() {
        return displayedItems == null ? 0 : displayedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The placeholder is recognised only when it is the sole displayed item, so a list of real
        // languages never switches to the empty layout.
        if (displayedItems != null && displayedItems.size() == 1) {
            ImeSubtype language = displayedItems.get(0);
            if (language != null && noResultKey.equals(language.getLocaleTag())) {
                return typeEmpty;
            }
        }
        return typeItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        if (getItemViewType(position) == typeEmpty) {
            EmptyViewHolder holder = (EmptyViewHolder) h;
            // The no-result message is formatted with getLayout of the placeholder built in
            // publishResults.
            holder.messageText.setText(holder.itemView.getResources().getString(R.string.search_language_no_result_content, displayedItems.get(0).getLayout()));
        } else {
            LanguageViewHolder holder = (LanguageViewHolder) h;
            ImeSubtype language = displayedItems.get(position);

            holder.nameText.setText(language.getDisplayName());

            final String key = language.getLocaleTag();
            // The subtitle is the locale's display name, looked up from its tag.
            holder.subNameText.setText(SubtypeLocaleTable.getLocaleDisplayName(key));

            if (addedKeys.contains(key)) {
                holder.addButton.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                boolean isChecked = checkedKeys.contains(key);
                // drop the listener of a recycled row before changing its state
                holder.checkBox.setOnCheckedChangeListener(null);
                holder.checkBox.setChecked(isChecked);
                // The listener captures this row's key and language, so a recycled row acts on
                // whatever it was last bound to.
                holder.checkBox.setOnCheckedChangeListener((buttonView, b) -> onCheckChanged(key, language, buttonView, b));
            } else {
                holder.addButton.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
                // The click listener captures this bind's position, which onAddClicked uses to
                // refresh the row.
                holder.addButton.setOnClickListener(v -> onAddClicked(language, position, v));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the placeholder row uses the empty layout; every other view type gets a language
        // row.
        if (typeEmpty == viewType) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lang_search_result_empty_item, parent, false));
        }
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lang_search_result_item, parent, false));
    }

    public interface OnAddListener {

        /**
         * Do request add a search language
         *
         * @param language Language object to be added
         */
        void onAdd(ImeSubtype language);
    }

    /**
     * Views of one language row, found once when the row is inflated.
     */
    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView subNameText;
        View addButton;
        AppCompatCheckBox checkBox;

        LanguageViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_name);
            subNameText = view.findViewById(R.id.tv_sub_name);
            addButton = view.findViewById(R.id.iv_add);
            checkBox = view.findViewById(R.id.cb_lang);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;

        public EmptyViewHolder(View view) {
            super(view);
            messageText = view.findViewById(R.id.tv_search_content);
        }
    }

    /**
     * Per android.widget.Filter, performFiltering runs off the main thread and publishResults runs
     * on it; the results land in displayedItems.
     */
    private class LanguageFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // The query is lower-cased once. Each item is then matched by substring against its
            // lower-cased display name and its locale's display name.
            String filterText = charSequence.toString().toLowerCase();
            List<ImeSubtype> filterList = null;
            if (allItems != null) {
                filterList = new ArrayList<>();
                for (ImeSubtype lang : allItems) {
                    if (lang.getDisplayName().toLowerCase().contains(filterText)
                            || SubtypeLocaleTable.getLocaleDisplayName(lang.getLocaleTag()).toLowerCase().contains(filterText)) {
                        filterList.add(lang);
                    }
                }
            }
            results.values = filterList;
            // A count of zero, including when allItems is null, makes publishResults show the
            // placeholder row.
            results.count = filterList != null ? filterList.size() : 0;
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            if (results.count == 0) {
                displayedItems = new ArrayList<>();
                // For example, a 40-character query is cut to its first 36 characters followed by
                // three dots; shorter queries pass unchanged.
                CharSequence tmp = charSequence.toString().length() > maxTitleLength ? charSequence.subSequence(0, maxTitleLength) + "..." : charSequence;
                displayedItems.add(new ImeSubtype(noResultKey, tmp.toString(), false, 0, ""));
            } else {
                // The filtered list itself becomes displayedItems; no copy is made here.
                displayedItems = (List<ImeSubtype>) results.values;
            }
            // Every row is redrawn, since both the contents and possibly the view type have
            // changed.
            notifyDataSetChanged();
        }
    }
}

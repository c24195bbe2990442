/*
 * Builds the list of installed text-emoticon packs and shows them either as cards or, when the
 * list comes out empty, as a single add tile. The constructor calls reload, which fills items from
 * EmoticonCache keys and the five built-in packs and then sets viewMode. getItemViewType and
 * getItemCount both read viewMode, so every row has the same view type. Tapping the add tile
 * outside edit mode opens NavigationActivityNew and closes the hosting activity.
 */
package emoticon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.application.AppContext;
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import emoticon.EmoticonCache;
import view.holder.CardViewHolder;

import java.util.ArrayList;
import java.util.Iterator;

public class EmoticonListAdapter extends RecyclerView.Adapter {
    /**
     * Read only by the add tile's click listener, where true makes taps do nothing.
     */
    private boolean editMode;

    public class AddItemHolder extends RecyclerView.ViewHolder {
        AddItemHolder(View itemView) {
            super(itemView);
        }
    }

    private Context context;
    ArrayList items = new ArrayList();
    /**
     * 0 shows only the add tile and 1 shows one card per item; only reload sets it.
     */
    private int viewMode = 0;

    public EmoticonListAdapter(Context context) {
        this.context = context;
        reload();
    }

    // Adds the built-in entry matching the key; always reports false
    private boolean addPresetEntry(String cacheKey, Resources resources, ArrayList removedKeys) {
        // Keys found in removedKeys are skipped before any comparison; a null removedKeys skips
        // nothing.
        if (!(removedKeys == null || !removedKeys.contains(cacheKey))) {
            return false;
        }
        String title = null;
        int match = 0;
        int icon = 0;
        // Each check compares the key with the uppercased resource title, so cached keys must be
        // uppercase to match. A match appends a built-in entity of type 1 with that pack's
        // drawable.
        if (cacheKey.equals(resources.getString(R.string.gif_face).toUpperCase())) {
            title = resources.getString(R.string.gif_face);
            icon = R.drawable.emoticon_face;
            match = 1;
        }
        if (cacheKey.equals(resources.getString(R.string.gif_angry).toUpperCase())) {
            title = resources.getString(R.string.gif_angry);
            icon = R.drawable.emoticon_angry;
            match = 1;
        }
        if (cacheKey.equals(resources.getString(R.string.gif_sad).toUpperCase())) {
            title = resources.getString(R.string.gif_sad);
            icon = R.drawable.emoticon_sad;
            match = 1;
        }
        if (cacheKey.equals(resources.getString(R.string.gif_animal).toUpperCase())) {
            title = resources.getString(R.string.gif_animal);
            icon = R.drawable.emoticon_animal;
            match = 1;
        }
        if (cacheKey.equals(resources.getString(R.string.gif_kissing).toUpperCase())) {
            title = resources.getString(R.string.gif_kissing);
            icon = R.drawable.emoticon_kiss;
            match = 1;
        }
        if (match != 0) {
            items.add(new EmoticonEntity(title, 1, icon));
        }
        return false;
    }

    private void reload() {
        loadEmoticons();
        // Items can come out empty when no cached entity loads and no built-in pack is added; that
        // switches the list to the single add tile.
        if (!items.isEmpty()) {
            viewMode = 1;
        } else {
            viewMode = 0;
        }
    }


    private void loadEmoticons() {
        // Cleared first so that repeated reloads do not duplicate entries.
        items.clear();
        Resources resources = AppContext.getInstance().getContext().getResources();
        ArrayList cachedKeys = EmoticonCache.getKeys();
        ArrayList removedKeys = EmoticonCache.loadKeys(true);
        if (cachedKeys != null && !cachedKeys.isEmpty()) {
            Iterator it = cachedKeys.iterator();
            while (it.hasNext()) {
                String cacheKey = (String) it.next();
                // addPresetEntry returns false in every case, so each cached key is also looked up
                // with EmoticonCache.loadEmoticon. A non-null result is appended after any
                // built-in entry that call added.
                if (!addPresetEntry(cacheKey, resources, removedKeys)) {
                    EmoticonEntity entity = EmoticonCache.loadEmoticon(cacheKey);
                    if (entity != null) {
                        items.add(entity);
                    }
                }
            }
        }
        // Built-in packs that the keys do not already cover are appended after the cached ones.
        populateDefaults(resources, removedKeys, cachedKeys);
    }

    /**
     * Appends each of the five built-in packs, in the fixed order face, angry, sad, animal,
     * kissing, whose uppercased title is in neither key list; a null secondaryKeys counts as
     * empty. For example, if primaryKeys holds the sad key and secondaryKeys holds the face key,
     * only angry, animal and kissing are appended.
     */
    private void addMissingDefaults(Resources resources, ArrayList primaryKeys, ArrayList secondaryKeys) {
        String faceKey = resources.getString(R.string.gif_face).toUpperCase();
        if (!primaryKeys.contains(faceKey) && (secondaryKeys == null || !secondaryKeys.contains(faceKey))) {
            items.add(new EmoticonEntity(resources.getString(R.string.gif_face), 1, R.drawable.emoticon_face));
        }
        String angryKey = resources.getString(R.string.gif_angry).toUpperCase();
        if (!primaryKeys.contains(angryKey) && (secondaryKeys == null || !secondaryKeys.contains(angryKey))) {
            items.add(new EmoticonEntity(resources.getString(R.string.gif_angry), 1, R.drawable.emoticon_angry));
        }
        String sadKey = resources.getString(R.string.gif_sad).toUpperCase();
        if (!primaryKeys.contains(sadKey) && (secondaryKeys == null || !secondaryKeys.contains(sadKey))) {
            items.add(new EmoticonEntity(resources.getString(R.string.gif_sad), 1, R.drawable.emoticon_sad));
        }
        String animalKey = resources.getString(R.string.gif_animal).toUpperCase();
        if (!primaryKeys.contains(animalKey) && (secondaryKeys == null || !secondaryKeys.contains(animalKey))) {
            items.add(new EmoticonEntity(resources.getString(R.string.gif_animal), 1, R.drawable.emoticon_animal));
        }
        String kissKey = resources.getString(R.string.gif_kissing).toUpperCase();
        if (!primaryKeys.contains(kissKey) && (secondaryKeys == null || !secondaryKeys.contains(kissKey))) {
            items.add(new EmoticonEntity(resources.getString(R.string.gif_kissing), 1, R.drawable.emoticon_kiss));
        }
    }

    private void populateDefaults(Resources resources, ArrayList removedKeys, ArrayList cachedKeys) {
        // With a non-empty removedKeys, a pack is added only if it is neither removed nor cached;
        // addPresetEntry has already handled the cached ones.
        if (removedKeys != null && !removedKeys.isEmpty()) {
            addMissingDefaults(resources, removedKeys, cachedKeys);
        } else if (cachedKeys != null && !cachedKeys.isEmpty()) {
            addMissingDefaults(resources, cachedKeys, null);
        } else {
            items.add(new EmoticonEntity(resources.getString(R.string.gif_face), 1, R.drawable.emoticon_face));
            items.add(new EmoticonEntity(resources.getString(R.string.gif_angry), 1, R.drawable.emoticon_angry));
            items.add(new EmoticonEntity(resources.getString(R.string.gif_sad), 1, R.drawable.emoticon_sad));
            items.add(new EmoticonEntity(resources.getString(R.string.gif_animal), 1, R.drawable.emoticon_animal));
            items.add(new EmoticonEntity(resources.getString(R.string.gif_kissing), 1, R.drawable.emoticon_kiss));
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // notifyDataSetChanged makes the RecyclerView rebind the visible rows after the flag
        // changes.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (context == null) {
            context = parent.getContext();
        }
        LayoutInflater inf = LayoutInflater.from(context);
        View itemView = null;
        // viewMode is the only view type and only ever holds 0 or 1 in this class, so these two
        // cases cover every type this adapter returns.
        switch (type) {
            case 0:
                itemView = inf.inflate(R.layout.item_add_emoticon, parent, false);
                return new AddItemHolder(itemView);
            case 1:
                itemView = inf.inflate(R.layout.sticker_download_emoticon, parent, false);
                return new CardViewHolder(itemView);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CardViewHolder) {
            if (items == null || position >= items.size()) {
                return;
            }
            final EmoticonEntity entity = (EmoticonEntity) items.get(position);
            CardViewHolder cardHolder = (CardViewHolder) holder;
            // Card rows show only the pack title, and the add button inside the card is hidden.
            cardHolder.titleView.setText(entity.title);
            cardHolder.addView.setVisibility(View.GONE);
        }
        if (holder instanceof AddItemHolder) {
            // A fresh listener is set on every bind. It reads editMode at click time, so a change
            // made through setEditMode takes effect on the next tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        return;
                    }
                    Intent intent = new Intent(context, NavigationActivityNew.class);
                    intent.putExtra("key_source", "download_manage");
                    intent.putExtra("from_third_emoticon", true);
                    context.startActivity(intent);
                    // The host is finished only when context is an Activity; any other context
                    // just starts the new screen.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so the list is either the add tile alone or all
        // cards.
        return viewMode;
    }

    @Override
    public int getItemCount() {
        // In mode 0 exactly one row, the add tile, is shown whatever items holds.
        if (viewMode == 0) {
            return 1;
        }
        return items.size();
    }
}

/*
 * Shows store emoticon packs as cards, each with a title, a preview of up to two lines, and an
 * action button whose label depends on the pack's type and isResData flag. updateList replaces the
 * items and calls refreshTypes, which recomputes each pack's type from EmoticonCache and then
 * notifies the list, so the labels reflect the cache at that moment. Tapping either the button or
 * the card logs an analytics event and opens EmoticonContentActivity for that pack.
 */
package emoticon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;
import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;
import emoticon.EmoticonCache;
import view.holder.CardViewHolder;

import java.util.ArrayList;

public class StoreEmoticonAdapter extends AutoMoreRecyclerView.AutoMoreAdapter {
    private Context context;
    private ArrayList items;
    /**
     * Fixed button labels set in the constructor.
     */
    private final String addText;
    private final String deleteText;
    private final String addedText;

    public StoreEmoticonAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<EmoticonEntity>();
        addText = "Add";
        deleteText = "DELETE";
        addedText = "Added";
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int type) {
        View itemView = inflater.inflate(R.layout.sticker_store_emoticon, parent, false);
        return new CardViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items == null || position >= items.size()) {
            return;
        }
        final EmoticonEntity entity = (EmoticonEntity) items.get(position);
        CardViewHolder cardHolder = (CardViewHolder) holder;
        cardHolder.titleView.setText(entity.title);
        // The preview shows the first two strings of arr joined by a newline, or only the first
        // one; arr must hold at least one element or get(0) throws.
        if (entity.arr.size() > 1) {
            cardHolder.contentView.setText(entity.arr.get(0) + "\n" + entity.arr.get(1));
        } else {
            cardHolder.contentView.setText(entity.arr.get(0));
        }
        // There are three states: a type other than 1 shows Add, type 1 with isResData shows
        // Added, and type 1 without isResData falls to the delete branch.
        if ((entity.type != 1 || entity.isResData)) {
            if (entity.type == 1) {
                cardHolder.addView.setText(addedText);
                cardHolder.addView.getPaint().setShader(null);
                cardHolder.addView.setTextColor(Color.parseColor("#ffffff"));
                cardHolder.addView.setBackgroundResource(R.drawable.sticker2_store_added_pre_bg);
            } else {
                Drawable d = context.getResources().getDrawable(R.drawable.sticker2_store_add_btn_bg);
                cardHolder.addView.setBackgroundDrawable(d);
                cardHolder.addView.setText(addText);
                cardHolder.addView.setTextColor(Color.parseColor("#ffffff"));
                cardHolder.addView.getPaint().setShader(null);
            }
        } else {
            // Added, non-resource emoticons can be deleted
            cardHolder.addView.setBackgroundResource(R.drawable.sticker2_store_added_btn_bg);
            cardHolder.addView.setText(deleteText);
            cardHolder.addView.setTextColor(Color.parseColor("#FF5C46FF"));
            cardHolder.addView.getPaint().setShader(null);
        }
        // Both the button and the whole card open the same detail screen for the entity captured
        // at bind time; only the analytics event name differs.
        cardHolder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.getInstance().logEvent(
                        "sticker_detail_enter", 2);
                context.startActivity(EmoticonContentActivity.Companion.newIntent(StoreEmoticonAdapter.this.context, entity));
            }
        });
        cardHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.getInstance().logEvent(
                        "sticker_textface_detail_enter", 2);
                context.startActivity(EmoticonContentActivity.Companion.newIntent(StoreEmoticonAdapter.this.context, entity));
            }
        });
    }

    @Override
    public int getDataItemCount() {
        return items.size();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen. list must not be null, because ArrayList.addAll throws on null.
     */
    public void updateList(ArrayList list) {
        items.clear();
        items.addAll(list);
        refreshTypes();
    }

    public void refreshTypes() {
        if (!items.isEmpty()) {
            for (Object aItem : items) {
                EmoticonEntity entity = (EmoticonEntity) aItem;
                // A non-resource pack takes its type from the cached entity stored under its
                // title, or 0 when none is stored.
                if (!entity.isResData) {
                    EmoticonEntity stored = EmoticonCache.loadEmoticon(entity.title);
                    if (stored != null) {
                        entity.type = stored.type;
                    } else {
                        entity.type = 0;
                    }
                } else {
                    // A resource pack gets 0 when its uppercased title is in removedKeys and 1
                    // otherwise; when removedKeys is null or empty, its type is left unchanged.
                    // The keys are reloaded for each resource pack.
                    ArrayList removedKeys = EmoticonCache.loadKeys(true);
                    if (removedKeys != null && !removedKeys.isEmpty()) {
                        if (removedKeys.contains(entity.title.toUpperCase())) {
                            entity.type = 0;
                        } else {
                            entity.type = 1;
                        }
                    }
                }
            }
        }
        // Notifies even when items is empty, so an empty list also refreshes the view.
        notifyDataSetChanged();
    }
}

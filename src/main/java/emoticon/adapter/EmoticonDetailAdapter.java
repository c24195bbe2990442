/*
 * Shows a list of text emoticons in a RecyclerView, one per row. The constructor keeps the
 * caller's list, or an empty one for null. onBindViewHolder passes each row to bindText, which
 * writes the entry at that position into the holder's emoticon text view.
 */
package emoticon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import view.holder.EmoticonViewHolder;

import java.util.ArrayList;

public class EmoticonDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    ArrayList items;

    public EmoticonDetailAdapter(Context context, ArrayList inputs) {
        this.context = context;
        items = inputs == null ? new ArrayList() : inputs;
    }

    @Override
    public EmoticonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null context from the constructor is replaced by the parent's context on first
        // inflation, and later rows reuse it.
        if (context == null) {
            context = parent.getContext();
        }
        View v = LayoutInflater.from(context).inflate(R.layout.item_emoticon_detail, parent, false);
        return new EmoticonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmoticonViewHolder emoticonVH = (EmoticonViewHolder) holder;
        bindText(emoticonVH, position);
    }

    public void bindText(EmoticonViewHolder emoticonVH, int position) {
        if (!items.isEmpty() && position < items.size()) {
            // Each item must be a CharSequence, or this cast fails.
            emoticonVH.emoticonView.setText((CharSequence) items.get(position));
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}

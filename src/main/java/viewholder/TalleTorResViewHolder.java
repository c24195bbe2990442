package viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.talletor.model.TalleTorResources;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

/**
 * Row of the text-art pack list: the pack's sample, its name and its state (Add, Added or DELETE).
 */
public final class TalleTorResViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    public static final TalleTorResViewHolderFactory factory = new TalleTorResViewHolderFactory();

    private final TextView displayContentView;
    private final TextView subCategoryView;
    private final TextView actionButton;

    public TalleTorResViewHolder(@NonNull View itemView) {
        super(itemView);
        displayContentView = itemView.findViewById(R.id.display_content);
        subCategoryView = itemView.findViewById(R.id.title);
        actionButton = itemView.findViewById(R.id.add);
    }

    /** Type 1 marks a pack already stored in the keyboard; one the user added (not bundled) shows DELETE. */
    public final void bind(@NonNull TalleTorResources res) {
        displayContentView.setText(res.getDisplayContent());
        subCategoryView.setText(res.getSubCategory());
        boolean added = res.getType() == 1;
        boolean mine = added && !res.isResData();
        actionButton.setText(mine ? "DELETE" : itemView.getContext().getString(added ? R.string.themes_added : R.string.themes_add));
        actionButton.setTextColor(mine ? 0xFF5C46FF : ContextCompat.getColor(itemView.getContext(), R.color.themes_text_on_dark));
        actionButton.setBackgroundResource(mine ? R.drawable.sticker2_store_added_btn_bg
                : added ? R.drawable.sticker2_store_added_pre_bg : R.drawable.sticker2_store_add_btn_bg);
    }

    public static final class TalleTorResViewHolderFactory {
        private TalleTorResViewHolderFactory() {
        }

        @NonNull
        public final TalleTorResViewHolder create(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new TalleTorResViewHolder(inflater.inflate(R.layout.item_terms, parent, false));
        }
    }
}

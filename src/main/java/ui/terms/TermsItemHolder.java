/*
 * Binds one TermsResources row: it shows the display content and sub-category, and puts the action
 * button into one of three states from getType() and isResData(). Type 1 without resource data
 * shows DELETE, type 1 with resource data shows Added, and any other type shows Add. The nested
 * Factory inflates item_terms for the parent without attaching it.
 */
package ui.terms;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.terms.model.TermsResources;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class TermsItemHolder extends RecyclerView.ViewHolder {
    private final TextView displayContentView;

    private final AppCompatTextView actionButton;

    private final TextView subCategoryView;

    /**
     * Button labels are fixed English strings rather than resources.
     */
    private final String addedLabel = "Added";
    private final String addLabel = "Add";
    private final String deleteLabel = "DELETE";

    public TermsItemHolder(
            @NonNull View itemView
    ) {
        super(itemView);
        displayContentView = itemView.findViewById(R.id.display_content);
        actionButton = itemView.findViewById(com.wallpapers.ai.live.icons.themes.keyboards.R.id.add);
        subCategoryView = itemView.findViewById(com.wallpapers.ai.live.icons.themes.keyboards.R.id.title);
    }

    public final void bindResources(@NonNull final TermsResources talleTorRes) {
        displayContentView.setText(talleTorRes.getDisplayContent());
        subCategoryView.setText(talleTorRes.getSubCategory());

        // Each branch sets the background, text, colour and shader, because a recycled holder
        // would otherwise keep the previous row's look.
        if (talleTorRes.getType() == 1 && !talleTorRes.isResData()) {
            actionButton.setBackgroundResource(R.drawable.sticker2_store_added_btn_bg);
            actionButton.setText(deleteLabel);
            actionButton.setTextColor(Color.parseColor("#FF5C46FF"));
            // Clearing the paint shader lets the plain text colour show.
            actionButton.getPaint().setShader(null);
            return;
        }

        if (talleTorRes.getType() == 1) {
            actionButton.setText(addedLabel);
            actionButton.getPaint().setShader(null);
            actionButton.setTextColor(Color.parseColor("#ffffff"));
            actionButton.setBackgroundResource(R.drawable.sticker2_store_added_pre_bg);
        } else {
            Drawable drawable = itemView.getContext().getResources().getDrawable(R.drawable.sticker2_store_add_btn_bg);
            actionButton.setBackgroundDrawable(drawable);
            actionButton.setText(addLabel);
            actionButton.setTextColor(Color.parseColor("#ffffff"));
            actionButton.getPaint().setShader(null);
        }
    }

    @NonNull
    public static final Factory factory = new Factory();


    public static final class Factory {
        private Factory() {
        }

        @NonNull
        public final TermsItemHolder create(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_terms, parent, false);
            return new TermsItemHolder(view);
        }

    }
}

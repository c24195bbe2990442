/*
 * Shows one custom theme tile in a management grid. The constructor looks up the preview, delete
 * and selected views once, and bind sets all three from the theme and three flags. Every branch in
 * bind sets a value, so a recycled holder keeps nothing from its previous theme. Companion.create
 * inflates the row layout without attaching it.
 */
package app.ui.holder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.resources.CustomThemeResources;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class ThemeItemHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    private final ImageView previewImage;
    private final View deleteButton;
    private final View selectedView;

    public ThemeItemHolder(@NonNull View itemView) {
        super(itemView);
        previewImage = itemView.findViewById(R.id.iv_customize_management_preview);
        deleteButton = itemView.findViewById(R.id.iv_customize_management_delete);
        selectedView = itemView.findViewById(R.id.view_customize_management_selected);
    }

    public void bind(@NonNull CustomThemeResources theme,
                     boolean isEditMode,
                     boolean isActivated,
                     boolean isSelected) {
        // With no drawable from getDrawable3, the launcher keyboard icon is shown instead of an
        // empty view.
        Drawable drawable = theme.getDrawable3();
        if (drawable == null) {
            previewImage.setImageResource(R.mipmap.ic_launcher_keyboard);
        } else {
            previewImage.setImageDrawable(drawable);
        }

        // The delete button shows only in edit mode and never on the activated theme, and its
        // activated state mirrors isSelected. Example: edit mode, not activated and selected gives
        // a visible, activated button.
        if (isEditMode && !isActivated) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setActivated(isSelected);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        selectedView.setVisibility(isActivated ? View.VISIBLE : View.GONE);
    }

    public static final class Companion {
        private Companion() {}

        @NonNull
        public ThemeItemHolder create(@NonNull LayoutInflater inflater,
                                      @NonNull ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_customize_management, parent, false);
            return new ThemeItemHolder(view);
        }
    }
}

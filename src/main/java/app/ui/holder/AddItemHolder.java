/*
 * Wraps the inflated add-item row of the customize management list in a RecyclerView holder that
 * keeps no fields and has no bind step; callers build it through the shared Companion instance's
 * create.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class AddItemHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    public AddItemHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static final class Companion {
        private Companion() {}

        @NonNull
        public AddItemHolder create(@NonNull LayoutInflater inflater,
                                    @NonNull ViewGroup parent) {
            // Passing parent with attachToRoot false lets the parent supply layout params while
            // RecyclerView does the attaching itself.
            View view = inflater.inflate(R.layout.item_customize_management_add, parent, false);
            return new AddItemHolder(view);
        }
    }
}

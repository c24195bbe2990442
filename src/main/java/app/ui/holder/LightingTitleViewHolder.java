/*
 * Shows a section title row in the lighting lists. The factory inflates item_effect_title, and
 * bind writes the title text of a LightingEffectTitle into its text_title view.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltanor.model.LightingEffectTitle;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LightingTitleViewHolder extends RecyclerView.ViewHolder {

    public LightingTitleViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Not set by the constructor. It holds whatever the latest bind found and stays null before
     * the first bind.
     */
    private TextView titleView;

    public final void bind(LightingEffectTitle lightingTitle) {
        // The view is looked up again on every bind. The null check lets a layout without
        // text_title bind without throwing.
        titleView = itemView.findViewById(R.id.text_title);
        if (titleView != null) {
            titleView.setText(lightingTitle.getTitle());
        }
    }

    public static final Factory factory = new Factory(null);

    public static final class Factory {

        private Factory() {
            super();
        }

        public final LightingTitleViewHolder createViewHolder(
                LayoutInflater inflater,
                ViewGroup parent
        ) {
            View itemView = inflater.inflate(R.layout.item_effect_title, parent, false);
            return new LightingTitleViewHolder(itemView);
        }

        public /* synthetic */ Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

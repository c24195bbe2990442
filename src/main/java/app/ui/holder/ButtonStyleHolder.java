/*
 * Shows one button style option in a list. bind sets the style image's background from the
 * drawable resource id held by the IndexHolder and shows the choose marker only when isSame is
 * true. The constructor looks up both views once, so binding needs no lookups. The factory
 * inflates the item layout with the inflater it is given.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.adapter.IndexHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class ButtonStyleHolder extends RecyclerView.ViewHolder {
    public static final ButtonStyleHolderFactory factory = new ButtonStyleHolderFactory(null);

    private View chooseLayout;
    private AppCompatImageView styleImage;

    public ButtonStyleHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");

        View chooseView = view.findViewById(R.id.choose_layout);
        Intrinsics.checkNotNullExpressionValue(chooseView, "findViewById(...)");
        this.chooseLayout = chooseView;

        View imageView = view.findViewById(R.id.button_style_img);
        Intrinsics.checkNotNullExpressionValue(imageView, "findViewById(...)");
        // The layout's button_style_img must be an AppCompatImageView, or this cast throws
        // ClassCastException.
        this.styleImage = (AppCompatImageView) imageView;
    }

    public final void bind(IndexHolder item, boolean isSame) {
        Intrinsics.checkNotNullParameter(item, "item");
        View view = styleImage;
        // item.getValue() is used as a drawable resource id and resolved through the view's
        // context, which applies the current theme.
        view.setBackground(view.getContext().getDrawable(item.getValue()));

        // The choose marker shows only for the selected
        // style.
        int visibility = isSame ? View.VISIBLE : View.GONE;
        // Visibility is set only when it differs, so rebinding the same state changes nothing.
        if (chooseLayout.getVisibility() != visibility) {
            chooseLayout.setVisibility(visibility);
        }
    }

    public final AppCompatImageView getStyleImage() {
        return styleImage;
    }

    public static final class ButtonStyleHolderFactory {
        private ButtonStyleHolderFactory() {
        }

        public final ButtonStyleHolder create(LayoutInflater inflater, ViewGroup parent) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            Intrinsics.checkNotNullParameter(parent, "parent");

            View view = inflater.inflate(R.layout.button_style_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");

            return new ButtonStyleHolder(view);
        }

        public /* synthetic */ ButtonStyleHolderFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

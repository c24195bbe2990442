package app.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.adapter.IndexHolder;

import zr.g_2;
import zr.m_2;

public final class ButtonStyleHolder extends RecyclerView.ViewHolder {
    public static final ButtonStyleHolderFactory factory = new ButtonStyleHolderFactory(null);

    private View chooseLayout;
    private AppCompatImageView styleImage;

    public ButtonStyleHolder(View view) {
        super(view);
        m_2.f(view, "view");

        View chooseView = view.findViewById(R.id.choose_layout);
        m_2.e(chooseView, "findViewById(...)");
        this.chooseLayout = chooseView;

        View imageView = view.findViewById(R.id.button_style_img);
        m_2.e(imageView, "findViewById(...)");
        this.styleImage = (AppCompatImageView) imageView;
    }

    public final void bind(IndexHolder item, boolean isSame) {
        m_2.f(item, "item");
        View view = styleImage;
        // getValue() is used as a drawable resource id. An unknown id makes getDrawable throw
        // Resources.NotFoundException.
        view.setBackground(view.getContext().getDrawable(item.getValue()));

        // 0 is View.VISIBLE and 8 is View.GONE, so the choose marker shows only for the selected
        // style.
        int visibility = isSame ? 0 : 8;
        // Visibility is set only on change, avoiding needless layout passes on rebind.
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
            m_2.f(inflater, "inflater");
            m_2.f(parent, "parent");

            // Not attached to parent, because RecyclerView adds item views itself.
            View view = inflater.inflate(R.layout.button_style_item, parent, false);
            m_2.e(view, "inflate(...)");

            return new ButtonStyleHolder(view);
        }

        public /* synthetic */ ButtonStyleHolderFactory(g_2 defaultConstructorMarker) {
            this();
        }
    }
}

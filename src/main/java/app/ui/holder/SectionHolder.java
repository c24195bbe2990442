package app.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ThemeTitleBinding;

import zr.g_2;
import zr.m_2;

/**
 * Holder for a section title row. It exposes its binding for the caller to fill in.
 */
public final class SectionHolder extends RecyclerView.ViewHolder {

    public static final SectionHolderFactory factory = new SectionHolderFactory(null);

    private final ThemeTitleBinding binding;

    public SectionHolder(ThemeTitleBinding binding) {
        super(binding.getRoot());
        m_2.f(binding, "binding");

        this.binding = binding;
    }

    public final ThemeTitleBinding getBinding() {
        return binding;
    }

    public static final class SectionHolderFactory {
        private SectionHolderFactory() {
        }

        public final SectionHolder create(ViewGroup parent) {
            m_2.f(parent, "parent");
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Not attached to parent, since RecyclerView adds item views itself. The parent only
            // supplies layout params.
            ThemeTitleBinding binding = ThemeTitleBinding.inflate(layoutInflater, parent, false);
            m_2.e(binding, "inflate(...)");
            return new SectionHolder(binding);
        }

        /**
         * The argument is ignored. This only forwards to the private constructor.
         */
        public /* synthetic */ SectionHolderFactory(g_2 defaultConstructorMarker) {
            this();
        }
    }
}

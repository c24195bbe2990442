/*
 * Holds a section title row for a RecyclerView and exposes its binding through getBinding so
 * callers can set its views. The static factory inflates the title layout against the parent
 * without attaching it.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ThemeTitleBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class SectionHolder extends RecyclerView.ViewHolder {

    public static final SectionHolderFactory factory = new SectionHolderFactory(null);

    private final ThemeTitleBinding binding;

    public SectionHolder(ThemeTitleBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");

        this.binding = binding;
    }

    public final ThemeTitleBinding getBinding() {
        return binding;
    }

    public static final class SectionHolderFactory {
        private SectionHolderFactory() {
        }

        public final SectionHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            ThemeTitleBinding binding = ThemeTitleBinding.inflate(layoutInflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new SectionHolder(binding);
        }

        /**
         * The marker argument is ignored; this constructor lets the static factory field be
         * created while the no-argument constructor stays private.
         */
        public /* synthetic */ SectionHolderFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

/*
 * Holds a bottom progress bar row for a RecyclerView list. The static factory inflates
 * BottomProgressBarBinding against the parent and wraps its root in the holder, which keeps the
 * binding but exposes nothing further.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BottomProgressBarBinding;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BottomProgressViewHolder extends RecyclerView.ViewHolder {

    public BottomProgressViewHolder(BottomProgressBarBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    /**
     * Private with no getter, so the binding is reachable only inside this class.
     */
    private final BottomProgressBarBinding binding;

    public static final Factory factory = new Factory(null);

    public static final class Factory {

        private Factory() {
            super();
        }

        public final BottomProgressViewHolder createViewHolder(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated unattached, since RecyclerView adds the row itself; passing the parent
            // still gives the root its layout params.
            BottomProgressBarBinding bottomProgressBarBinding = BottomProgressBarBinding.inflate(
                    inflater,
                    parent,
                    false
            );
            return new BottomProgressViewHolder(bottomProgressBarBinding);
        }

        /**
         * Delegates to the private constructor and ignores the marker, which is why the factory
         * field passes null.
         */
        public /* synthetic */ Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

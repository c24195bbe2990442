/*
 * Wraps an inflated PhotoCameraItemBinding as a RecyclerView row holder, so callers reach the
 * row's views through getBinding.
 */
package terms.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PhotoCameraItemBinding;

public final class TermsResHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();
    private final PhotoCameraItemBinding binding;

    public TermsResHolder(PhotoCameraItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final PhotoCameraItemBinding getBinding() {
        return this.binding;
    }

    public static final class Factory {
        private Factory() {
        }

        public final TermsResHolder create(ViewGroup parent) {
            // The parent supplies layout parameters only; attaching is left to RecyclerView, which
            // adds the row when it is shown.
            PhotoCameraItemBinding inflate = PhotoCameraItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TermsResHolder(inflate);
        }
    }
}

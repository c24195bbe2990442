/*
 * Wraps an inflated PhotoAlbumItemBinding as a RecyclerView row holder, created through the single
 * shared Factory instance.
 */
package terms.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PhotoAlbumItemBinding;

public final class TermsHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();
    private final PhotoAlbumItemBinding binding;

    public TermsHolder(PhotoAlbumItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final PhotoAlbumItemBinding getBinding() {
        return this.binding;
    }

    public static final class Factory {
        private Factory() {
        }

        public final TermsHolder create(ViewGroup parent) {
            // Inflated with the parent for layout parameters but not attached, because
            // RecyclerView adds the row itself.
            PhotoAlbumItemBinding inflate = PhotoAlbumItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TermsHolder(inflate);
        }
    }
}

/*
 * Wraps an inflated WallpaperNoNetworkBinding as a RecyclerView row holder that exposes its
 * binding to the code that fills it.
 */
package terms.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.WallpaperNoNetworkBinding;

public final class TermsSubHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();
    private final WallpaperNoNetworkBinding binding;

    public TermsSubHolder(WallpaperNoNetworkBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final WallpaperNoNetworkBinding getBinding() {
        return this.binding;
    }

    public static final class Factory {
        /**
         * The constructor is private, so the static factory field is the only instance.
         */
        private Factory() {
        }

        public final TermsSubHolder create(ViewGroup parent) {
            // Not attached to the parent, because RecyclerView attaches rows itself.
            WallpaperNoNetworkBinding inflate = WallpaperNoNetworkBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TermsSubHolder(inflate);
        }
    }
}

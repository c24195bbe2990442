/*
 * Hosts a native ad inside a RecyclerView row. The factory inflates AdFrameLayoutBinding against
 * the parent. bindAd takes the ad object held by a NativeAdItem and asks NativeAdViewModel4 to
 * show it inside the binding's adFrame card.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.model.NativeAdItem;

import app.binding.AdFrameLayoutBinding;

import app.ads2.NativeAdViewModel4;

import app.nativead.AdNativeBase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {

    public NativeAdViewHolder(AdFrameLayoutBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    private final AdFrameLayoutBinding binding;

    public final void bindAd(
            NativeAdViewModel4 nativeAdViewModel,
            NativeAdItem nativeAdItem
    ) {
        // The cast sits outside the try, so only failures raised by showAdInContainer are
        // swallowed. An item without an ad returns early and leaves the frame unchanged.
        AdNativeBase nativeAd = (AdNativeBase) nativeAdItem.getAdItem();
        if (nativeAd == null) {
            return;
        }
        try {
            // adFrame is the CardView handed to the view model as the container the ad is shown
            // in.
            CardView adFrame = binding.adFrame;
            nativeAdViewModel.showAdInContainer(nativeAd, adFrame);
        } catch (Exception _ignored) {
            // a failed ad leaves the frame as it is
        }
    }

    public static final Factory factory = new Factory(null);

    public static final class Factory {

        private Factory() {
            super();
        }

        public final NativeAdViewHolder createViewHolder(ViewGroup parent) {
            // The inflater comes from the parent's context, and the root is not attached because
            // RecyclerView adds it.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            AdFrameLayoutBinding binding = AdFrameLayoutBinding.inflate(
                    inflater,
                    parent,
                    false
            );
            return new NativeAdViewHolder(binding);
        }

        public /* synthetic */ Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

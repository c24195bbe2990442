/*
 * Row holder that shows one guide image. The nested factory inflates the layout binding and wraps
 * it in a holder, and bind loads the item's drawable resource into the image view with Glide. When
 * ContextUtils says to skip the cache, the load bypasses the memory cache and uses no transition.
 * Otherwise it cross-fades and keeps memory caching.
 */
package preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.binding.PhoneGuideBinding;

import glide.resource.ContextUtils;

import kotlin.jvm.internal.Intrinsics;
public final class PhoneGuideViewHolder extends RecyclerView.ViewHolder {
    /**
     * The shared factory is built through the marker constructor, since the no-argument one is
     * private.
     */
    public static final ViewHolderFactory FACTORY = new ViewHolderFactory(null);
    private final PhoneGuideBinding binding;

    public static final class ViewHolderFactory {
        private ViewHolderFactory() {
        }

        /**
         * The marker argument is ignored. It only gives the factory a constructor that is
         * reachable from outside the nested class.
         */
        public ViewHolderFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final PhoneGuideViewHolder create(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            PhoneGuideBinding binding = PhoneGuideBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
            return new PhoneGuideViewHolder(binding);
        }
    }

    public PhoneGuideViewHolder(PhoneGuideBinding itemPhoneGuideItem) {
        super(itemPhoneGuideItem.getRoot());
        Intrinsics.checkNotNullParameter(itemPhoneGuideItem, "itemPhoneGuideItem");
        this.binding = itemPhoneGuideItem;
    }

    public final void bind(GuideItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        boolean shouldSkipCache = ContextUtils.shouldSkipCache(context);
        TransitionOptions transitionOptions;
        String expression;
        if (shouldSkipCache) {
            transitionOptions = GenericTransitionOptions.withNoTransition();
            // expression only names the chosen call for the null-check message below.
            expression = "withNoTransition(...)";
        } else {
            transitionOptions = DrawableTransitionOptions.withCrossFade();
            expression = "withCrossFade(...)";
        }
        Intrinsics.checkNotNullExpressionValue(transitionOptions, expression);
        // The same shouldSkipCache value drives both the memory-cache setting and the choice of
        // transition.
        Glide.with(this.itemView.getContext()).load(item.getResId()).skipMemoryCache(shouldSkipCache).transition(transitionOptions).into(this.binding.guideImage);
    }
}

/*
 * Binds Button items into rows for a binder adapter. Each bind hides the accept image, the decline
 * image and the retry icon, shows a loading animation, and starts Glide loads for both images.
 * Both loads report to one shared ImageLoadCounter, which on the second callback hides the
 * progress and reveals either both images or the retry icon. The retry icon's debounced listener
 * runs the same loading again through reloadImages, and the selection icon follows the item's
 * selected flag.
 */
package preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ItemButtonBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.phoneshow.model.Button;

import com.bumptech.glide.load.engine.GlideException;
import clicks.DebouncedClickListener;

import com.bumptech.glide.request.RequestListener;
import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ButtonItemProvider extends com.chad.library.adapter.base.binder.BaseItemBinder {

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindButton((BaseDataBindingHolder<ItemButtonBinding>) helper, (Button) item);
    }

    public void bindButton(BaseDataBindingHolder<ItemButtonBinding> holder, final Button data) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(data, "data");
        ItemButtonBinding binding = holder.getDataBinding();
        // A holder without a data binding leaves the row untouched.
        if (binding == null) {
            return;
        }

        // Every state is reset up front because a recycled row can still show the previous item's
        // images or retry icon.
        binding.acceptButton.setVisibility(View.GONE);
        binding.declineButton.setVisibility(View.GONE);
        binding.retryIcon.setVisibility(View.GONE);
        binding.loadProgress.setVisibility(View.VISIBLE);
        binding.loadProgress.playAnimation();

        loadImages(data, binding);

        binding.retryIcon.setOnClickListener(new DebouncedClickListener(new ButtonClickListener(binding, this, data)));
        binding.selectIcon.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
    }

    private void loadImages(final Button data, final ItemButtonBinding binding) {
        final Context context = binding.getRoot().getContext();
        // A fresh counter is made for each call. pending starts at 2, one per image. For example,
        // if accept is ready and decline fails, the second callback brings pending to 0 with
        // allSucceeded false, so the retry icon appears.
        final AtomicInteger pending = new AtomicInteger(2);
        final AtomicBoolean allSucceeded = new AtomicBoolean(true);
        final ImageLoadCounter counter = new ImageLoadCounter(pending, binding, allSucceeded);

        // Clearing cancels earlier requests on these views, so stale callbacks from an older load
        // cannot reach this new counter.
        Glide.with(context).clear(binding.acceptButton);
        Glide.with(context).clear(binding.declineButton);

        Glide.with(context).load(data.getAccept()).listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(target, "target");
                // The flag is set before counting down, so the last callback always sees any
                // failure.
                allSucceeded.set(false);
                counter.invoke();
                // Returning false leaves Glide's default handling in place, such as setting the
                // resource or error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(resource, "resource");
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                counter.invoke();
                return false;
            }
        }).into(binding.acceptButton);

        Glide.with(context).load(data.getDecline()).listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(target, "target");
                allSucceeded.set(false);
                counter.invoke();
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(resource, "resource");
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                counter.invoke();
                return false;
            }
        }).into(binding.declineButton);
    }

    @Override
    public BaseDataBindingHolder<ItemButtonBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemButtonBinding binding = ItemButtonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return new BaseDataBindingHolder<>(root);
    }

    /**
     * Static bridge that lets ButtonClickListener reach the private loadImages.
     */
    public static final void reloadImages(ButtonItemProvider provider, Button button, ItemButtonBinding binding) {
        provider.loadImages(button, binding);
    }
}

/*
 * Supplies rows for IconsTip items in a multi-type adapter. onCreateViewHolder inflates the tip
 * layout through its generated binding and hands the root view to a data-binding holder.
 */
package app.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.teldarel.model.model.IconsTip;

import app.binding.IconsTipBinding;

public final class IconsTipAdapter extends com.chad.library.adapter.base.binder.BaseItemBinder<IconsTip, BaseDataBindingHolder<IconsTipBinding>> {

    @Override
    public void convert(@NonNull BaseDataBindingHolder<IconsTipBinding> helper, @NonNull IconsTip item) {

    }


    @NonNull
    @Override
    public BaseDataBindingHolder<IconsTipBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        IconsTipBinding mBinding = IconsTipBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
        );
        return new BaseDataBindingHolder<>(mBinding.getRoot());
    }


}

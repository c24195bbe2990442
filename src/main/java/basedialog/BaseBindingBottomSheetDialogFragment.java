package basedialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/** A bottom sheet whose view is a view binding made by {@link #inflateBinding}. */
public abstract class BaseBindingBottomSheetDialogFragment<VB extends ViewBinding> extends BaseBottomSheetDialogFragment {
    private VB binding;

    protected abstract VB inflateBinding(LayoutInflater inflater, ViewGroup container);

    protected VB getBinding() {
        return binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}

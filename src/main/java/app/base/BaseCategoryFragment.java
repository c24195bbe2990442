/*
 * Provides a fragment base that inflates a category layout holding a recycler view and binds the
 * inherited recyclerView field to it once the view exists. Subclasses supply a category key, which
 * getTrackingName passes back unchanged. The click listener and the remaining lifecycle overrides
 * only defer to the superclass or do nothing.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class BaseCategoryFragment extends RecyclerBaseFragment implements View.OnClickListener{

    protected abstract String getCategoryKey();


    public String getTrackingName() {
        return getCategoryKey();
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the returned view is not added to container here; the fragment
        // framework attaches it.
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must follow super.onViewCreated and come before applyPadding, which dereferences
        // recyclerView. If the layout has no R.id.recycler_view, findViewById returns null and the
        // next line throws.
        recyclerView = view.findViewById(R.id.recycler_view);

        // The padding goes on the inner RecyclerView returned by getRecyclerView, not on the
        // wrapper.
        applyPadding(recyclerView.getRecyclerView());
    }

    /**
     * Sets the view's current padding on it again.
     *
     * @param view the view whose padding is re-applied
     */
    private void applyPadding(View view) {
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

}

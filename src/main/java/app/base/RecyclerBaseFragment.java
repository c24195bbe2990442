/*
 * Holds a recycler view for subclasses to assign, releasing it on destroy.
 */
package app.base;

import com.bralerix.ui.BaseFragment;
import com.bralerix.widget.UltimateRecyclerView;

public abstract class RecyclerBaseFragment extends BaseFragment {

    protected UltimateRecyclerView recyclerView;

    @Override
    public void onDestroy() {
        recyclerView = null;
        super.onDestroy();
    }
}

/*
 * Adapter for lists of Button items that hands row creation and binding to ButtonItemProvider and
 * supports load-more paging.
 */
package preview;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.bralerix.phoneshow.model.Button;
import com.chad.library.adapter.base.module.LoadMoreModule;
public final class ButtonListAdapter extends BaseBinderAdapter implements LoadMoreModule {
    public ButtonListAdapter() {
        super();
        addItemBinder(Button.class, new ButtonItemProvider(), null);
    }
}

/*
 * A binder-based list adapter with load-more support that shows two kinds of entries, each drawn
 * by a binder chosen by the entry's class: IconBean entries by IconAdapter and IconsTip entries by
 * IconsTipAdapter.
 */
package app.adapter;

import app.ui.holder.IconAdapter;
import app.ui.holder.IconsTipAdapter;

import com.teldarel.model.model.IconBean;
import com.teldarel.model.model.IconsTip;

public class IconListAdapter extends com.chad.library.adapter.base.BaseBinderAdapter implements com.chad.library.adapter.base.module.LoadMoreModule {

    public IconListAdapter() {
        super();

        // 图标列表
        addItemBinder(IconBean.class, new IconAdapter(), null);

        // 图标提示
        addItemBinder(IconsTip.class, new IconsTipAdapter(), null);
    }

}

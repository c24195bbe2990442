package app.adapter;

import app.ui.holder.IconAdapter;
import app.ui.holder.IconsTipAdapter;

import com.teldarel.model.model.IconBean;
import com.teldarel.model.model.IconsTip;

/**
 * Maps IconBean items to IconAdapter and IconsTip items to IconsTipAdapter.
 */
public class IconListAdapter extends a7.a_2 implements h7.d_2 {

    public IconListAdapter() {
        super(null, 1, null);

        // 图标列表
        a7.a_2.s0(this, IconBean.class, new IconAdapter(), null, 4, null);

        // 图标提示
        a7.a_2.s0(this, IconsTip.class, new IconsTipAdapter(), null, 4, null);
    }

}

package menu.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.zallerio.model.ZalleRioActionItem;
import com.bralerix.zallerio.model.ZalleRioItem;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import java.util.ArrayList;
import java.util.List;

import lanberen.ZalleRioManager;
import popup3.BasePopup;
import zallerio.ui.ZalleRioMenuAdapter;

/**
 * The keyboard menu's cool-font page: the entry of the user's fonts page, then Default and the
 * fonts the user added, each applied on a tap.
 */
public class ZalleRioMenuView extends BasePopup {

    @Override
    protected View createContentView(Context context) {
        List<Object> items = new ArrayList<>();
        items.add(new ZalleRioActionItem(R.color.zallerio_unselected, true, R.drawable.ic_customize_manage, "nomal"));
        items.add(new ZalleRioItem(ZalleRioManager.getInstance().getFontByName("default")));
        for (Object font : ZalleRioManager.getInstance().getAddedFonts()) {
            items.add(new ZalleRioItem((ZalleRioResouce) font));
        }
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 4));
        list.setAdapter(new ZalleRioMenuAdapter(items, "nomal") {
        });
        return list;
    }
}

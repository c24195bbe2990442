/*
 * Grid span lookup that copies the item list once and returns each item's own span. Positions past
 * the end of the copy get span 0, and later changes to the source list are not seen.
 */
package dravenex;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bralerix.inputmethod.keyboard.ui.model.fun.SyneZoModel;

import java.util.ArrayList;
import java.util.List;

public class FunSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final List items;

    public FunSpanSizeLookup(List items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getSpanSize(int position) {
        if (position >= items.size()) {
            return 0;
        }
        return ((SyneZoModel) items.get(position)).getSpan();
    }
}

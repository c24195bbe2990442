/*
 * Recycler adapter for fun-panel cells. getItemViewType reads each model's dataType,
 * createViewHolder builds a matching cell and binder, and clicks go back through the view's tag to
 * the model's own listener. Types 1, 5 and 6 inflate layouts, type 4 builds a square emoji text
 * cell, and any other type gets a binder with no view.
 */
package elnodor;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.inputmethod.keyboard.ui.model.fun.SyneZoModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.KikaRecyclerView;
import com.bralerix.widget.RatioTextView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.view.binding.ViewBinder;

import app.synezo.ClickableItemHolder;
import app.synezo.ColorTextItemHolder;
import app.synezo.EmojiItemHolder;
import app.synezo.LabelItemHolder;
import app.synezo.TextItemHolder;

import app.effect2.TaldaLiaViews;
import app.effect2.KeyboardUtils;

import app.keyboard.prefs.EmojiLoader;

import services.ServiceManager;
import services.ServiceType;

import java.util.List;

public class FunContentAdapter extends KikaRecyclerView.Adapter implements
        View.OnClickListener, View.OnLongClickListener {

    @Override
    protected ViewBinder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                // Types 1, 5 and 6 register this adapter for clicks only; long clicks are wired
                // for type 4 cells alone.
                View view = View.inflate(parent.getContext(), R.layout.fun_content_item_text, null);
                view.setOnClickListener(this);
                return new ViewBinder(view).bind(new ColorTextItemHolder());
            }
            case 5: {
                View view = View.inflate(parent.getContext(), R.layout.fun_text_art_item, null);
                view.setOnClickListener(this);
                return new ViewBinder(view).bind(new LabelItemHolder());
            }
            case 4: {
                RatioTextView textView = new RatioTextView(parent.getContext());
                EmojiLoader emojiLoader = (EmojiLoader) ServiceManager.getService(
                        ServiceType.SERVICE_EMOJI);
                // The cell edge is the value from getKeyboardBottomHeight divided by the emoji
                // column count, and the text is 55% of that edge. For example, 1080 / 8 gives a
                // 135 px square, and (int) 74.25 gives 74 px text.
                int column = emojiLoader.getColumnCountFromResources();
                int width = KeyboardUtils.getKeyboardBottomHeight() / column;
                textView.setLayoutParams(new ViewGroup.LayoutParams(width, width));
                textView.setTextColor(TaldaLiaViews.getNormalIconColor());
                textView.setRatio(1.0f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * 0.55));
                textView.setGravity(Gravity.CENTER);
                textView.setOnClickListener(this);
                textView.setOnLongClickListener(this);
                return new ViewBinder(textView).bind(new EmojiItemHolder()).bind(
                        new ClickableItemHolder(this));
            }
            case 6: {
                View view = View.inflate(parent.getContext(), R.layout.fun_terms_item, null);
                view.setOnClickListener(this);
                return new ViewBinder(view).bind(new TextItemHolder());
            }
        }
        // Unknown view types still get a binder, but one that wraps no view.
        return new ViewBinder(null);
    }

    @Override
    public void onClick(View view) {
        // The pages share their cells: the items are those of the page that shows this one.
        List items = ((FunContentAdapter) ((RecyclerView) view.getParent()).getAdapter()).items;
        // The tag must hold the item's position as an Integer. The position is checked against the
        // list size, and the model must have a listener before it is called.
        int pos = (int) view.getTag();
        if (items != null && pos < items.size() &&
                ((SyneZoModel) items.get(pos)).getOnClickListener() != null) {
            ((SyneZoModel) items.get(pos)).getOnClickListener().onItemClick(view, pos,
                    (SyneZoModel) items.get(pos));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Same lookup as onClick. It returns false, leaving the long click unconsumed, when the
        // position is out of range or the model has no listener.
        List items = ((FunContentAdapter) ((RecyclerView) view.getParent()).getAdapter()).items;
        int pos = (int) view.getTag();
        if (items != null && pos < items.size() &&
                ((SyneZoModel) items.get(pos)).getOnClickListener() != null) {
            return ((SyneZoModel) items.get(pos)).getOnClickListener().onItemLongClick(view, pos,
                    (SyneZoModel) items.get(pos));
        }
        return false;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // The returned dataType is the viewType that createViewHolder switches on, so a model's
        // dataType picks its cell layout.
        return ((SyneZoModel) items.get(position)).dataType;
    }
}

/*
 * Binds a local theme cell in a two-column list. bindStriped sets asymmetric start and end margins
 * on the cell's content view by position parity, then calls bind. bind hands the theme to the
 * LocalThemeView and routes clicks to the listener. The listener field is read only when a click
 * happens, so setListener may be called before or after binding.
 */
package app.ui.holder;

import android.view.View;
import android.widget.FrameLayout;

import com.bralerix.application.AppContext;
import com.bralerix.widget.LocalThemeView;

import app.core.DensityUtils;
import app.theme.BaseTheme;
import viewholder.BaseViewHolder2;

/**
 * 本地皮肤的左右布局 ViewHolder
 */
public class LocalThemeHolder extends BaseViewHolder2 {
    public LocalThemeView themeView;
    protected OnThemeClickListener listener;
    private int marginWide;
    private int marginNarrow;

    public LocalThemeHolder(View itemView) {
        super(itemView);
        // The item view itself must be a LocalThemeView; the cast throws otherwise.
        themeView = (LocalThemeView) itemView;
        marginNarrow = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 6);
        marginWide = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 14);
    }

    public void bind(BaseTheme item, boolean isSame) {
        if (item == null) {
            return;
        }
        themeView.bindTheme(item, isSame);
        // A new listener is set on every bind and captures this item, so a recycled view reports
        // the theme it was last bound to.
        themeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onThemeClick(themeView,item);
                }
            }
        });
    }

    /**
     *  左右布局皮肤item,按照position设置item间距
     */
    public void bindStriped(BaseTheme item, boolean isSame, int position) {
        // Even positions get 14dp at the start and 6dp at the end, odd ones the reverse; position
        // 3, for example, gets 6dp start and 14dp end. The params are reapplied only when they
        // differ, which avoids a needless layout request.
        if (position % 2 == 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) themeView.contentView.getLayoutParams();
            if (layoutParams.getMarginStart() != marginWide || layoutParams.getMarginEnd() != marginNarrow) {
                layoutParams.setMarginStart(marginWide);
                layoutParams.setMarginEnd(marginNarrow);
                themeView.contentView.setLayoutParams(layoutParams);
            }
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) themeView.contentView.getLayoutParams();
            if (layoutParams.getMarginStart() != marginNarrow || layoutParams.getMarginEnd() != marginWide) {
                layoutParams.setMarginStart(marginNarrow);
                layoutParams.setMarginEnd(marginWide);
                themeView.contentView.setLayoutParams(layoutParams);
            }
        }

        bind(item, isSame);
    }

    public void setListener(OnThemeClickListener listener) {
        this.listener = listener;
    }

    public interface OnThemeClickListener {
        void onThemeClick(LocalThemeView view, BaseTheme item);
    }
}

/*
 * Draws the rows of a dropdown list from a single item layout, leaving the item count and item
 * lookup to subclasses. getView reuses recycled rows through a ViewHolder kept in the view tag,
 * turns the item into styled text with the supplied converter, shows the check icon only on the
 * row equal to selectedPosition and hides the divider on the last row. setSelectedPosition only
 * stores the index, so rows already on screen keep their icon until getView binds them again.
 */
package com.bralerix.widget.spinner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.spannable.SpannableConverter;
import app.util2.RtlUtils;

public abstract class SpinnerAdapter extends BaseAdapter {
    private final boolean isRtl;
    private final SpannableConverter formatter;
    private final TextAlignment alignment;
    private int textColor;
    /**
     * Defaults to 0, so the first row shows the selected icon until setSelectedPosition is called.
     */
    int selectedPosition;

    SpinnerAdapter(final Context ctx,
                          final int textColor,
                          final SpannableConverter formatter,
                          final TextAlignment alignment) {
        this.formatter = formatter;
        this.textColor = textColor;
        this.alignment = alignment;
        this.isRtl = RtlUtils.isRtlLayout(ctx);
    }

    /**
     * Reapplied on every bind so that a recycled row takes this adapter's alignment.
     */
    private void applyAlignment(final TextView view) {
        switch (alignment) {
            case START:
                view.setGravity(Gravity.START);
                break;
            case END:
                view.setGravity(Gravity.END);
                break;
            case CENTER:
                view.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            default:
                // Do Nothing
                break;
        }
    }

    void setSelectedPosition(int pos){
        selectedPosition = pos;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow positions rather than items when the data
        // changes.
        return position;
    }

    @Override
    public abstract int getCount();

    @Override
    public abstract Object getItem(int position);

    public abstract Object getItemAt(int position);

    @Override
    public View getView(final int position, View v, final ViewGroup parent) {
        final Context context = parent.getContext();
        final TextView textView;
        final View iconView;
        final View dividerView;
        // A recycled row must carry the ViewHolder set below, since a row from anywhere else would
        // fail the cast in the else branch.
        if (v == null) {
            v = View.inflate(context, R.layout.spinner_list_item, null);
            textView = v.findViewById(R.id.tv_spinner_item_title);
            iconView = v.findViewById(R.id.iv_spinner_item_selected);
            dividerView = v.findViewById(R.id.view_spinner_item_divider);
            v.setTag(new ViewHolder(textView, iconView, dividerView));
        } else {
            textView = ((ViewHolder) v.getTag()).titleView;
            iconView = ((ViewHolder) v.getTag()).selectedIcon;
            dividerView = ((ViewHolder) v.getTag()).dividerView;
        }
        textView.setText(formatter.toSpannable(getItem(position)));
        textView.setTextColor(textColor);
        if (selectedPosition == position) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            iconView.setVisibility(View.INVISIBLE);
        }
        // With 5 items only position 4 hides its divider.
        if (position == getCount() - 1) {
            dividerView.setVisibility(View.INVISIBLE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
        applyAlignment(textView);
        return v;
    }

    static class ViewHolder {
        TextView titleView;
        View selectedIcon;
        View dividerView;

        ViewHolder(TextView titleView, View selectedIcon, View dividerView) {
            this.titleView = titleView;
            this.selectedIcon = selectedIcon;
            this.dividerView = dividerView;
        }
    }
}

/*
 * Shows a small grid of copied texts above the keyboard so one can be pasted with a tap. onIntent
 * reads the texts from the "copied_text" extra and closes the popup at once when there are none.
 * createView inflates the layout and wires a grid RecyclerView to PasteAdapter and
 * GridDividerDecoration, and onHide sizes and places the panel through updateLayout. Tapping an
 * item posts its text on EventBus, resets the clipboard copy time, closes the popup and refreshes
 * the input board's function strip; tapping the background just closes it. copiedTexts is the
 * state shared by the adapter and the size calculations.
 */
package popup2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bralerix.application.AppContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.ClipboardHistory;
import app.core.DensityUtils;
import app.core.EmojiUtils;
import app.model3.TaggedValue;
import app.panel.PanelType;
import app.effect2.KeyboardUtils;
import board.module.BoardInputModule;
import featurecard.BaseCard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PasteExtractedPopup extends BaseCard {
    /**
     * Panel inside rootView whose size and margins updateLayout sets; its padding is added on top
     * of the computed size.
     */
    private View contentLayout;
    private PasteAdapter adapter;
    /**
     * Texts shown in the grid; onIntent replaces this list, and it becomes null when the intent
     * lacks the extra.
     */
    private List copiedTexts = new ArrayList<>();

    // Aligns the panel to the right edge, just above the keyboard.
    private void updateLayout() {
        // contentLayout is null until createView has run, and copiedTexts is null when the intent
        // had no copied texts.
        if (this.contentLayout == null || this.copiedTexts == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams();

        // Example at density 3 with two texts and no padding: the width of 110 dp gives 330 px,
        // and the height of (2 + 1) * 32 = 96 dp gives 288 px.
        params.width = computeWidth(AppContext.getInstance().getContext());
        params.height = computeHeight(AppContext.getInstance().getContext());
        int offset = KeyboardUtils.getTotalOffset();
        int frameHeight = EmojiUtils.getScreenHeight(AppContext.getInstance().getContext()) - EmojiUtils.getViewInset(this.rootView);
        int frameWidth = EmojiUtils.getScreenWidth(AppContext.getInstance().getContext());
        // Leaves 15 dp between the panel and the keyboard: with frameHeight 2000, offset 800,
        // height 288 and 15 dp = 45 px, top is 2000 - 800 - 288 - 45 = 867.
        int top = frameHeight - offset - params.height - DensityUtils.dpToPx(AppContext.getInstance().getContext(), 15.0f);
        // A left margin of frameWidth minus width puts the panel's right edge on the frame's right
        // edge.
        params.setMargins(frameWidth - params.width, top, 0, 0);
        this.contentLayout.setLayoutParams(params);
    }

    /**
     * Every close path in this class goes through reloadBoard with this popup's panel type.
     */
    private void closePopup() {
        KeyboardUtils.reloadBoard(PanelType.POPUP_PASTE_EXTRACTED);
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        TextView label;

        public ItemHolder(View view) {
            super(view);
            // The cast holds because onCreateViewHolder passes the TextView itself as the item
            // view.
            this.label = (TextView) view;
        }
    }

    /**
     * Grows by 32 dp per text plus one extra row for up to four texts (one text gives 64 dp, four
     * give 160 dp), then stays at 160 dp, so the height never jumps. Padding is added in pixels
     * after the conversion.
     */
    private int computeHeight(Context context) {
        return DensityUtils.dpToPx(context, this.copiedTexts.size() <= 4 ? (this.copiedTexts.size() + 1) * 32 : 160) + this.contentLayout.getPaddingTop() + this.contentLayout.getPaddingBottom();
    }

    /**
     * Up to four texts fit one 110 dp column, which matches the item width set in
     * onCreateViewHolder; more texts get 220 dp, room for two items side by side.
     */
    private int computeWidth(Context context) {
        return DensityUtils.dpToPx(context, this.copiedTexts.size() <= 4 ? 110 : 220) + this.contentLayout.getPaddingLeft() + this.contentLayout.getPaddingRight();
    }

    private class PasteAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            // Returns 0 while copiedTexts is null, so the grid shows nothing instead of failing.
            return PasteExtractedPopup.this.copiedTexts == null ? 0 : PasteExtractedPopup.this.copiedTexts.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemHolder) holder, position);
        }

        public void bindItem(ItemHolder itemHolder, int position) {
            // The text is final so the click listener below captures the value for this position.
            final String text = (String) PasteExtractedPopup.this.copiedTexts.get(position);
            itemHolder.label.setText(text);
            itemHolder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new TaggedValue(17, text));
                    ClipboardHistory.getInstance().resetCopyTime(false);
                    PasteExtractedPopup.this.closePopup();
                    BoardInputModule board =
                            (BoardInputModule) KeyboardUtils.getBoard(PanelType.BOARD_INPUT);
                    // The null check skips the strip refresh when getBoard returns no input board.
                    if (board != null) {
                        board.getFunctionStripView().refresh();
                    }
                }
            });
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Each item is a bare TextView, 110 x 32 dp, on one line with an ending ellipsis and 5
            // dp side padding.
            TextView textView = new TextView(viewGroup.getContext());
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(DensityUtils.dpToPx(viewGroup.getContext(), 110.0f), DensityUtils.dpToPx(viewGroup.getContext(), 32.0f));
            textView.setTextColor(viewGroup.getContext().getResources().getColorStateList(R.color.paste_extracted_item_text));
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine();
            textView.setBackgroundResource(R.drawable.paste_extracted_itemz_bg);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(DensityUtils.dpToPx(viewGroup.getContext(), 5.0f), 0, DensityUtils.dpToPx(viewGroup.getContext(), 5.0f), 0);
            return new ItemHolder(textView);
        }
    }

    /**
     * Draws thin dividers below and to the right of each grid child, and reserves room for them
     * through getItemOffsets.
     */
    class GridDividerDecoration extends RecyclerView.ItemDecoration {
        private Drawable divider;
        private int dividerHeight;
        private int dividerInset;

        GridDividerDecoration(Context context, int color, int sizeDp, int insetDp) {
            // The divider is a 1 x 1 bitmap filled with the given colour; BitmapDrawable stretches
            // it to the bounds set by the draw methods.
            Bitmap createBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
            createBitmap.eraseColor(color);
            this.divider = new BitmapDrawable(context.getResources(), createBitmap);
            // dividerHeight is the drawn thickness in both directions, and dividerInset shortens
            // each divider at both ends; both are converted from dp.
            this.dividerHeight = DensityUtils.dpToPx(context, (float) sizeDp);
            this.dividerInset = DensityUtils.dpToPx(context, (float) insetDp);
        }

        private void drawHorizontal(Canvas canvas, RecyclerView recyclerView) {
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                // Spans the child's width, including side margins, minus the inset at each end: a
                // child from 0 to 330 with an inset of 15 gets a divider from 15 to 315, placed
                // just below its bottom margin.
                int left = (childAt.getLeft() - layoutParams.leftMargin) + this.dividerInset;
                int right = (childAt.getRight() + layoutParams.rightMargin) - this.dividerInset;
                int bottom = childAt.getBottom() + layoutParams.bottomMargin;
                int dividerBottom = this.dividerHeight + bottom;
                this.divider.setBounds(left, bottom, right, dividerBottom);
                this.divider.draw(canvas);
            }
        }

        private void drawVertical(Canvas canvas, RecyclerView recyclerView) {
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                // Mirrors drawHorizontal: a vertical strip dividerHeight wide, just right of the
                // child's right margin and inset at top and bottom.
                int top = (childAt.getTop() - layoutParams.topMargin) + this.dividerInset;
                int bottom = (childAt.getBottom() + layoutParams.bottomMargin) - this.dividerInset;
                int right = childAt.getRight() + layoutParams.rightMargin;
                int dividerRight = this.dividerHeight + right;
                this.divider.setBounds(right, top, dividerRight, bottom);
                this.divider.draw(canvas);
            }
        }

        private int getSpanCount(RecyclerView recyclerView) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                return ((GridLayoutManager) layoutManager).getSpanCount();
            }
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
            // Marks an unsupported layout manager; isLastColumn and isLastRow return false for
            // those before spanCount is used, so -1 never reaches a modulo.
            return -1;
        }

        private boolean isLastColumn(RecyclerView recyclerView, int position, int spanCount, int itemCount) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                // With spanCount 4, positions 3, 7 and 11 return true.
                return (position + 1) % spanCount == 0;
            } else if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
                return false;
            } else {
                // For a staggered grid the test depends on orientation: one orientation uses this
                // modulo test, and the other uses the partial-last-group test that isLastRow uses
                // for grids.
                if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == 1) {
                    return (position + 1) % spanCount == 0;
                }
                return position >= itemCount - (itemCount % spanCount);
            }
        }

        private boolean isLastRow(RecyclerView recyclerView, int position, int spanCount, int itemCount) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                // With 6 items and spanCount 4, 6 - 6 % 4 = 4, so positions 4 and 5 qualify; with
                // 8 items the threshold is 8 and no position does.
                return position >= itemCount - (itemCount % spanCount);
            } else if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
                return false;
            } else {
                if (((StaggeredGridLayoutManager) layoutManager).getOrientation() == 1) {
                    return position >= itemCount - (itemCount % spanCount);
                }
                return (position + 1) % spanCount == 0;
            }
        }

        @Override
        public void getItemOffsets(Rect rect, int position, RecyclerView recyclerView) {
            int spanCount = getSpanCount(recyclerView);
            int itemCount = recyclerView.getAdapter().getItemCount();
            if (isLastRow(recyclerView, position, spanCount, itemCount)) {
                rect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
            } else if (isLastColumn(recyclerView, position, spanCount, itemCount)) {
                rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
            } else {
                rect.set(0, 0, this.divider.getIntrinsicWidth(), this.divider.getIntrinsicHeight());
            }
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
            // Both passes draw for every visible child, whatever the last-row and last-column
            // checks decided for the offsets.
            drawHorizontal(canvas, recyclerView);
            drawVertical(canvas, recyclerView);
        }
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        // Inflated without a parent, so the root's params are set right after to MATCH_PARENT
        // RelativeLayout params.
        this.rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_popup_paste_extracted, null);
        this.rootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A tap on the full-size root that lands outside any item closes the popup.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PasteExtractedPopup.this.closePopup();
            }
        });
        this.contentLayout = this.rootView.findViewById(R.id.paste_extracted_layout);
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.paste_extracted_container);
        this.adapter = new PasteAdapter();
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(viewGroup.getContext(), 4, 0, false));
        // Dividers are 1 dp thick and inset 5 dp at each end.
        recyclerView.addItemDecoration(new GridDividerDecoration(viewGroup.getContext(), -1513240, 1, 5));
        return this.rootView;
    }

    @Override
    public boolean isAvailable() {
        View view = this.rootView;
        // Available only after createView has set rootView and while that view is actually shown.
        return view != null && view.isShown();
    }

    @Override
    public boolean isDismissible() {
        // Always handles the dismiss itself by closing the popup.
        closePopup();
        return true;
    }

    @Override
    public void onIntent(Intent intent) {
        super.onIntent(intent);
        // A null intent keeps the previous list, while a missing extra sets copiedTexts to null.
        if (intent != null) {
            this.copiedTexts = intent.getStringArrayListExtra("copied_text");
        }
        List list = this.copiedTexts;
        // A null or empty list closes the popup straight away, since there is nothing to offer.
        if (list == null || list.size() == 0) {
            closePopup();
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        closePopup();
    }

    @Override
    public void onHide() {
        super.onHide();
        // Recomputes the panel's size and position from the current copiedTexts and keyboard
        // offset; updateLayout returns early if createView has not run.
        updateLayout();
    }
}

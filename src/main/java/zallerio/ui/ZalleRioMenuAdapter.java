/*
 * Binds a mixed list for the keyboard's font menu panel: ZalleRioActionItem rows bind themselves
 * and run an action, and ZalleRioItem rows show a font preview. Both kinds share ZalleRioHolder,
 * which is inflated with the LatinIME service as its context. Tapping a font either opens
 * NavigationActivity, when source is "popular", or applies the font through ZalleRioManager and
 * reloads the menu board after a delay. Subclasses hook in through onFontApplied and
 * onSelectionDone, which do nothing here.
 */
package zallerio.ui;

import app.theme.ThemeManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.zallerio.model.ZalleRioActionItem;
import com.bralerix.zallerio.model.ZalleRioItem;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.menu.model.Item;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import app.core.DensityUtils;
import app.effect2.KeyboardUtils;
import app.panel.PanelType;
import lanberen.ZalleRioManager;
import viewholder.ZalleRioHolder;

import java.util.List;

public abstract class ZalleRioMenuAdapter extends RecyclerView.Adapter {

    /**
     * Supplied by the caller and returned by getItems; each element is cast to Item when bound,
     * and a null list counts as zero items.
     */
    private final List items;
    /**
     * Only compared with "popular" to choose between opening NavigationActivity and applying the
     * font in place.
     */
    private final String source;

    private final String currentFont;

    public ZalleRioMenuAdapter(List items, String source) {
        this.items = items;
        this.source = source;
        this.currentFont = ThemeManager.getInstance().getCurrent().getName();
    }

    private void bindActionItem(final ZalleRioHolder holder, final ZalleRioActionItem item) {
        item.bind(holder);
        holder.itemView.setOnClickListener((v) -> runAction(item, holder, v));
    }

    /**
     * The item acts with the row's context first; then the IME window is hidden and the menu board
     * reloaded, and only after that is onSelectionDone called.
     */
    private void runAction(final ZalleRioActionItem item, final ZalleRioHolder holder, View v) {
        item.onClick(holder.itemView.getContext());
        // close the panel
        LatinIME.getInstance().hideWindow();
        KeyboardUtils.reloadBoard(PanelType.BOARD_MENU);
        onSelectionDone();
    }

    private void bindFontItem(final ZalleRioHolder holder, final ZalleRioItem item) {
        // Both item types share ZalleRioHolder, so the action views are hidden explicitly for font
        // rows.
        holder.previewText.setVisibility(View.VISIBLE);
        holder.actionIcon.setVisibility(View.GONE);
        holder.actionBackground.setVisibility(View.GONE);

        // A null resource leaves the preview text and selection views as last bound, and makes a
        // tap do nothing.
        final ZalleRioResouce resouce = item.getZalleRioResouce();
        ThemeManager.getInstance().getInt("colorSuggested", 0);
        holder.previewText.setTextColor(Color.WHITE);
        if (resouce != null) {
            holder.previewText.setText(resouce.getPreview());
            ZalleRioResouce currentFont = ZalleRioManager.getInstance().getCurrentFont();
            // Selection is decided by equal preview text rather than object equality.
            if (currentFont != null && !TextUtils.isEmpty(currentFont.mPreview) && currentFont.mPreview.equals(resouce.mPreview)) {
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.previewText.setBackgroundResource(R.drawable.btn_zallerio_menu_selected);
            }else {
                holder.previewText.setBackgroundResource(R.drawable.btn_zallerio_menu_unselected);
                // 1dp in pixels, used for the white outline on unselected backgrounds; the outline
                // is drawn only when the background is a GradientDrawable.
                int dividerHeight = DensityUtils.dpToPx(holder.previewText.getContext(), 1.0F);
                Drawable background = holder.previewText.getBackground();
                if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setStroke(dividerHeight, Color.WHITE);
                }

                holder.selectIcon.setVisibility(View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resouce == null) {
                    return;
                }
                if ("popular".equals(source)){
                    Context ctx = holder.previewText.getContext();
                    // The popular path does not apply the font here; it hands the preview text to
                    // NavigationActivity with the kb_cool_font_recom entry.
                    Intent intent = NavigationActivity.newIntent(ctx, "kb_cool_font_recom");
                    intent.setClass(ctx, NavigationActivity.class);
                    intent.putExtra("from_font", true);
                    intent.putExtra("cool_font_res_preview", resouce.getPreview());
                    // The context comes from views inflated with the LatinIME service, and
                    // starting an activity from a non-activity context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ctx.startActivity(intent);
                    onFontApplied(resouce);
                } else {
                    boolean apply = ZalleRioManager.getInstance().applyFont(holder.previewText.getContext(), resouce);
                    if (apply){
                        // 更新下载字形 item 状态
                        notifyDataSetChanged();
                        // The board reload runs 300 ms later, after the rebind has been requested.
                        holder.previewText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.reloadBoard(PanelType.BOARD_MENU);
                            }
                        }, 300);
                        onFontApplied(resouce);
                    }
                }
            }
        });
    }

    /**
     * Called after a font tap is handled: after NavigationActivity starts on the popular path, and
     * otherwise only when applyFont succeeded.
     */
    protected void onFontApplied(final ZalleRioResouce resouce) {

    }

    /**
     * Called last in runAction, after the window is hidden and the board reloaded.
     */
    protected void onSelectionDone() {

    }

    /**
     * An item of neither type is left unbound.
     */
    public void onBindItem(ZalleRioHolder holder, int position) {
        Item item = (Item) items.get(position);
        if (item instanceof ZalleRioActionItem) {
            bindActionItem(holder, (ZalleRioActionItem) item);
        }

        if (item instanceof ZalleRioItem) {
            bindFontItem(holder, (ZalleRioItem) item);
        }
    }

    @Override
    public ZalleRioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ZalleRioHolder.create(LayoutInflater.from(LatinIME.getInstance()), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ZalleRioHolder.
        onBindItem((ZalleRioHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List getItems() {
        return items;
    }
}

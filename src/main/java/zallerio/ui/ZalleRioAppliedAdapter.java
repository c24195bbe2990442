/*
 * Lists the default font followed by the fonts ZalleRioManager reports as added. Each row has an
 * apply button and, in edit mode, a delete icon. The constructor measures both button labels once
 * so every row's button has the same width, then builds the list through refreshItems. Applying
 * goes through ZalleRioManager, opens KeyboardTryActivity and rebinds every row so that only the
 * current font shows the applied style. Deleting removes the font from both ZalleRioManager and
 * the local list. After building or deleting, the VisibilityListener gets View.VISIBLE when the
 * list ends up empty and View.GONE otherwise, and a list with a single entry is cleared to empty
 * first.
 */
package zallerio.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.ui.KeyboardTryActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;
import app.core.DensityUtils;
import app.debug.EventExtras;
import app.debug.EventExtras.ExtraBundle;
import lanberen.ZalleRioManager;
import viewholder.EditableItemHolder;

import java.util.ArrayList;
import java.util.List;

public class ZalleRioAppliedAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Package-private and read by the click handlers; when the default font exists it is kept at
     * index 0.
     */
    ArrayList<ZalleRioResouce> items;
    /**
     * Set through setEditMode; when true it hides every apply button and shows the delete icon on
     * non-default rows.
     */
    private boolean editMode;
    private VisibilityListener listener;

    private final String applyLabel;
    private final String appliedLabel;
    /**
     * The width of the wider label at 10sp plus 16dp, computed once so that switching between the
     * apply and applied text never resizes the button. For example, labels measuring 40px and 52px
     * with 16dp at 3x density (48px) give 100px.
     */
    private final int buttonWidth;

    public ZalleRioAppliedAdapter(Context context, VisibilityListener listener) {
        items = new ArrayList<>();
        this.listener = listener;
        this.context = context;
        applyLabel = context.getResources().getString(R.string.action_apply_title);
        appliedLabel = context.getResources().getString(R.string.action_applied_title);
        // A bare Paint set to the label text size gives the text width, and the float from
        // measureText is truncated to int.
        Paint paint = new Paint();
        paint.setTextSize(DensityUtils.spToPx(context, 10.0F));
        int applyWidth = (int) paint.measureText(applyLabel);
        int appliedWidth = (int) paint.measureText(appliedLabel);
        int padding = DensityUtils.dpToPx(context, 16.0F);
        int max = Math.max(applyWidth, appliedWidth);
        buttonWidth = max + padding;
        refreshItems();
    }

    /**
     * Only called for positions inside items; the captured position is also passed to the try
     * screen when the font is applied.
     */
    private void bindItem(EditableItemHolder holder, int position) {
        final ZalleRioResouce resouce = items.get(position);
        holder.titleView.setText(resouce.getPreview());
        ZalleRioResouce currentFont = ZalleRioManager.getInstance().getCurrentFont();
        // The highlight depends on ZalleRioResouce.equals against the manager's current font, so
        // with no current font every row shows the apply style.
        if (currentFont != null && currentFont.equals(resouce)) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.sticker2_store_added_btn_bg);
            holder.addView.setBackgroundDrawable(drawable);
            holder.addView.setText(appliedLabel);
            holder.addView.setTextColor(Color.parseColor("#FF5C46FF"));
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.sticker2_store_add_btn_bg);
            holder.addView.setBackgroundDrawable(drawable);
            holder.addView.setText(applyLabel);
            holder.addView.setTextColor(Color.parseColor("#ffffff"));
        }
        // fix width
        holder.addView.setWidth(buttonWidth);
        // The default row is matched by its preview text "Default" and never offers delete; its
        // delete icon stays INVISIBLE, keeping its space, even in edit mode.
        if ("Default".equals(resouce.getPreview())){
            if (editMode) {
                holder.addView.setVisibility(View.GONE);
            } else {
                holder.addView.setVisibility(View.VISIBLE);
            }
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            if (editMode) {
                holder.addView.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setImageResource(R.drawable.menu_mine_delete);
            } else {
                holder.addView.setVisibility(View.VISIBLE);
                holder.deleteView.setVisibility(View.INVISIBLE);
            }
        }

        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When applyFont returns false, no activity starts, the rows are not rebound and
                // no event is logged.
                boolean apply = ZalleRioManager.getInstance().applyFont(context, resouce);
                if (apply){
                    holder.addView.getContext().startActivity(KeyboardTryActivity.TryIntentFactory.newIntent(
                            holder.addView.getContext(),
                            "font",
                            null,
                            position,
                            true));
                    // Rebinds every row so the previously applied font loses the applied style.
                    notifyDataSetChanged();
                    ExtraBundle extras = EventExtras.newExtras();
                    extras.putString("name", resouce.getPreview());
                    AnalyticsLogger.getInstance().logEventWithBundle("manage_cool_font_apply", extras.getBundle(), 2);
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting the font in use first switches to the font named "default". The match
                // is by preview text and uses the currentFont captured when this row was bound.
                if (currentFont != null && !TextUtils.isEmpty(currentFont.mPreview) && currentFont.mPreview.equals(resouce.mPreview)) {
                    ZalleRioManager.getInstance().applyFont(context, ZalleRioManager.getInstance().getFontByName("default"));
                }
                ExtraBundle extras = EventExtras.newExtras();
                extras.putString("name", resouce.getPreview());
                AnalyticsLogger.getInstance().logEventWithBundle("manage_cool_font_delete", extras.getBundle(), 2);
                // The font is removed from the manager first and then from the local list by
                // equality; the row disappears on the notifyDataSetChanged that follows.
                ZalleRioManager.getInstance().removeAddedFont(resouce);
                items.remove(resouce);
                // Same rule as refreshItems, where 0 is View.VISIBLE. Deleting one of two added
                // fonts leaves default plus one font, size 2, so GONE is reported. Deleting the
                // last added font leaves only default, which is cleared, and VISIBLE is reported.
                int visibility = 0;
                if (items.isEmpty()){
                    visibility = 0;
                } else {
                    if (items.size() == 1) {
                        items.clear();
                        visibility = 0;
                    } else {
                        visibility = View.GONE;
                    }
                }
                if (listener != null) {
                    listener.onVisibilityChanged(visibility);
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds items from scratch. It is called only from the constructor, so later changes in the
     * manager show up only in a new adapter.
     */
    private void refreshItems() {
        items.clear();
        List<ZalleRioResouce> addedFonts = ZalleRioManager.getInstance().getAddedFonts();
        // add default on top
        ZalleRioResouce defaultFont = ZalleRioManager.getInstance().getFontByName("default");
        if (defaultFont != null) {
            // Inserted at index 0 before addAll so that the default font always comes first.
            items.add(0, defaultFont);
        }
        items.addAll(addedFonts);
        int visibility = 0;
        if (items.isEmpty()){
            visibility = 0;
        } else {
            if (items.size() == 1) {
                items.clear();
                visibility = 0;
            } else {
                visibility = View.GONE;
            }
        }
        if (listener != null) {
            listener.onVisibilityChanged(visibility);
        }
    }

    /**
     * Receives View.VISIBLE (0) or View.GONE each time the list is rebuilt or shrinks.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(int visibility);
    }

    /**
     * Rebinds every row so the apply and delete visibility follows the new mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (!(holder instanceof EditableItemHolder)) {
            return;
        }
        if(items != null && position < items.size()) {
            bindItem((EditableItemHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the parent's context when no context is held.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.sticker_download_zallerio, parent, false);
        return new EditableItemHolder(view);
    }

    public boolean isEditMode() {
        return editMode;
    }
}

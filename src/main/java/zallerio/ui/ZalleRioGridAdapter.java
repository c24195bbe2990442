/*
 * Shows the preset fonts from ZalleRioManager in a grid, tints each preview with the theme's
 * suggested colour and marks the selected one. Tapping a cell writes its preview as the style
 * through ZalleRio, then rebinds the whole grid so the check mark moves.
 */
package zallerio.ui;

import app.theme.ThemeManager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.modularization.ZalleRio;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import lanberen.ZalleRioManager;

/**
 * Grid of preset fonts. The check mark follows the style stored by ZalleRio, not ZalleRioManager's
 * current font.
 */
public class ZalleRioGridAdapter extends RecyclerView.Adapter {

    /**
     * Positions index this array directly, and its length is the item count.
     */
    private ZalleRioResouce[] fonts;

    private Context context;

    public ZalleRioGridAdapter(Context context) {
        this.context = context;
        // The preset array is read once, so later changes in ZalleRioManager are not reflected.
        fonts = ZalleRioManager.getInstance().getPresetFonts();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.cool_font_grid_item, parent, false);
        return new GridViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        TextView previewText = (TextView) itemView.findViewById(R.id.cool_font_preview);

        // When the theme defines no colorSuggested, the fallback of 0 is a fully transparent
        // colour int.
        int color = ThemeManager.getInstance().getInt("colorSuggested", 0);
        previewText.setTextColor(color);

        View selectedView = (AppCompatImageView) itemView.findViewById(R.id.selected);
        final ZalleRioResouce resouce = fonts[position];
        previewText.setText(resouce.getPreview());

        // -- 是否已选中
        String currentZalleRioStyle = ZalleRio.getInstance().getZalleRioStyle();
        // An empty stored style counts as selecting the cell whose preview is "Default"; otherwise
        // the preview must equal the stored style exactly.
        if ((!TextUtils.isEmpty(currentZalleRioStyle) && currentZalleRioStyle.equals(resouce.getPreview()))
                || (TextUtils.isEmpty(currentZalleRioStyle) && "Default".equals(resouce.getPreview()))){
            selectedView.setVisibility(View.VISIBLE);
        } else {
            selectedView.setVisibility(View.GONE);
        }

        // -- 点击监听
        itemView.setOnClickListener((v)-> applyFont(resouce, v));
    }

    private void applyFont(ZalleRioResouce resouce, View v) {
        String currentZalleRioStyle = ZalleRio.getInstance().getZalleRioStyle();
        // Tapping the font that is already selected does nothing. With an empty or null stored
        // style, tapping Default still writes it, because "Default" equals neither.
        if (resouce.getPreview().equals(currentZalleRioStyle)){
            return;
        }
        // Apply font to board
        ZalleRio.getInstance().writeZalleRioStyle(context, resouce.getPreview(), resouce);
        // Rebinds every cell so the old selection loses its check mark.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    /**
     * Holds no view references, so the views are looked up with findViewById on every bind.
     */
    private static class GridViewHolder extends RecyclerView.ViewHolder {

        public GridViewHolder(View v) {
            super(v);
        }
    }
}

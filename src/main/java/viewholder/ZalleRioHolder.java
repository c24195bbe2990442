/*
 * RecyclerView holder that looks up a row's preview text, action background, action icon and
 * select icon once, so binding code can set them without repeating id searches.
 */
package viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class ZalleRioHolder extends RecyclerView.ViewHolder {
    public final TextView    previewText;
    public final ImageView   actionBackground;
    public final ImageView   actionIcon;
    public final ImageView   selectIcon;

    public ZalleRioHolder(View view) {
        super(view);
        previewText = (TextView) view.findViewById(R.id.tvPreview);
        actionBackground = (ImageView) view.findViewById(R.id.ivActionBg);
        actionIcon = (ImageView) view.findViewById(R.id.ivAction);
        selectIcon = (ImageView) view.findViewById(R.id.ivSelect);
    }

    /**
     * Inflates the row layout with the parent supplying layout parameters but does not attach it,
     * since RecyclerView attaches rows itself.
     */
    public static ZalleRioHolder create(LayoutInflater inflater, ViewGroup viewGroup) {
        return new ZalleRioHolder(inflater.inflate(R.layout.menu_zallerio_item, viewGroup, false));
    }
}

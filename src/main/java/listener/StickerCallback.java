package listener;

import android.view.View;

import com.bralerix.model.Sticker2;

/** Host of the sticker store list: a group's row tapped, or its detail asked for. */
public interface StickerCallback {
    void onStickerClick(View view, Sticker2.StickerGroup group);

    void onStickerDetail(View view, Sticker2.StickerGroup group, boolean selected);
}

/*
 * A guide dialog with a single positive button, whose press goes to ButtonListener.onPositive. It
 * has no auto-dismiss.
 */
package sticker.dialog;

import androidx.appcompat.app.AlertDialog;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class StickerGuideFragment extends BaseDialogFragment {

    public StickerGuideFragment() {

    }

    public static StickerGuideFragment newInstance() {
        return new StickerGuideFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialogfg_sticker2_create_sticker_guide;
    }

    @Override
    protected AlertDialog.Builder customizeBuilder(AlertDialog.Builder builder) {
        builder.setPositiveButton(
                resources.getString(R.string.sticker2_store_create_stickers_guide_btn),
                new PositiveClickListener());
        return builder;
    }
}

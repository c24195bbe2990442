/*
 * A waiting dialog with only a cancel button, whose press goes to ButtonListener.onNegative. It
 * does not dismiss itself automatically.
 */
package sticker.dialog;

import androidx.appcompat.app.AlertDialog;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class UploadWaitingFragment extends BaseDialogFragment {

    public UploadWaitingFragment() {

    }

    public static UploadWaitingFragment newInstance() {
        return new UploadWaitingFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialogfg_sticker2_upload_sticker_waiting;
    }

    @Override
    protected AlertDialog.Builder applyButtons(AlertDialog.Builder builder) {
        // Uses the activity cached in onCreate, which runs before onCreateDialog builds the
        // dialog.
        builder.setNegativeButton(activity.getResources().getString(R.string.sticker2_store_cancel), new NegativeClickListener());
        return builder;
    }
}

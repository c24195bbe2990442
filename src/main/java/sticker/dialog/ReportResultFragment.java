/*
 * Shows a result dialog with an icon and a line of text, and it closes itself two seconds after it
 * appears. A value of 0 for either resource falls back to the success icon or the success text.
 */
package sticker.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class ReportResultFragment extends BaseDialogFragment {

    public ReportResultFragment() {

    }

    /**
     * Both values are read in onBindView during onCreateDialog, so the setters must be called
     * before the dialog is created to take effect.
     */
    protected int iconRes = 0;
    protected int textRes = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.dialogfg_sticker2_detail_report_result;
    }

    @Override
    public boolean shouldAutoDismiss() {
        return true;
    }

    @Override
    public int getAutoDismissDelay() {
        // 2000 ms.
        return 2000;
    }

    @Override
    protected void onBindView(View view) {
        // The two view IDs are resolved through a different R class from the one that supplies the
        // layout and the fallback resources.
        AppCompatImageView icon = view.findViewById(sg.bigo.ads.R.id.icon);
        TextView text = (AppCompatTextView) view.findViewById(sg.bigo.ads.R.id.title);
        icon.setImageResource(iconRes == 0 ? R.drawable.sticker_2_shop_add_sucessful : iconRes);
        text.setText(resources.getString(
                textRes == 0 ? R.string.sticker2_store_sticker_detail_report_result_successful : textRes));
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTextRes(int textRes) {
        this.textRes = textRes;
    }
}

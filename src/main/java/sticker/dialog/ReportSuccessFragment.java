/*
 * A variant of the result dialog that sets the icon as a Drawable. When a custom icon resource
 * fails to load, the error is swallowed and the icon keeps whatever the layout gives it. Here the
 * unqualified R is the ads library's R class, so the app's own resources are named with their full
 * package.
 */
package sticker.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import sg.bigo.ads.R;

public class ReportSuccessFragment extends ReportResultFragment {

    public ReportSuccessFragment() {

    }

    public static ReportSuccessFragment newInstance() {
        return new ReportSuccessFragment();
    }

    @Override
    protected void onBindView(View view) {
        AppCompatImageView icon = view.findViewById(R.id.icon);
        TextView text = (AppCompatTextView) view.findViewById(R.id.title);
        // 0 means no icon was set, so the app's success drawable is used.
        if (iconRes == 0) {
            icon.setImageDrawable(view.getContext().getResources().getDrawable(
                    com.wallpapers.ai.live.icons.themes.keyboards.R.drawable.sticker_2_shop_add_sucessful));
        } else {
            // Any lookup error for the given resource is ignored, leaving the image view as the
            // layout defines it.
            try {
                icon.setImageDrawable(view.getContext().getResources().getDrawable(iconRes));
            } catch (Exception e) {}
        }
        text.setText(resources.getString(
                textRes == 0
                        ? com.wallpapers.ai.live.icons.themes.keyboards.R.string.sticker2_store_sticker_detail_report_result_successful
                        : textRes));
    }
}

/*
 * Asks the user to allow permissions before handing off to PermissionRequestActivity. bindData
 * reads PopupData slots: 0 is a required String[] of permission names, 1 the message, 2 the title,
 * and 3 an optional PermissionEventReporter. The reporter hears of the show, the allow click and
 * the deny click, and it is dropped in onHidden. Both buttons dismiss the popup after their
 * action.
 */
package app.popup2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.event.app.PermissionEventReporter;
import com.bralerix.ui.PermissionRequestActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class PermissionPopup extends BasePopup implements View.OnClickListener {

    private TextView positiveButton;
    private TextView negativeButton;
    private TextView titleText;
    private String[] permissions;
    private PermissionEventReporter reporter;

    private TextView contentText;

    @Override
    public void bindData(PopupData data) {
        // attachView calls bindData after the view is created, so contentText and titleText are
        // already set here.
        if (data == null) {
            throw new IllegalArgumentException("data can NOT be null");
        }

        Object permsObj = data.get(0);
        if (permsObj instanceof String[]) {
            permissions = (String[]) permsObj;

            // Slots 1 and 2 are cast directly, so a value that is not a String throws
            // ClassCastException, while an empty slot gives null and the TextView shows no text.
            String message = (String) data.get(1);
            contentText.setText(message);
            String title = (String) data.get(2);
            titleText.setText(title);

            Object reporterObj = data.get(3);
            // The reporter is replaced only when slot 3 holds one; otherwise it stays null,
            // because onHidden cleared it after the last show.
            if (reporterObj instanceof PermissionEventReporter) {
                reporter = (PermissionEventReporter) reporterObj;
            }
        } else {
            throw new IllegalArgumentException("data.getData(0) must be String[]");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == positiveButton) {
            //go to system permission request
            Intent intent = PermissionRequestActivity.newIntent(v.getContext(), permissions);
            // The reporter, possibly null, goes to the activity as an extra and is also told of
            // the click here.
            intent.putExtra("event_reporter", reporter);
            v.getContext().startActivity(intent);

            if (reporter != null) {
                reporter.reportAllowClick(v.getContext());
            }

            dismiss();

        } else if (v == negativeButton) {
            if (reporter != null) {
                reporter.reportDenyClick(v.getContext());
            }

            dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_popup_permission_request;
    }

    @Override
    protected void onViewCreated(Context ctx) {
        super.onViewCreated(ctx);
        contentText = contentView.findViewById(R.id.content);
        positiveButton = contentView.findViewById(R.id.positive_button);
        negativeButton = contentView.findViewById(R.id.negative_button);
        titleText = contentView.findViewById(R.id.title);
        positiveButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
        negativeButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        setInteractive(false);
    }

    @Override
    protected void onShown(ViewGroup parentView, View contentView, PopupData data) {
        super.onShown(parentView, contentView, data);
        // Reported only after the view is attached; with nothing in slot 3 no show is reported.
        if (reporter != null) {
            reporter.reportShow(parentView.getContext());
        }
    }

    @Override
    protected void onHidden(Bundle data) {
        super.onHidden(data);
        // Clearing the reporter means a reused instance reports nothing on a later show unless
        // slot 3 supplies a reporter again.
        reporter = null;
    }

    @Override
    public void release() {
        super.release();
    }
}

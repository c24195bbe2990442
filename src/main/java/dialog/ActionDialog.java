package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small modal wait dialog: a progress bar (round, or horizontal and indeterminate) beside a message. */
public class ActionDialog extends Dialog {

    ActionDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence message;
        private boolean horizontalProgress;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setHorizontalProgress(boolean horizontal) {
            this.horizontalProgress = horizontal;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public ActionDialog build() {
            ActionDialog dialog = new ActionDialog(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(horizontalProgress ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            root.setPadding(pad, pad, pad, pad);
            ProgressBar progress = horizontalProgress
                    ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                    : new ProgressBar(context);
            progress.setIndeterminate(true);
            root.addView(progress);
            if (message != null) {
                TextView text = new TextView(context);
                text.setText(message);
                text.setPadding(pad, 0, pad, 0);
                root.addView(text);
            }
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}

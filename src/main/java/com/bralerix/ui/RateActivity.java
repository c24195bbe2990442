/*
 * Hosts a single rate prompt and has no screen of its own beyond the base layout. onCreate shows a
 * dialog whose dismiss listener records the prompt as shown through RatePromptManager and finishes
 * the activity. The close, rate and feedback controls each dismiss the dialog through closeDialog
 * and log an analytics event. Rate opens the store page for this app, and feedback starts
 * FeedbackActivity. The dialog field is shared by these handlers and onBackPressed, and
 * dismissDialog clears it.
 */
package com.bralerix.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;

import app.debug.EventExtras;

import app.rate.RatePromptManager;

import app.util2.AppStoreHelper;

/**
 * Rate pop-up window
 */
public class RateActivity extends AppCompatActivity {

    private Dialog dialog = null;

    /**
     * Event names are built by joining this prefix directly to an item key with no separator, so
     * "rate_activity" + "item_show" gives "rate_activityitem_show".
     */
    private final String pageKey = "rate_activity";
    private final String closeKey = "item_close";
    private final String backKey = "item_back";
    private final String rateKey = "item_rate";
    private final String showKey = "item_show";
    /**
     * Name of the intent extra forwarded as the "source" analytics parameter; if the extra is
     * missing, getStringExtra returns null and null is logged.
     */
    private final String sourceKey = "source_from";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced only on API levels below 26; on newer devices the manifest or theme
        // decides the orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_rate);
        showRatePopup();
    }

    private void showRatePopup() {

        dialog = new Dialog(this, R.style.RateWindow);
        dialog.setContentView(R.layout.rate_popup_window);
        dialog.setCanceledOnTouchOutside(false);
        // Dismissal from any path, whether a button, closeDialog or a cancel, reaches this
        // listener, so the prompt is marked shown and the activity closes whichever control the
        // user chose.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RatePromptManager.markRatePopupShown(
                        getApplicationContext());
                finish();
            }
        });
        Window w = dialog.getWindow();
        // Without a window the method returns before show(), so no dialog appears and the activity
        // stays open on its base layout.
        if (w == null) {
            return;
        }

        final View decorView = w.getDecorView();
        if (decorView != null) {

            TextView tvContent = (TextView) decorView.findViewById(R.id.tv_content);
            tvContent.setText(getResources().getString(
                    R.string.rate_content,
                    getResources().getString(R.string.english_ime_name)));

            EventExtras.ExtraBundle testExtras = new EventExtras.ExtraBundle();
            testExtras.putString("source", getIntent().getStringExtra(sourceKey));
            AnalyticsLogger.getInstance().logEventWithBundle(pageKey + showKey, testExtras.getBundle(), 2);

            decorView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // closeDialog already triggers the dismiss listener's finish(); the explicit
                    // finish() here only repeats it.
                    closeDialog(RateActivity.this);
                    finish();
                    AnalyticsLogger.getInstance().logEvent(pageKey + closeKey, 2);
                }
            });

            decorView.findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog(RateActivity.this);
                    // The store page opened is the one for this app's own package name.
                    AppStoreHelper.openStorePage(getApplicationContext(), getApplicationContext().getPackageName());

                    Bundle params = new Bundle();
                    // The star value is fixed at 5; the dialog has no star picker whose choice
                    // reaches this bundle.
                    params.putInt("star", 5);
                    params.putString("source", getIntent().getStringExtra(sourceKey));
                    AnalyticsLogger.getInstance().logEventWithBundle(pageKey + rateKey, params, 2);
                }
            });

            TextView btnFeedback = (TextView) decorView.findViewById(R.id.btn_feedback);
            // OR-ing the underline flag into the current flags keeps any paint flags the layout
            // already set.
            btnFeedback.setPaintFlags(btnFeedback.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            decorView.findViewById(R.id.btn_feedback).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog(RateActivity.this);
                    Intent intent = new Intent(getApplicationContext(), FeedbackActivity.class);
                    // The fromkeyboard flag is passed on. When it is true, the feedback screen
                    // starts in a new, cleared task, so it becomes the only activity in that task.
                    intent.putExtra("fromkeyboard", getIntent().getBooleanExtra("fromkeyboard", false));
                    if (getIntent().getBooleanExtra("fromkeyboard", false)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    startActivity(intent);

                    EventExtras.ExtraBundle extras = new EventExtras.ExtraBundle();
                    extras.putString("enter", "Feedback");
                    // Unlike the show and rate events, this source is a fixed string and not the
                    // intent's source_from extra.
                    extras.putString("source", "downloaded_theme");
                    AnalyticsLogger.getInstance().logEventWithBundle(pageKey + "_feedback_btn", extras.getBundle(), 2);
                }
            });
        }

        dialog.show();
    }

    /**
     * Static entry point used by the anonymous listeners to dismiss this activity's dialog.
     */
    static void closeDialog(RateActivity activity) {
        activity.dismissDialog();
    }

    private void dismissDialog() {
        // The isShowing check means a repeated call does not dismiss again; the field is nulled in
        // every case.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        this.dialog = null;
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, then any dialog still showing is dismissed and the
        // back event is logged.
        super.onBackPressed();
        dismissDialog();
        AnalyticsLogger.getInstance().logEvent(pageKey + backKey, 2);
    }
}

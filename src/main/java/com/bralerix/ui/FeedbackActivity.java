/*
 * Shows a feedback dialog over a plain screen and closes the screen once the user picks an answer.
 * onCreate builds the dialog and wires every option box and its label to onClick. onClick ticks
 * the box, logs the choice as type 1 to 4 and posts the next step 100 ms later on the inherited
 * handler. Options one to three dismiss, thank the user and finish. The fourth opens an email
 * instead and sets feedbackSent, so the next onResume thanks and finishes, while onPause drops
 * pending posts. The close icon and back key close without logging.
 */
package com.bralerix.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import ads.AnalyticsLogger;

import app.debug.EventExtras;

import app.util2.MailHelper;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
public final class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Single companion instance used to build the launch intent.
     */
    public static final FeedbackCompanion companion = new FeedbackCompanion(null);
    /**
     * Created in showFeedbackDialog during onCreate. Every read below throws an
     * uninitialized-property exception if it is still null.
     */
    private Dialog feedbackDialog;

    /**
     * Option labels. Each is clickable and acts exactly like its matching box.
     */
    private TextView tvFeedbackTwo;
    private TextView tvFeedbackThree;
    private TextView tvFeedbackOne;
    private TextView tvFeedbackOther;

    /**
     * Option boxes for one, two, three and other. onClick only ever checks a box and never
     * unchecks one.
     */
    private CheckBox checkBoxOne;
    private CheckBox checkBoxTwo;
    private CheckBox checkBoxThree;
    private CheckBox checkBoxOther;
    
    /**
     * True from the moment the email is requested until DismissCallback runs. It gates both the
     * repost in onResume and the clearing in onPause.
     */
    private boolean feedbackSent;

    /**
     * One instance, reused for every post that onResume makes.
     */
    private final Function0 onDismissCallback = new DismissCallback();

    public static final class FeedbackCompanion {
        private FeedbackCompanion() {
        }

        public /* synthetic */ FeedbackCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Only builds the explicit intent; starting the activity is left to the caller.
         */
        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, FeedbackActivity.class);
        }
    }

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_feedback);
        // Builds, shows and logs the dialog. From here on feedbackDialog is set, which onDestroy,
        // onClick and the key handler all rely on.
        showFeedbackDialog();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed on destroy so it does not outlive the activity's window.
        Dialog dialog = this.feedbackDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDialog");
            dialog = null;
        }
        dialog.dismiss();
    }

    @Override protected void onPause() {
        super.onPause();
        // Runs only after the email was requested. It removes every pending callback and message
        // on the handler, including a thank-you post from onResume that has not run yet.
        if (this.feedbackSent) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // On returning after the email, the callback thanks the user, clears the flag and finishes
        // after 100 ms. If the activity pauses before then, onPause cancels the post and the next
        // resume posts it again.
        if (this.feedbackSent) {
            this.handler.postDelayed(() -> invokeCallback(this.onDismissCallback), 100L);
        }
    }

    @Override public String getPageName() {
        return "feedback";
    }

    /**
     * Dispatches clicks from the close icon, the four boxes and the four labels. A box and its
     * label share one branch, so tapping either ticks the same box and logs the same type. An id
     * that matches no branch does nothing.
     */
    @Override public void onClick(View view) {
        Dialog dialogToClose;
        Intrinsics.checkNotNullParameter(view, "view");
        CheckBox currentCheckBox = null;
        dialogToClose = null;
        int id = view.getId();
        final int IV_CLOSE = R.id.iv_close;
        final int FEEDBACK_CHECKBOX_ONE = R.id.feedback_checkbox_one;
        final int FEEDBACK_CHECKBOX_TWO = R.id.feedback_checkbox_two;
        final int FEEDBACK_CHECKBOX_THREE = R.id.feedback_checkbox_three;
        final int FEEDBACK_CHECKBOX_OTHER = R.id.feedback_checkbox_other;
        final int FEEDBACK_TV_ONE = R.id.tv_feedback_one;
        final int FEEDBACK_TV_TWO = R.id.tv_feedback_two;
        final int FEEDBACK_TV_THREE = R.id.tv_feedback_three;
        final int FEEDBACK_TV_OTHER = R.id.tv_feedback_other;

        // R ids are not constants in this build, so the views are told apart with if and else.
        if (id == IV_CLOSE) {
                // The close icon dismisses and finishes at once, with no analytics event and no
                // delay.
                Dialog dialog = this.feedbackDialog;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mDialog");
                } else {
                    dialogToClose = dialog;
                }
                dialogToClose.dismiss();
                finish();
        } else if (id == FEEDBACK_CHECKBOX_ONE || id == FEEDBACK_TV_ONE) {
                CheckBox oneBox = this.checkBoxOne;
                if (oneBox == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("checkBoxOne");
                } else {
                    currentCheckBox = oneBox;
                }
                currentCheckBox.setChecked(true);
                // Type 1 is logged before the delayed close is posted.
                trackFeedbackClick(1);
                // Closing waits 100 ms, so the ticked box stays on screen for that long first.
                scheduleDismiss();
        } else if (id == FEEDBACK_CHECKBOX_TWO || id == FEEDBACK_TV_TWO) {
                CheckBox twoBox = this.checkBoxTwo;
                if (twoBox == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("checkBoxTwo");
                } else {
                    currentCheckBox = twoBox;
                }
                currentCheckBox.setChecked(true);
                // Type 2, closed the same way as option one.
                trackFeedbackClick(2);
                scheduleDismiss();
        } else if (id == FEEDBACK_CHECKBOX_THREE || id == FEEDBACK_TV_THREE) {
                CheckBox threeBox = this.checkBoxThree;
                if (threeBox == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("checkBoxThree");
                } else {
                    currentCheckBox = threeBox;
                }
                currentCheckBox.setChecked(true);
                // Type 3, closed the same way as option one.
                trackFeedbackClick(3);
                scheduleDismiss();
        } else if (id == FEEDBACK_CHECKBOX_OTHER || id == FEEDBACK_TV_OTHER) {
                CheckBox otherBox = this.checkBoxOther;
                if (otherBox == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("checkBoxOther");
                } else {
                    currentCheckBox = otherBox;
                }
                currentCheckBox.setChecked(true);
                // The fourth option logs type 4 but does not close the dialog here. It opens the
                // email 100 ms later, and closing waits for the return in onResume.
                trackFeedbackClick(4);
                this.handler.postDelayed(() -> sendEmailFeedbackDelayed(this), 100L);
        }
    }

    private void scheduleDismiss() {
        // Posts dismissAndToast after 100 ms on the inherited handler. Options one to three share
        // this path.
        this.handler.postDelayed(() -> dismissAndToast(this), 100L);
    }

    private void sendEmailFeedback() {
        // Passes the email address and feedback title strings to the mail helper.
        MailHelper.sendEmail(this, getString(R.string.email), getString(R.string.title_feedback));
        AnalyticsLogger.getInstance().logEventWithBundle("app_menu_feedback", null, 2);
        // Set only after the helper returns and the menu event is logged. The onResume that
        // follows then posts the thank-you close.
        this.feedbackSent = true;
    }

    /**
     * Runs the close after the email. It clears feedbackSent first so a later resume will not post
     * again, then thanks the user, dismisses and finishes.
     */
    private class DismissCallback extends Lambda implements Function0 {
        public DismissCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            dismissAndFinish();
            // Returns Unit, as Kotlin Function0 callers expect.
            return Unit.INSTANCE;
        }

        private void dismissAndFinish() {
            FeedbackActivity.this.feedbackSent = false;
            Context context = FeedbackActivity.this;
            Toast.makeText(context, context.getString(R.string.thanks_for_feedback), Toast.LENGTH_SHORT).show();
            Dialog dialog = FeedbackActivity.this.feedbackDialog;
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDialog");
                dialog = null;
            }
            dialog.dismiss();
            FeedbackActivity.this.finish();
        }
    }

    private void showFeedbackDialog() {
        // Built with a themed style. The popup layout is then inflated into it, and the lookups
        // below search that layout through the decor view.
        this.feedbackDialog = new Dialog(this, R.style.RateWindow);
        this.feedbackDialog.setContentView(R.layout.feedback_popup_window);

        Dialog dialogToConfigure = this.feedbackDialog;
        if (dialogToConfigure == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDialog");
            dialogToConfigure = null;
        }
        // Touches outside the dialog do not close it. The only exits are the close icon, the back
        // key and the options.
        dialogToConfigure.setCanceledOnTouchOutside(false);

        Dialog dialogForKeys = this.feedbackDialog;
        if (dialogForKeys == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDialog");
            dialogForKeys = null;
        }
        // Key presses go to the dialog while it is showing, so the back key is handled here rather
        // than by the activity.
        dialogForKeys.setOnKeyListener((dialogInterface, keyCode, event) -> handleKeyEvent(this, dialogInterface, keyCode, event));

        Dialog dialogForWindow = this.feedbackDialog;
        if (dialogForWindow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDialog");
            dialogForWindow = null;
        }
        Window window = dialogForWindow.getWindow();
        // Throws if the dialog has no window.
        Intrinsics.checkNotNull(window);

        // Despite its name, this is the dialog's decor view, and every lookup below searches it.
        View inflater = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(inflater, "getDecorView(...)");

        inflater.findViewById(R.id.iv_close).setOnClickListener(this);

        // Each lookup is checked non-null before the cast. A missing id throws at once, and a view
        // of another type fails the cast.
        View checkBoxOneView = inflater.findViewById(R.id.feedback_checkbox_one);
        Intrinsics.checkNotNullExpressionValue(checkBoxOneView, "findViewById(...)");
        this.checkBoxOne = (CheckBox) checkBoxOneView;

        View checkBoxTwoView = inflater.findViewById(R.id.feedback_checkbox_two);
        Intrinsics.checkNotNullExpressionValue(checkBoxTwoView, "findViewById(...)");
        this.checkBoxTwo = (CheckBox) checkBoxTwoView;

        View checkBoxThreeView = inflater.findViewById(R.id.feedback_checkbox_three);
        Intrinsics.checkNotNullExpressionValue(checkBoxThreeView, "findViewById(...)");
        this.checkBoxThree = (CheckBox) checkBoxThreeView;

        View checkBoxOtherView = inflater.findViewById(R.id.feedback_checkbox_other);
        Intrinsics.checkNotNullExpressionValue(checkBoxOtherView, "findViewById(...)");
        this.checkBoxOther = (CheckBox) checkBoxOtherView;

        CheckBox checkBoxOne = this.checkBoxOne;
        if (checkBoxOne == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkBoxOne");
            checkBoxOne = null;
        }
        // All boxes and labels report to this activity's onClick.
        checkBoxOne.setOnClickListener(this);

        CheckBox checkBoxTwo = this.checkBoxTwo;
        if (checkBoxTwo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkBoxTwo");
            checkBoxTwo = null;
        }
        checkBoxTwo.setOnClickListener(this);

        CheckBox checkBoxThree = this.checkBoxThree;
        if (checkBoxThree == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkBoxThree");
            checkBoxThree = null;
        }
        checkBoxThree.setOnClickListener(this);

        CheckBox checkBoxOther = this.checkBoxOther;
        if (checkBoxOther == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkBoxOther");
            checkBoxOther = null;
        }
        checkBoxOther.setOnClickListener(this);

        View tvFeedbackOtherView = inflater.findViewById(R.id.tv_feedback_other);
        Intrinsics.checkNotNullExpressionValue(tvFeedbackOtherView, "findViewById(...)");
        this.tvFeedbackOther = (TextView) tvFeedbackOtherView;

        View tvFeedbackOneView = inflater.findViewById(R.id.tv_feedback_one);
        Intrinsics.checkNotNullExpressionValue(tvFeedbackOneView, "findViewById(...)");
        this.tvFeedbackOne = (TextView) tvFeedbackOneView;

        View tvFeedbackTwoView = inflater.findViewById(R.id.tv_feedback_two);
        Intrinsics.checkNotNullExpressionValue(tvFeedbackTwoView, "findViewById(...)");
        this.tvFeedbackTwo = (TextView) tvFeedbackTwoView;

        View tvFeedbackThreeView = inflater.findViewById(R.id.tv_feedback_three);
        Intrinsics.checkNotNullExpressionValue(tvFeedbackThreeView, "findViewById(...)");
        this.tvFeedbackThree = (TextView) tvFeedbackThreeView;

        TextView tvFeedbackOne = this.tvFeedbackOne;
        if (tvFeedbackOne == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvFeedbackOne");
            tvFeedbackOne = null;
        }
        tvFeedbackOne.setOnClickListener(this);

        TextView tvFeedbackTwo = this.tvFeedbackTwo;
        if (tvFeedbackTwo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvFeedbackTwo");
            tvFeedbackTwo = null;
        }
        tvFeedbackTwo.setOnClickListener(this);

        TextView tvFeedbackThree = this.tvFeedbackThree;
        if (tvFeedbackThree == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvFeedbackThree");
            tvFeedbackThree = null;
        }
        tvFeedbackThree.setOnClickListener(this);

        TextView tvFeedbackOther = this.tvFeedbackOther;
        if (tvFeedbackOther == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvFeedbackOther");
            tvFeedbackOther = null;
        }
        tvFeedbackOther.setOnClickListener(this);

        Dialog dialogToShow = this.feedbackDialog;
        if (dialogToShow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDialog");
            dialogToShow = null;
        }
        // The dialog becomes visible before the show event is logged.
        dialogToShow.show();
        
        trackFeedbackShow();
    }

    /**
     * For the back key, closes the dialog and the screen and returns true to consume the key. Any
     * other key returns false, so the dialog handles it normally.
     */
    private static final boolean handleKeyEvent(FeedbackActivity activity, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // 4 is the back key
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        Dialog dialog = activity.feedbackDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDialog");
            dialog = null;
        }
        dialog.dismiss();
        activity.finish();
        return true;
    }

    /**
     * Ends options one to three with a dismiss, a thank-you toast and finish. Unlike
     * DismissCallback it leaves feedbackSent alone, since the flag is still false on this path.
     */
    private static final void dismissAndToast(FeedbackActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Dialog dialog = activity.feedbackDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDialog");
            dialog = null;
        }
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.thanks_for_feedback), Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /**
     * Runs on the handler 100 ms after the fourth option is chosen.
     */
    private static final void sendEmailFeedbackDelayed(FeedbackActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.sendEmailFeedback();
    }

    /**
     * Calls the given function. The onResume post uses it to run DismissCallback.
     */
    private static final void invokeCallback(Function0 callback) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke();
    }

    private void trackFeedbackShow() {
        // Logs the show event with no extras, once per dialog built in onCreate.
        AnalyticsLogger.getInstance().logEvent("feedback_show", 2);
    }

    private void trackFeedbackClick(int type) {
        EventExtras.ExtraBundle extraBundle = new EventExtras.ExtraBundle();
        // The option number is sent as a string extra, so type 4 becomes "4" under the click
        // event.
        extraBundle.putString("type", String.valueOf(type));
        AnalyticsLogger.getInstance().logEventWithBundle("feedback_click", extraBundle.getBundle(), 2);
    }
}

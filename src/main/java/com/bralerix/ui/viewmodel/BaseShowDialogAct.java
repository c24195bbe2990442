/*
 * Base activity that gives binding-based screens two dialogs, block and report, with their
 * analytics events. Each dialog is kept in a field that serves as a guard: the field is set when
 * the dialog is built and nulled by its dismiss listener, so at most one of each exists at a time.
 * Choosing report in the block dialog dismisses it and opens the report dialog with source
 * "block". Subclasses act on the user's choice by overriding onBlocked and onReportSubmitted. Back
 * presses and onStop dismiss a showing dialog, checking block before report.
 */
package com.bralerix.ui.viewmodel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBinding;

import base.BaseBindActivity;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.AnalyticsLogger;

import unnamed.DensityUtils;

import app.debug.EventExtras;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public abstract class BaseShowDialogAct<Bind extends ViewBinding> extends BaseBindActivity<Bind> {

    /**
     * Non-null only while a report dialog exists; the report dismiss listener resets it so the
     * dialog can be shown again.
     */
    private Dialog reportDialog;

    private Dialog blockDialog;

    public final void showDesignerDialog() {
        // Only logs the event; this method builds no dialog.
        AnalyticsLogger.getInstance().logEvent("i_designer_show", 2);
    }

    public final void showBlockDialog() {
        // Returns early if the activity is finishing or a block dialog is already open, so
        // repeated calls never stack dialogs.
        if (isFinishing() || blockDialog != null) {
            return;
        }
        AnalyticsLogger.getInstance().logEvent("i_block_show", 2);

        blockDialog = new Dialog(this, R.style.DialogWindow);
        Dialog dialog = blockDialog;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // A cancel by back or outside touch leads to dismiss(), which runs the dismiss listener
        // that clears blockDialog.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                BaseShowDialogAct.onBlockDialogCancel(dialog, dialogInterface);
            }
        });
        dialog.setContentView(R.layout.block_dialog_layout);
        View view = dialog.findViewById(R.id.iv_close);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    BaseShowDialogAct.onBlockDialogCloseClick(dialog, v);
                }
            });
        }
        View blockView = dialog.findViewById(R.id.block);
        if (blockView != null) {
            blockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    BaseShowDialogAct.onBlockClick(dialog, BaseShowDialogAct.this, v);
                }
            });
        }
        dialog.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                BaseShowDialogAct.onBlockReportClick(dialog, BaseShowDialogAct.this, v);
            }
        });
        Dialog dialogForDismiss = this.blockDialog;
        if (dialogForDismiss != null) {
            // Clearing the field on dismiss reopens the guard at the top of showBlockDialog.
            dialogForDismiss.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    BaseShowDialogAct.onBlockDialogDismiss(BaseShowDialogAct.this, dialogInterface);
                }
            });
        }
        Dialog dialogToShow = this.blockDialog;
        if (dialogToShow != null) {
            dialogToShow.show();
        }
        // The window size is set only after show(); a null window leaves the theme's default size.
        Dialog shownDialog = this.blockDialog;
        Window window = shownDialog != null ? shownDialog.getWindow() : null;
        if (window == null) {
            return;
        }
        // The size is applied after show().
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static final void onBlockDialogCancel(Dialog dialog, DialogInterface dia) {
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        dialog.dismiss();
    }

    private static final void onBlockDialogCloseClick(Dialog dialog, View v) {
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        dialog.dismiss();
    }

    /**
     * The dialog is dismissed before the hook runs, so blockDialog is already cleared when a
     * subclass reacts in onBlocked.
     */
    private static final void onBlockClick(Dialog dialog, BaseShowDialogAct activity, View v) {
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        dialog.dismiss();
        activity.onBlocked();
    }

    /**
     * Dismissing the block dialog first means only one dialog is visible; showReportDialog checks
     * only reportDialog, so the open block dialog does not stop it.
     */
    private static final void onBlockReportClick(Dialog dialog, BaseShowDialogAct activity, View v) {
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        dialog.dismiss();
        activity.showReportDialog("block");
    }

    /**
     * Empty hook; subclasses override it to carry out the block.
     */
    public void onBlocked() {
    }

    private static final void onBlockDialogDismiss(BaseShowDialogAct activity, DialogInterface dia) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.blockDialog = null;
    }

    // Default-argument bridge: bit 0 of the mask means the source was omitted
    public static void showReportDialogDefault(BaseShowDialogAct baseShowDialogAct, String source, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showReportDialog");
        }
        // Bit 0 of the mask means the source was omitted, so it becomes null. Passing a non-null
        // handler always throws.
        if ((mask & 1) != 0) {
            source = null;
        }
        baseShowDialogAct.showReportDialog(source);
    }

    public final void showReportDialog(String source) {
        // Same guard as the block dialog: no report dialog is built while one exists or while the
        // activity finishes.
        if (isFinishing() || this.reportDialog != null) {
            return;
        }
        // With a source, the event carries it as a "source" parameter; without one, the plain
        // event is logged.
        if (source != null) {
            EventExtras.ExtraBundle extraBundle = new EventExtras.ExtraBundle();
            extraBundle.putString("source", source);
            AnalyticsLogger.getInstance().logEventWithBundle("i_report_show", extraBundle.getBundle(), 2);
        } else {
            AnalyticsLogger.getInstance().logEvent("i_report_show", 2);
        }
        final Dialog dialog = new Dialog(this, R.style.DialogWindow);
        this.reportDialog = dialog;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                BaseShowDialogAct.onReportDialogCancel(dialog, dialogInterface);
            }
        });
        dialog.setContentView(R.layout.report_dialog_layout);
        View view = dialog.findViewById(R.id.iv_close);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    BaseShowDialogAct.onReportDialogCloseClick(dialog, v);
                }
            });
        }
        Dialog dialogForDismiss = this.reportDialog;
        if (dialogForDismiss != null) {
            dialogForDismiss.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    BaseShowDialogAct.onReportDialogDismiss(BaseShowDialogAct.this, dialogInterface);
                }
            });
        }
        // Icon edge length in pixels for each reason's left-hand drawable.
        int iconSize = (int) DensityUtils.dpToPx(16);
        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rg);
        final TextView textView = (TextView) dialog.findViewById(R.id.report);
        int childCount = radioGroup.getChildCount();
        // -1 until a reason is first checked and the submit button is highlighted
        final Ref.IntRef index = new Ref.IntRef();
        index.element = -1;
        // Only children that are RadioButtons get the icon; other views in the group are skipped.
        for (int i = 0; i < childCount; i++) {
            View childAt = radioGroup.getChildAt(i);
            if (childAt instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) childAt;
                Drawable drawable = getDrawable(R.drawable.selector_report_style);
                if (drawable != null) {
                    // setCompoundDrawables uses the drawable's existing bounds, so they are set
                    // first as an iconSize × iconSize square.
                    drawable.setBounds(0, 0, iconSize, iconSize);
                    radioButton.setCompoundDrawables(drawable, null, null, null);
                }
            }
        }
        // Checking a reason only highlights the submit button; the chosen reason is read from the
        // group at submit time.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup group, int checkedId) {
                BaseShowDialogAct.onReasonChecked(index, textView, BaseShowDialogAct.this, group, checkedId);
            }
        });
        // If the layout has no report view, no submit listener is attached and the dialog can only
        // be closed.
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    BaseShowDialogAct.onReportSubmitClick(radioGroup, BaseShowDialogAct.this, dialog, v);
                }
            });
        }
        Dialog dialogToShow = this.reportDialog;
        if (dialogToShow != null) {
            dialogToShow.show();
        }
        Dialog shownDialog = this.reportDialog;
        Window window = shownDialog != null ? shownDialog.getWindow() : null;
        if (window == null) {
            return;
        }
        // As in the block dialog, the window fills the width and wraps its content, applied after
        // show().
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static final void onReportDialogCancel(Dialog dialog, DialogInterface dia) {
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        dialog.dismiss();
    }

    private static final void onReportDialogCloseClick(Dialog dialog, View v) {
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        dialog.dismiss();
    }

    /**
     * Empty hook; it receives the 1-based position of the checked reason, or -1 if no child
     * matched.
     */
    public void onReportSubmitted(int reportType) {
    }

    private static final void onReportDialogDismiss(BaseShowDialogAct activity, DialogInterface dia) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.reportDialog = null;
    }

    /**
     * Runs on every check change but acts once: while the index is -1 it styles the submit button
     * as active and sets the index to 0, and later changes return early. The index is never set to
     * any other value.
     */
    private static final void onReasonChecked(Ref.IntRef index, TextView textView, BaseShowDialogAct activity, RadioGroup radioGroup, int checkedId) {
        Intrinsics.checkNotNullParameter(index, "$index");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (index.element != -1) {
            return;
        }
        textView.setBackgroundResource(R.drawable.bg_report);
        textView.setTextColor(activity.getResources().getColor(sg.bigo.ads.R.color.white));
        index.element = 0;
    }

    private static final void onReportSubmitClick(RadioGroup radioGroup, BaseShowDialogAct activity, Dialog dialog, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        // An id of -1 means no reason is checked: a toast asks for a choice and the dialog stays
        // open.
        if (checkedRadioButtonId != -1) {
            int childCount = radioGroup.getChildCount();
            int reportType = -1;
            int i = 0;
            while (true) {
                if (i >= childCount) {
                    break;
                }
                // The report type is the checked child's 1-based position among all children of
                // the group. For example, checking the third child gives 3.
                if (radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(i).getId()) {
                    reportType = i + 1;
                    break;
                }
                i++;
            }
            // The hook runs, a confirmation toast is shown, and dismiss() then clears reportDialog
            // through its listener.
            activity.onReportSubmitted(reportType);
            Toast.makeText(activity, activity.getResources().getString(R.string.content_reported), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }
        Toast.makeText(activity, activity.getResources().getString(R.string.not_select_content), Toast.LENGTH_SHORT).show();
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // Back closes an open block dialog first, then an open report dialog, and falls through to
        // the default behaviour only when neither is showing.
        Dialog block = this.blockDialog;
        if (block != null && block.isShowing()) {
            block.dismiss();
            return;
        }
        Dialog report = this.reportDialog;
        if (report != null && report.isShowing()) {
            report.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override // android.app.Activity
    protected void onStop() {
        super.onStop();
        // At most one dialog is dismissed per stop: if the block dialog was showing, the method
        // returns without checking the report dialog.
        Dialog block = this.blockDialog;
        if (block != null && block.isShowing()) {
            block.dismiss();
            return;
        }
        Dialog report = this.reportDialog;
        if (report != null && report.isShowing()) {
            report.dismiss();
        }
    }
}

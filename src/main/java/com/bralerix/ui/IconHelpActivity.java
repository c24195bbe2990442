/*
 * A help screen for installing icons. It binds its layout, lets the close icon finish the screen,
 * and fills one text view with the install guide followed by a bracketed requirement note at
 * three-quarter size. The companion only starts the screen from a given activity.
 */
package com.bralerix.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import app.binding.IconHelpBinding;

import app.util2.StatusBarStyler;

import base.BaseBindActivity;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
public final class IconHelpActivity extends BaseBindActivity<IconHelpBinding> {
    public static final IconHelpCompanion companion = new IconHelpCompanion(null);
    public static final class IconHelpCompanion {

        private IconHelpCompanion() {
        }

        public /* synthetic */ IconHelpCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(Activity activityContext) {
            Intrinsics.checkNotNullParameter(activityContext, "context");
            // Uses an explicit intent with no extras, so the screen needs no input.
            activityContext.startActivity(new Intent(activityContext, IconHelpActivity.class));
        }
    }

    @Override public void setupStatusBar() {
        // Applies the shared status bar styling to this screen.
        StatusBarStyler.applyStatusBar(this);
    }

    @Override
    public IconHelpBinding createBinding() {
        // Inflated from this activity's layout inflater and checked non-null before being returned
        // as the screen's binding.
        IconHelpBinding inflate = IconHelpBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The close icon only finishes the screen; there is no logging or result.
        getBinding().closeIcon.setOnClickListener(v -> closeOnClick(this, v));
        setupGuideText();
    }

    private static final void closeOnClick(IconHelpActivity this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    private void setupGuideText() {
        String guideText = getString(R.string.install_icons_guide);
        Intrinsics.checkNotNullExpressionValue(guideText, "getString(...)");

        String requirementText = getString(R.string.feature_available_after_subscription);
        Intrinsics.checkNotNullExpressionValue(requirementText, "getString(...)");

        // 1. Build the combined text
        String combinedText = guideText + "(" + requirementText + ")";
        SpannableStringBuilder builder = new SpannableStringBuilder(combinedText);

        // 2. Define spans using ranges on the combined text
        
        // Span for the guideText (0 to guideText.length())
        builder.setSpan(
            new RelativeSizeSpan(1f),
            0,
            guideText.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Span for the bracketed requirementText (guideText.length() to end)
        builder.setSpan(
            new RelativeSizeSpan(0.75f),
            guideText.length(),
            builder.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // 3. Set the result
        getBinding().tvThree.setText(builder);
    }

    @Override
    public String getPageName() {
        return "IconHelpActivity";
    }
}

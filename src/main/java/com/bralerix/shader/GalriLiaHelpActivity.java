/*
 * Shows a help screen whose tip line explains unlocking wallpapers. onCreate calls setupViews,
 * which wires the close button to finish and builds the tip from two string resources. The second
 * string is sized by the font_size dimension, while the first keeps the text view's own size.
 * Companion.start launches the screen with an Intent that carries no extras, and logs nothing.
 */
package com.bralerix.shader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import base.BaseBindActivity;

import app.binding.GalriLiaHelpBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.util2.StatusBarStyler;

public final class GalriLiaHelpActivity extends BaseBindActivity<GalriLiaHelpBinding> {
    public static final Companion Companion = new Companion(null);

    private final void setupViews() {
        final GalriLiaHelpActivity activity = this;
        // Tapping close just finishes the activity, so no result is returned to the caller.
        getBinding().closeButton.setOnClickListener(view -> onCloseClick(activity, view));
        String string = getString(R.string.click_and_unlock_wallpapers);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String string2 = getString(R.string.free_to_subscribers);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // The subscriber note is shown in its own font size after the main tip text.
        SpannableString spannableString = new SpannableString(string2);
        // The span runs from 0 to the note's own length, so a 12-character note is sized over
        // 0..12. AbsoluteSizeSpan with a single int treats the dimension as pixels, and
        // getDimensionPixelSize has already converted the resource to pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size)), 0, spannableString.length(), 0);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The main tip goes first, then the styled note. No separator is added, so any space
        // between them must come from the string resources.
        spannableStringBuilder.append(string);
        // Appending the SpannableString keeps its size span, so only the note's characters change
        // size.
        spannableStringBuilder.append(spannableString);
        getBinding().tipOneText.setText(spannableStringBuilder);
    }

    private static final void onCloseClick(GalriLiaHelpActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    @Override
    public String getPageName() {
        return "GalriLiaHelpActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are set up only after super.onCreate has run.
        setupViews();
    }

    @Override
    public GalriLiaHelpBinding createBinding() {
        GalriLiaHelpBinding inflate = GalriLiaHelpBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return inflate;
    }

    @Override
    public void setupStatusBar() {
        StatusBarStyler.applyStatusBar(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(Activity context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The activity is started from the given context, with no flags and no analytics call.
            context.startActivity(new Intent(context, GalriLiaHelpActivity.class));
        }
    }
}

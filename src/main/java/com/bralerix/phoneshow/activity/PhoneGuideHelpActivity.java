/*
 * Help screen whose note text gets its leading label in bold, with a close button that finishes
 * it. Launching logs "call_guide_enter" with the caller's source and then starts the activity. The
 * source goes only to analytics, not into the intent.
 */
package com.bralerix.phoneshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import ads.AnalyticsLogger;

import app.binding.PhoneHelpBinding;
import app.debug.EventExtras;
import app.util2.StatusBarStyler;

import base.BaseBindActivity;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PhoneGuideHelpActivity extends BaseBindActivity<PhoneHelpBinding> {
  public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

  public static final class Companion {
    private Companion() {
    }

    /**
     * The event is logged before startActivity is called.
     */
    public static void launch(Activity context, String source) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(source, "source");
      EventExtras.ExtraBundle extras = new EventExtras.ExtraBundle();
      extras.putString("source", source);
      AnalyticsLogger.getInstance().logEventWithBundle("call_guide_enter", extras.getBundle(), 2);
      context.startActivity(new Intent(context, PhoneGuideHelpActivity.class));
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  private final void setupCallPermissionNote() {
    // The resource text must contain ':'. If it has none, indexOf gives -1 and setSpan rejects the
    // negative end. For "Note: allow calls" the span is [0, 4), which bolds "Note".
    String string = this.getString(R.string.note_phone_call_permissions);
    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
    SpannableString spannableString = new SpannableString(string);
    // bold the text before the ':'
    int colon = string.indexOf(":");
    // The span covers [0, colon).
    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, colon, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    (this.getBinding()).helpNote.setText(spannableString);
    PhoneGuideHelpActivity activity = this;
    (this.getBinding()).ivClose
        .setOnClickListener((view) -> setupCallPermissionNote$lambda$1(activity, view));
  }

  /**
   * Close just finishes the screen, with no ad or event on exit.
   */
  private static final void setupCallPermissionNote$lambda$1(PhoneGuideHelpActivity activity, View it) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    activity.finish();
  }

  @Override
  public void setupStatusBar() {
    StatusBarStyler.applyStatusBar(this);
  }

  @Override
  public String getPageName() {
    return "PhoneGuideHelpActivity";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // All view setup happens once, after super.onCreate has the binding ready.
    this.setupCallPermissionNote();
  }

  @Override
  public PhoneHelpBinding createBinding() {
    PhoneHelpBinding inflate = PhoneHelpBinding.inflate(this.getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
    return inflate;
  }
}

/*
 * Shows a help screen about chat wallpapers that the user can only close. Callers open it through
 * the static start or Companion.start, which logs an analytics event and then launches the
 * activity with a plain Intent. The binding comes from createBinding, and onCreate attaches the
 * close listener after super.onCreate returns.
 */
package com.bralerix.shader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ads.AnalyticsLogger;

import base.BaseBindActivity;

import app.binding.ChatWallpaperHelpBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.util2.StatusBarStyler;

public final class ChatWallpaperHelpActivity extends BaseBindActivity<ChatWallpaperHelpBinding> {
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers call start on the class. */
    public static void start(Activity context) {
        // Delegates to the companion, so both entry points log the same event before launching.
        Companion.start(context);
    }

    private static final void onCloseClick(ChatWallpaperHelpActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    @Override
    public String getPageName() {
        return "ChatWallpaperHelpActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ChatWallpaperHelpActivity activity = this;
        // Closing only finishes this activity, which returns to whichever screen started it.
        getBinding().closeIcon.setOnClickListener(view -> onCloseClick(activity, view));
    }

    @Override
    public ChatWallpaperHelpBinding createBinding() {
        ChatWallpaperHelpBinding inflate = ChatWallpaperHelpBinding.inflate(getLayoutInflater());
        // Throws if inflate returned null, so createBinding never hands back a null binding.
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
            // The event is logged on every request, before startActivity runs, with 2 passed
            // exactly as written.
            AnalyticsLogger.getInstance().logEvent("wallpaper_theme_chat_guide", 2);
            context.startActivity(new Intent(context, ChatWallpaperHelpActivity.class));
        }
    }
}

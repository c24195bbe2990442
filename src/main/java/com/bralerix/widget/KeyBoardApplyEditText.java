/*
 * Edit text that watches the back key before the input method handles it. When the current
 * activity, found by simple class name through ActivityStack, is one of five listed screens and
 * more than 100 ms have passed since the last handled back, it records the time and calls the back
 * listener. For StaticCustomWallpaperActivity it then consumes the key; for the others the key
 * still goes on to the superclass.
 */
package com.bralerix.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.text.StringsKt;
import app.util2.ActivityStack;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
public final class KeyBoardApplyEditText extends AppCompatEditText {
    private long lastCallTime;
    private BackListener backListener;

    public KeyBoardApplyEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Starting at construction time means a back press within 100 ms of creation is ignored.
        this.lastCallTime = System.currentTimeMillis();
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final long getLastCallTime() {
        return this.lastCallTime;
    }

    public final BackListener getOnBackListener() {
        return this.backListener;
    }

    @Override
    public boolean onKeyPreIme(int i, KeyEvent keyEvent) {
        // KEYCODE_BACK
        if (i == 4) {
            Activity currentActivity = ActivityStack.getCurrentActivity();
            String simpleName = currentActivity != null ? currentActivity.getClass().getSimpleName() : null;
            // The key action is not checked, so the down and up of one press both arrive here;
            // when they come within 100 ms only the first is handled. Matching is by simple class
            // name, so renaming one of these activities drops it from the list.
            if (simpleName != null && CollectionsKt.listOf(new String[]{"KeyboardApplyActivity", "CustomizeThemeSaveActivity", "CustomizeManagementKeyboardActivity", "KeyboardNewTryActivity", "StaticCustomWallpaperActivity"}).contains(simpleName) && System.currentTimeMillis() - this.lastCallTime > 100) {
                this.lastCallTime = System.currentTimeMillis();
                BackListener backListener = this.backListener;
                if (backListener != null) {
                    backListener.onBack();
                }
                // Case-sensitive match; returning true keeps the key from the superclass on this
                // screen only.
                if (StringsKt.equals(simpleName, "StaticCustomWallpaperActivity", false)) {
                    return true;
                }
            }
        }
        return super.onKeyPreIme(i, keyEvent);
    }

    public final void setLastCallTime(long j) {
        this.lastCallTime = j;
    }

    public final void setOnBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public interface BackListener {
        void onBack();
    }
}

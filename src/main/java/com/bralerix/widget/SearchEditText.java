package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field inside the keyboard (the search bar): the keyboard types into it through the
 * connection it hands out, in place of the app's editor (InputSession.attachSearchEditor).
 */
public class SearchEditText extends AppCompatEditText {
    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The connection the keyboard types through; the field fills in its own EditorInfo when none is given. */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs != null ? outAttrs : new EditorInfo());
    }

    /** What the keyboard starts input with while it types into this field. */
    public EditorInfo getEditInfo() {
        EditorInfo info = new EditorInfo();
        info.inputType = getInputType();
        info.imeOptions = getImeOptions();
        info.fieldId = getId();
        info.packageName = getContext().getPackageName();
        info.initialSelStart = getSelectionStart();
        info.initialSelEnd = getSelectionEnd();
        return info;
    }
}

package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Key preview bubble text. Callers size it with layout constants (measure(WRAP_CONTENT,
 * WRAP_CONTENT)) instead of measure specs; those are read as "as large as the text needs".
 */
public class MeasureSensitiveTextView extends AppCompatTextView {

    public MeasureSensitiveTextView(Context context) {
        super(context);
    }

    public MeasureSensitiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(toSpec(widthMeasureSpec), toSpec(heightMeasureSpec));
    }

    private static int toSpec(int spec) {
        if (spec == ViewGroup.LayoutParams.WRAP_CONTENT || spec == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        return spec;
    }
}

package com.bralerix.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/** A TextView whose height follows its width by a ratio (height = width * ratio); 0 leaves it free. */
public class RatioTextView extends TextView {
    private float ratio;

    public RatioTextView(Context context) {
        super(context);
    }

    public RatioTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    /**
     * Up to this size: a cell's words (an emoticon of several characters) shrink to stand on one line.
     * Their trailing spaces (typed with them, but not seen) are not laid out, so what is drawn is fitted and centred.
     */
    @Override
    public void setTextSize(int unit, float size) {
        setMaxLines(1);
        setTransformationMethod(new TrailingSpacesHidden());
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 1, Math.max(2, Math.round(size)), 1, unit);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0f) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.round(width * ratio), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static class TrailingSpacesHidden implements TransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            int end = source.length();
            while (end > 0 && source.charAt(end - 1) == ' ') {
                end--;
            }
            return source.subSequence(0, end);
        }

        @Override
        public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        }
    }
}

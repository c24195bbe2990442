package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;

import app.effect2.TaldaLiaViews;

import java.util.List;

/**
 * The fun panel's bottom bar: one equal-width button a FunModel, each bound to its action.
 */
public class FunBottomView extends LinearLayout {

    public FunBottomView(Context context) {
        this(context, null);
    }

    public FunBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setFunModels(List funModels) {
        removeAllViews();
        if (funModels == null) {
            return;
        }
        for (Object item : funModels) {
            FunModel model = (FunModel) item;
            View button = TaldaLiaViews.createSyneZoView(model, getContext());
            addView(button);
            TaldaLiaViews.bindFunAction(button, model);
        }
    }
}

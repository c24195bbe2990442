package com.bralerix.widget;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/** Shows a loading animation while it plays, and stops and hides it. */
public final class LottieHelper {
    private LottieHelper() {
    }

    public static void showLoading(LottieAnimationView view) {
        view.setVisibility(View.VISIBLE);
        view.playAnimation();
    }

    public static void hideLoading(LottieAnimationView view) {
        view.cancelAnimation();
        view.setVisibility(View.GONE);
    }
}

/*
 * Builds a holder for the success row whose text is painted with a two-color linear gradient. The
 * constructor only stores the binding, and the gradient is set up in Companion.create. That method
 * inflates the binding and sizes a gradient to the text's measured width and text size. It then
 * installs the gradient as the text paint's shader and wraps the binding.
 */
package app.ui.holder;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.WallpaperSuccessBinding;

public final class GradientTextHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();

    @NonNull
    private final WallpaperSuccessBinding binding;

    public GradientTextHolder(@NonNull WallpaperSuccessBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static final class Companion {
        private Companion() {}

        @NonNull
        public GradientTextHolder create(@NonNull ViewGroup parent) {
            var binding = WallpaperSuccessBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );

            int[] gradientColors = {
                    Color.parseColor("#FF5EA2FF"),
                    Color.parseColor("#FFBA6AFF")
            };
            float[] gradientPositions = {0f, 1f}; // color stop
            AppCompatTextView tvSuccess = binding.tvSuccess;
            // The width comes from the text present at inflation, so text set later keeps this
            // gradient span; past its end the CLAMP mode repeats the last color.
            float textWidth = tvSuccess.getPaint().measureText(tvSuccess.getText().toString());
            float textHeight = tvSuccess.getTextSize();
            // The gradient runs diagonally from the origin to (textWidth, textHeight), with the
            // first color at position 0 and the second at position 1.
            LinearGradient linearGradient = new LinearGradient(0, 0, textWidth, textHeight, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
            tvSuccess.getPaint().setShader(linearGradient);

            return new GradientTextHolder(binding);
        }
    }
}

package preview;

import android.view.View;

import app.binding.ItemButtonBinding;

import com.bralerix.phoneshow.model.Button;

import mr.z_2;

import yr.l_2;

import zr.m_2;
import zr.n_2;

/**
 * Retry action: puts the row back into its loading state and reloads both images for the same
 * Button.
 */
final class ButtonClickListener extends n_2 implements l_2 {
    final ItemButtonBinding binding;
    final ButtonItemProvider provider;
    final Button button;

    ButtonClickListener(ItemButtonBinding binding, ButtonItemProvider provider, Button button) {
        super(1);
        this.binding = binding;
        this.provider = provider;
        this.button = button;
    }

    public final void onClick(View it) {
        m_2.f(it, "it");
        binding.retryIcon.setVisibility(View.GONE);
        binding.loadProgress.setVisibility(View.VISIBLE);
        binding.loadProgress.playAnimation();
        ButtonItemProvider.reloadImages(provider, button, binding);
    }

    @Override
    public Object c(Object view) {
        onClick((View) view);
        return z_2.a;
    }
}

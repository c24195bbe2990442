/*
 * Declares the data-binding type for the keyboard sound try-out screen, exposing its ad container,
 * text input, label, start and stop icons, seek bar and a background view. A generated subclass
 * supplies setClickListener. The inflate helpers load the layout through ViewDataBinding with no
 * parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class KeyboardSoundTryBinding extends ViewDataBinding {
    public final View background;
    public final AdContainerFrameLayout adContainer;
    public final AppCompatEditText editText;
    public final AppCompatTextView labelText;
    public final AppCompatImageView startIcon;
    public final AppCompatImageView stopIcon;
    public final SeekBar seekBar;
    /**
     * Holds the listener last given to setClickListener; the subclass stores it here so that its
     * bindings can read it.
     */
    protected View.OnClickListener clickListener;

    /**
     * The int is handed to ViewDataBinding unchanged, and the background view comes last in the
     * parameter list even though its field is declared first.
     */
    protected KeyboardSoundTryBinding(Object obj, View view, int i, AdContainerFrameLayout adContainerFrameLayout, AppCompatEditText appCompatEditText, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, SeekBar seekBar, View view2) {
        super(obj, view, i);
        this.adContainer = adContainerFrameLayout;
        this.editText = appCompatEditText;
        this.labelText = appCompatTextView;
        this.startIcon = appCompatImageView;
        this.stopIcon = appCompatImageView2;
        this.seekBar = seekBar;
        this.background = view2;
    }

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public static KeyboardSoundTryBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        // The default component is fetched but not used; null is passed as the component.
        return inflateInternal(layoutInflater, null);
    }

    public static KeyboardSoundTryBinding inflateInternal(LayoutInflater layoutInflater, Object obj) {
        // With a null parent and no attachment, the root gets no parent layout params; the cast
        // relies on the runtime mapping this layout to a KeyboardSoundTryBinding subclass.
        return (KeyboardSoundTryBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_keyboard_sound_try, null, false, obj);
    }
}

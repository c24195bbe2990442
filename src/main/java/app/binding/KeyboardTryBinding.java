package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class KeyboardTryBinding extends ViewDataBinding {
    
	
	public final com.bralerix.widget.AdContainerKbFrameLayout adContainer;
	
	protected boolean soundEnabled;
	
	@Nullable
	public final androidx.appcompat.widget.AppCompatEditText tryEditText;
	
	@Nullable
	public final androidx.appcompat.widget.AppCompatImageView tryImageView;
	
	@Nullable
	public final ImageView imageView;
	
	@Nullable
	public final androidx.appcompat.widget.AppCompatImageView volumeIcon;
	
	protected android.view.View.OnClickListener clickListener;
	
	@Nullable
	public final android.widget.TextView titleText;
	
	@Nullable
	public final android.view.View divider;
	
	protected KeyboardTryBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralerix.widget.AdContainerKbFrameLayout adContainer, @Nullable androidx.appcompat.widget.AppCompatEditText tryEditText, @Nullable androidx.appcompat.widget.AppCompatImageView tryImageView, @Nullable ImageView imageView, @Nullable androidx.appcompat.widget.AppCompatImageView volumeIcon, @Nullable android.widget.TextView titleText, @Nullable android.view.View divider) {
	        super(_bindingComponent, _root, _localFieldCount);
	        this.adContainer = adContainer;
	        this.tryEditText = tryEditText;
	        this.tryImageView = tryImageView;
	        this.imageView = imageView;
	        this.volumeIcon = volumeIcon;
	        this.titleText = titleText;
	        this.divider = divider;
	}
	
	/**
	 * Implemented by the generated subclass. The protected fields above hold the values it binds.
	 */
	public abstract void setSoundEnabled(boolean soundEnabled);
	public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
	
	
	@NonNull
	public static KeyboardTryBinding inflate(@NonNull LayoutInflater inflater) {
		DataBindingUtil.getDefaultComponent();
		return inflateWithComponent(inflater, null);
	}
	
	@Nullable
	public static KeyboardTryBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// No parent is given, so the root's layout params are dropped. The result is declared
		// @Nullable, so callers should check it.
		return (KeyboardTryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_keyboard_try, null, false, component);
	}
	
}

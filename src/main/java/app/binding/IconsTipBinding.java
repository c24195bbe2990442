/*
 * Abstract data binding for the icons_tip layout that declares no views or variables of its own
 * and only offers static factories that inflate the layout through
 * ViewDataBinding.inflateInternal.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class IconsTipBinding extends ViewDataBinding {
    
	protected IconsTipBinding(Object _bindingComponent, View _root, int _localFieldCount) {
	        super(_bindingComponent, _root, _localFieldCount);
	}
	
	
	
	public static IconsTipBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// The value read here is not passed on; inflation continues with a null component.
		DataBindingUtil.getDefaultComponent();
		return inflateWithComponent(inflater, root, attachToRoot, null);
	}
	
	
	public static IconsTipBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
		// The cast throws ClassCastException if the binding created for this layout is not an
		// IconsTipBinding.
		return (IconsTipBinding)ViewDataBinding.inflateInternal(inflater, R.layout.icons_tip, root, attachToRoot, _bindingComponent);
	}
	
}

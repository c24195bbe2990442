/*
 * View binding for activity_wallpapers that finds a close button and a RecyclerView under a
 * ConstraintLayout root. inflate adds the root to the parent only when asked and then calls bind.
 * bind checks iv_close before moreRV and returns the binding or throws NullPointerException naming
 * the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class WallpapersActivityBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	
	/**
	 * Bound to id iv_close.
	 */
	@NonNull
	public final AppCompatImageView closeButton;
	
	/**
	 * Bound to id moreRV.
	 */
	@NonNull
	public final RecyclerView moreRecycler;
	
	private WallpapersActivityBinding(@NonNull final ConstraintLayout rootView, @NonNull final AppCompatImageView closeButton, @NonNull final RecyclerView moreRecycler) {
	        this.rootView = rootView;
	        this.closeButton = closeButton;
	        this.moreRecycler = moreRecycler;
	}
	
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}
	
	@NonNull
	public static WallpapersActivityBinding inflate(@NonNull final LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static WallpapersActivityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
		final View root = inflater.inflate(R.layout.activity_wallpapers, parent, false);
		if (attachToParent) {
			// parent must be non-null when attachToParent is true, or this throws
			// NullPointerException.
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static WallpapersActivityBinding bind(@NonNull final View rootView) {
		int id;
		// id is set before each lookup so the throw after the block reports the view that was
		// absent; for example, if only moreRV is missing, the message names moreRV.
		missingId: {
			id = R.id.iv_close;
			final AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
			if (closeButton == null) {
				break missingId;
			}
			
			id = R.id.moreRV;
			final RecyclerView moreRecycler = ViewBindings.findChildViewById(rootView, id);
			if (moreRecycler == null) {
				break missingId;
			}
			
			// Throws ClassCastException if rootView is not a ConstraintLayout.
			return new WallpapersActivityBinding((ConstraintLayout) rootView, closeButton, moreRecycler);
		}
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

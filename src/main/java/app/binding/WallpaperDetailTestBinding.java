/*
 * View binding for the wallpaper_detail_test layout that resolves seventeen child views under a
 * ConstraintLayout root into final fields. inflate creates the tree unattached, adds it to the
 * parent on request and passes it to bind. bind walks the ids in a fixed order and either
 * constructs the binding or throws NullPointerException naming the first id it could not find.
 * Nothing is observed or rebound after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdViewLayout;
import com.bralerix.widget.RatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class WallpaperDetailTestBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	
	@NonNull
	public final AdViewLayout adLayout;
	
	@NonNull
	public final TextView applyText;
	
	@NonNull
	public final ImageView backIcon;
	
	@NonNull
	public final ImageView contentArrow;
	
	@NonNull
	public final TextView contentAuthor;
	
	@NonNull
	public final TextView contentBlock;
	
	@NonNull
	public final ImageView contentInfo;
	
	@NonNull
	public final LinearLayout contentLayout;
	
	@NonNull
	public final View contentMask;
	
	@NonNull
	public final TextView contentReport;
	
	@NonNull
	public final LottieAnimationView diyEnterProgress;
	
	/**
	 * Bound to id fl_ad_container and typed as CardView, so the layout must place a CardView under
	 * that id.
	 */
	@NonNull
	public final CardView adContainer;
	
	@NonNull
	public final CardView previewCard;
	
	/**
	 * Bound to id previewIV.
	 */
	@NonNull
	public final RatioImageView previewImage;
	
	/**
	 * Bound to id tv_ad_loading.
	 */
	@NonNull
	public final TextView loadingText;
	
	@NonNull
	public final FrameLayout unlockWallpaper;
	
	/**
	 * Bound to id wallpaper_bg as a plain View, so only View methods are available without a cast.
	 */
	@NonNull
	public final View wallpaperBg;
	
	/**
	 * Private so the only way in is bind, after every lookup has succeeded.
	 */
	private WallpaperDetailTestBinding(@NonNull final ConstraintLayout rootView, @NonNull final AdViewLayout adLayout, @NonNull final TextView applyText, @NonNull final ImageView backIcon, @NonNull final ImageView contentArrow, @NonNull final TextView contentAuthor, @NonNull final TextView contentBlock, @NonNull final ImageView contentInfo, @NonNull final LinearLayout contentLayout, @NonNull final View contentMask, @NonNull final TextView contentReport, @NonNull final LottieAnimationView diyEnterProgress, @NonNull final CardView adContainer, @NonNull final CardView previewCard, @NonNull final RatioImageView previewImage, @NonNull final TextView loadingText, @NonNull final FrameLayout unlockWallpaper, @NonNull final View wallpaperBg) {
	        this.rootView = rootView;
	        this.adLayout = adLayout;
	        this.applyText = applyText;
	        this.backIcon = backIcon;
	        this.contentArrow = contentArrow;
	        this.contentAuthor = contentAuthor;
	        this.contentBlock = contentBlock;
	        this.contentInfo = contentInfo;
	        this.contentLayout = contentLayout;
	        this.contentMask = contentMask;
	        this.contentReport = contentReport;
	        this.diyEnterProgress = diyEnterProgress;
	        this.adContainer = adContainer;
	        this.previewCard = previewCard;
	        this.previewImage = previewImage;
	        this.loadingText = loadingText;
	        this.unlockWallpaper = unlockWallpaper;
	        this.wallpaperBg = wallpaperBg;
	}
	
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		// The same object bind received, already cast to ConstraintLayout.
		return rootView;
	}
	
	@NonNull
	public static WallpaperDetailTestBinding inflate(@NonNull final LayoutInflater inflater) {
		// Passes a null parent with attach false, so the root comes back detached.
		return inflate(inflater, null, false);
	}
	
	@NonNull
	public static WallpaperDetailTestBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
		// attachToRoot is always false here; attaching is done below so that bind runs on the root
		// either way.
		final View root = inflater.inflate(R.layout.wallpaper_detail_test, parent, false);
		if (attachToParent) {
			// A true attachToParent with a null parent throws NullPointerException here.
			parent.addView(root);
		}
		return bind(root);
	}
	
	@NonNull
	public static WallpaperDetailTestBinding bind(@NonNull final View rootView) {
		int id;
		// id is assigned before each search, so breaking out leaves it pointing at the missing
		// view. With several views absent, only the earliest in this order is reported.
		missingId: {
			id = R.id.ad_layout;
			// A null result means no view with this id was found under rootView; a view of another
			// class under the id throws ClassCastException on assignment instead.
			final AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
			if (adLayout == null) {
				break missingId;
			}
			
			id = R.id.applyTV;
			final TextView applyText = ViewBindings.findChildViewById(rootView, id);
			if (applyText == null) {
				break missingId;
			}
			
			id = R.id.backIV;
			final ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
			if (backIcon == null) {
				break missingId;
			}
			
			id = R.id.content_arrow;
			final ImageView contentArrow = ViewBindings.findChildViewById(rootView, id);
			if (contentArrow == null) {
				break missingId;
			}
			
			id = R.id.content_author;
			final TextView contentAuthor = ViewBindings.findChildViewById(rootView, id);
			if (contentAuthor == null) {
				break missingId;
			}
			
			id = R.id.content_block;
			final TextView contentBlock = ViewBindings.findChildViewById(rootView, id);
			if (contentBlock == null) {
				break missingId;
			}
			
			id = R.id.content_info;
			final ImageView contentInfo = ViewBindings.findChildViewById(rootView, id);
			if (contentInfo == null) {
				break missingId;
			}
			
			id = R.id.content_layout;
			final LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}
			
			id = R.id.content_mask;
			final View contentMask = ViewBindings.findChildViewById(rootView, id);
			if (contentMask == null) {
				break missingId;
			}
			
			id = R.id.content_report;
			final TextView contentReport = ViewBindings.findChildViewById(rootView, id);
			if (contentReport == null) {
				break missingId;
			}
			
			id = R.id.diy_enter_progress;
			final LottieAnimationView diyEnterProgress = ViewBindings.findChildViewById(rootView, id);
			if (diyEnterProgress == null) {
				break missingId;
			}
			
			id = R.id.fl_ad_container;
			final CardView adContainer = ViewBindings.findChildViewById(rootView, id);
			if (adContainer == null) {
				break missingId;
			}
			
			id = R.id.previewCard;
			final CardView previewCard = ViewBindings.findChildViewById(rootView, id);
			if (previewCard == null) {
				break missingId;
			}
			
			id = R.id.previewIV;
			final RatioImageView previewImage = ViewBindings.findChildViewById(rootView, id);
			if (previewImage == null) {
				break missingId;
			}
			
			id = R.id.tv_ad_loading;
			final TextView loadingText = ViewBindings.findChildViewById(rootView, id);
			if (loadingText == null) {
				break missingId;
			}
			
			id = R.id.unlock_wallpaper;
			final FrameLayout unlockWallpaper = ViewBindings.findChildViewById(rootView, id);
			if (unlockWallpaper == null) {
				break missingId;
			}
			
			id = R.id.wallpaper_bg;
			final View wallpaperBg = ViewBindings.findChildViewById(rootView, id);
			if (wallpaperBg == null) {
				break missingId;
			}
			
			// Casting rootView throws ClassCastException unless the inflated root is a
			// ConstraintLayout.
			return new WallpaperDetailTestBinding((ConstraintLayout) rootView, adLayout, applyText, backIcon, contentArrow, contentAuthor, contentBlock, contentInfo, contentLayout, contentMask, contentReport, diyEnterProgress, adContainer, previewCard, previewImage, loadingText, unlockWallpaper, wallpaperBg);
		}
		// Example: with wallpaper_bg missing, every earlier lookup succeeds, the last check
		// breaks, and the message names the wallpaper_bg resource entry.
		final String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}

/*
 * Abstract data-binding class for the activity_terms_content layout: fourteen views sit in final
 * fields set by the constructor, and four values (a click listener, a visibility flag, a label and
 * a progress number) have protected fields and abstract setters that a concrete subclass
 * implements. The inflate methods never take a parent, so the tree is always created detached, and
 * the returned object is whatever inflateInternal builds for the layout, cast to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.widget.AdContainerFrameLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class TermsContentBinding extends ViewDataBinding {
  @NonNull
  public final AdContainerFrameLayout adContainer;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView saveButton;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final AppCompatTextView actionText;

  protected View.OnClickListener mClickListener;

  @NonNull
  public final AppCompatTextView titleText;

  protected boolean mVisible;

  protected String mLabel;

  protected int mProgress;

  /**
   * Views arrive in the constructor's own order, which differs from the field declaration order;
   * subclasses must match this sequence.
   */
  protected TermsContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdContainerFrameLayout adContainer, AppCompatImageView backButton,
      AppCompatImageView saveButton, AppCompatImageView moreButton, ProgressBar progressBar,
      LottieAnimationView loadingAnimation, RecyclerView contentList,
      NestedScrollView scrollContainer, AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatTextView descriptionText, AppCompatTextView actionText,
      AppCompatTextView footerText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.moreButton = moreButton;
    this.progressBar = progressBar;
    this.loadingAnimation = loadingAnimation;
    this.contentList = contentList;
    this.scrollContainer = scrollContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.actionText = actionText;
    this.footerText = footerText;
    this.divider = divider;
  }

  /**
   * Abstract, so the concrete subclass decides how the listener is stored and applied.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setVisible(boolean visible);

  public abstract void setLabel(@Nullable String label);

  /**
   * Takes a plain int; any range limits are up to the implementing subclass.
   */
  public abstract void setProgress(int progress);

  @NonNull
  public static TermsContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is fetched and discarded; null is passed on as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static TermsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null and attachToRoot false, so the inflated root has no parent and no
    // parent-derived layout params.
    return (TermsContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_terms_content, null, false, component);
  }
}

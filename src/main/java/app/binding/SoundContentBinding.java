/*
 * Declares the sound content screen binding: fifteen view fields plus four layout variables,
 * stored in protected fields and set through abstract setters. The variables are progress,
 * visible, click listener and text. Each setter records its value and schedules a rebind in the
 * implementing class, which later pushes the values into views, so a view read straight after a
 * setter may still show the old state. Inflation always happens without a parent, leaving the
 * caller to attach getRoot().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralerix.widget.AdContainerFrameLayout;
import com.bralerix.widget.RoundedRatioImageView;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public abstract class SoundContentBinding extends ViewDataBinding {
  public final AdContainerFrameLayout adContainer;

  public final FrameLayout downloadContainer;

  public final AppCompatImageView downloadCompleteIcon;

  public final AppCompatImageView firstActionIcon;

  public final AppCompatImageView soundIcon;

  public final AppCompatImageView thirdActionIcon;

  public final RoundedRatioImageView previewBackground;

  public final AppCompatImageView secondActionIcon;

  public final ProgressBar progressBar;

  public final NestedScrollView scrollContainer;

  public final AppCompatTextView contentText;

  public final AppCompatTextView appliedText;

  public final AppCompatTextView secondActionText;

  public final AppCompatTextView firstActionText;

  public final View actionDivider;

  /**
   * Copied into progressBar's progress on rebind; nothing here checks it against the bar's range.
   */
  protected int progress;

  /**
   * Defaults to false, so until it is set the rebind hides the views it controls.
   */
  protected boolean visible;

  /**
   * One listener is shared by the five action views; null removes their listeners on the next
   * rebind.
   */
  protected View.OnClickListener clickListener;

  /**
   * Shown in contentText on rebind; null is passed on to the text adapter as is.
   */
  protected String text;

  protected SoundContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdContainerFrameLayout adContainer, FrameLayout downloadContainer,
      AppCompatImageView downloadCompleteIcon, AppCompatImageView firstActionIcon,
      AppCompatImageView soundIcon, AppCompatImageView thirdActionIcon, RoundedRatioImageView previewBackground,
      AppCompatImageView secondActionIcon, ProgressBar progressBar, NestedScrollView scrollContainer,
      AppCompatTextView contentText, AppCompatTextView appliedText, AppCompatTextView secondActionText,
      AppCompatTextView firstActionText, View actionDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.downloadContainer = downloadContainer;
    this.downloadCompleteIcon = downloadCompleteIcon;
    this.firstActionIcon = firstActionIcon;
    this.soundIcon = soundIcon;
    this.thirdActionIcon = thirdActionIcon;
    this.previewBackground = previewBackground;
    this.secondActionIcon = secondActionIcon;
    this.progressBar = progressBar;
    this.scrollContainer = scrollContainer;
    this.contentText = contentText;
    this.appliedText = appliedText;
    this.secondActionText = secondActionText;
    this.firstActionText = firstActionText;
    this.actionDivider = actionDivider;
  }

  public abstract void setProgress(int progress);

  public abstract void setVisible(boolean visible);

  public abstract void setClickListener(View.OnClickListener clickListener);

  public abstract void setText(String text);

  public static SoundContentBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static SoundContentBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    // With a null parent and attach false, the returned root has no layout params from a parent.
    return (SoundContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_sound_content, null, false, _bindingComponent);
  }
}

/*
 * Implements the sound content binding with a dirty-bit scheme. Each of the four setters stores
 * its value, ORs in its own bit, notifies observers with its variable id and requests a rebind.
 * executeBindings takes and clears the bits under the lock and updates only the views whose bit,
 * or the invalidate-all bit, is set. Those updates are the listeners on five action views, the
 * visibility of a group and a second progress bar, the main bar's progress and the content text.
 */
package app.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public class SoundContentBindingImpl extends SoundContentBinding {
  /**
   * Lists only slots 10 to 17; slots 0 to 9 are the views whose tags the constructor clears.
   */
  private static final SparseIntArray viewIds;
  /**
   * Every bit is set at first, though the constructor's invalidateAll replaces this with 0x20
   * before any rebind.
   */
  private long dirtyFlags = -1L;

  private final ConstraintLayout rootLayout;

  private final Group groupView;

  /**
   * A second ProgressBar, separate from the inherited progressBar; it only follows visible, never
   * progress.
   */
  private final ProgressBar progressBar2;

  public SoundContentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, viewIds));
  }

  @Override
  public void setText(String text) {
    this.text = text;
    synchronized(this) {
      // Bit 0x10 is matched only by mask 0x30, so a text change updates contentText and nothing
      // else.
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setProgress(int progress) {
    this.progress = progress;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setVisible(boolean visible) {
    this.visible = visible;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  /** Sets a layout variable by its BR id (the ids notifyPropertyChanged reports). */
  @Override
  public boolean setVariable(int variableId, Object value) {
      if (variableId == 2) {
          setText((String) value);
      } else if (variableId == 3) {
          // The value is unboxed, so passing null for id 3 or 5 throws NullPointerException; a
          // value of the wrong type throws ClassCastException.
          setProgress((Integer) value);
      } else if (variableId == 5) {
          setVisible((Boolean) value);
      } else if (variableId == 6) {
          setClickListener((View.OnClickListener) value);
      } else {
          return false;
      }
      return true;
  }

  public void invalidateAll() {
    synchronized(this) {
      // 0x20 is part of every mask in executeBindings, so the next pass reapplies all four
      // variables.
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // The updates below work from the local copy; setters called meanwhile set new bits and
      // request another pass instead of being cleared.
      this.dirtyFlags = 0;
    }
    // 0x1: progress, 0x2: click listener, 0x4: visible, 0x10: text, 0x20: everything invalidated
    int progress = this.progress;
    View.OnClickListener clickListener = this.clickListener;
    boolean visible = this.visible;
    java.lang.String text = this.text;
    // Stays 0, which equals View.VISIBLE, when visibility is not dirty; it is then unused, because
    // the same mask guards the setVisibility calls.
    int visibilityFlag = 0x0;
    // Mask 0x24 combines visible (0x4) and invalidate-all (0x20). visible true gives VISIBLE
    // and false gives GONE.
    if ((dirtyFlags & 0x24L) != 0) {
      if((dirtyFlags & 0x24L) != 0) {
        if(visible) {
                dirtyFlags |= 0x80L;
        }
        else {
                dirtyFlags |= 0x40L;
        }
      }

        visibilityFlag = visible ? View.VISIBLE : View.GONE;
    }
    // Example: after setClickListener alone the flags are 0x2, so this block runs and the
    // visibility, progress and text blocks, with masks 0x24, 0x21 and 0x30, are skipped.
    if ((dirtyFlags & 0x22L) != 0) {
      this.firstActionIcon.setOnClickListener(clickListener);
      this.thirdActionIcon.setOnClickListener(clickListener);
      this.secondActionIcon.setOnClickListener(clickListener);
      this.secondActionText.setOnClickListener(clickListener);
      this.firstActionText.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x24L) != 0) {
      this.groupView.setVisibility(visibilityFlag);
      this.progressBar2.setVisibility(visibilityFlag);
    }
    if ((dirtyFlags & 0x21L) != 0) {
      this.progressBar.setProgress(progress);
    }
    if ((dirtyFlags & 0x30L) != 0) {
      // Also runs on the first pass, so contentText receives the field's null default until
      // setText supplies a value.
      TextViewBindingAdapter.setText(this.contentText, text);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  private SoundContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast takes one slot from the bindings array, in the base constructor's parameter order;
    // for example slot 17, from ad_container, becomes adContainer.
    super(bindingComponent, root, 0
        , (com.bralerix.widget.AdContainerFrameLayout) bindings[17]
        , (android.widget.FrameLayout) bindings[13]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (com.bralerix.widget.RoundedRatioImageView) bindings[15]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.ProgressBar) bindings[5]
        , (androidx.core.widget.NestedScrollView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (android.view.View) bindings[10]
        );
    this.firstActionIcon.setTag(null);
    this.thirdActionIcon.setTag(null);
    this.secondActionIcon.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.groupView = (androidx.constraintlayout.widget.Group) bindings[7];
    this.groupView.setTag(null);
    this.progressBar2 = (android.widget.ProgressBar) bindings[8];
    this.progressBar2.setTag(null);
    this.progressBar.setTag(null);
    this.contentText.setTag(null);
    this.secondActionText.setTag(null);
    this.firstActionText.setTag(null);
    setRootTag(root);
    // Makes the first rebind apply every variable, including the defaults: progress 0, visible
    // false giving GONE, a null listener and null text.
    invalidateAll();
  }
  static {
    SparseIntArray sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_action_divider, 10);
    sViewsWithIds.put(R.id.tv_sound_applied, 11);
    sViewsWithIds.put(R.id.sv_content_container, 12);
    sViewsWithIds.put(R.id.fl_download_mode, 13);
    sViewsWithIds.put(R.id.iv_download_complete, 14);
    sViewsWithIds.put(R.id.iv_sound_preview_bg, 15);
    sViewsWithIds.put(R.id.iv_sound_icon, 16);
    sViewsWithIds.put(R.id.ad_container, 17);
    viewIds = sViewsWithIds;
  }
}

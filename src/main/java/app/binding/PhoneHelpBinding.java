/*
 * Binds a help screen layout that shows a title, a note with its icon and background, and four
 * numbered tips, each with an icon, an image and a text. The same layout also holds a
 * NestedScrollView, a close button and a mask view. inflate builds the tree from one layout and
 * passes its root to bind, which resolves nineteen required children in a fixed order. Any missing
 * child stops binding with a NullPointerException that names it, so a partly filled binding is
 * never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class PhoneHelpBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View bgNote;

  public final TextView helpNote;

  public final TextView helpTitle;

  public final AppCompatImageView ivClose;

  public final View ivMask;

  public final ImageView ivNote;

  public final ImageView ivTipFour;

  public final ImageView ivTipOne;

  public final ImageView ivTipThree;

  public final ImageView ivTipTwo;

  public final NestedScrollView scrollView;

  public final ImageView tipFourImage;

  public final ImageView tipOneImage;

  public final ImageView tipThreeImage;

  public final ImageView tipTwoImage;

  public final TextView tvFour;

  public final TextView tvOne;

  public final TextView tvThree;

  public final TextView tvTwo;

  /**
   * Parameter order must match the argument order in bind. Eight parameters are ImageView and four
   * are TextView, so swapping two of them still compiles but points a field at the wrong tip.
   */
  private PhoneHelpBinding(@NonNull ConstraintLayout rootView, @NonNull View bgNote,
      @NonNull TextView helpNote, @NonNull TextView helpTitle,
      @NonNull AppCompatImageView ivClose, @NonNull View ivMask, @NonNull ImageView ivNote,
      @NonNull ImageView ivTipFour, @NonNull ImageView ivTipOne, @NonNull ImageView ivTipThree,
      @NonNull ImageView ivTipTwo, @NonNull NestedScrollView scrollView,
      @NonNull ImageView tipFourImage, @NonNull ImageView tipOneImage,
      @NonNull ImageView tipThreeImage, @NonNull ImageView tipTwoImage, @NonNull TextView tvFour,
      @NonNull TextView tvOne, @NonNull TextView tvThree, @NonNull TextView tvTwo) {
    this.rootView = rootView;
    this.bgNote = bgNote;
    this.helpNote = helpNote;
    this.helpTitle = helpTitle;
    this.ivClose = ivClose;
    this.ivMask = ivMask;
    this.ivNote = ivNote;
    this.ivTipFour = ivTipFour;
    this.ivTipOne = ivTipOne;
    this.ivTipThree = ivTipThree;
    this.ivTipTwo = ivTipTwo;
    this.scrollView = scrollView;
    this.tipFourImage = tipFourImage;
    this.tipOneImage = tipOneImage;
    this.tipThreeImage = tipThreeImage;
    this.tipTwoImage = tipTwoImage;
    this.tvFour = tvFour;
    this.tvOne = tvOne;
    this.tvThree = tvThree;
    this.tvTwo = tvTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent's layout params apply; the view is added
    // below only on request, and attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.phone_help_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups follow the ids in alphabetical order, so the tips are checked as four, one, three,
    // two. The first miss in that order is the one reported.
    missingId: {
      id = R.id.bg_note;
      View bgNote = ViewBindings.findChildViewById(rootView, id);
      if (bgNote == null) {
        break missingId;
      }

      id = R.id.help_note;
      TextView helpNote = ViewBindings.findChildViewById(rootView, id);
      if (helpNote == null) {
        break missingId;
      }

      id = R.id.help_title;
      TextView helpTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      // Declared only as View, so any view class that carries this id is accepted.
      View ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.iv_note;
      ImageView ivNote = ViewBindings.findChildViewById(rootView, id);
      if (ivNote == null) {
        break missingId;
      }

      // The four tip icons are checked before the scroll view, so a layout that lacks both reports
      // a tip icon.
      id = R.id.iv_tip_four;
      ImageView ivTipFour = ViewBindings.findChildViewById(rootView, id);
      if (ivTipFour == null) {
        break missingId;
      }

      id = R.id.iv_tip_one;
      ImageView ivTipOne = ViewBindings.findChildViewById(rootView, id);
      if (ivTipOne == null) {
        break missingId;
      }

      id = R.id.iv_tip_three;
      ImageView ivTipThree = ViewBindings.findChildViewById(rootView, id);
      if (ivTipThree == null) {
        break missingId;
      }

      id = R.id.iv_tip_two;
      ImageView ivTipTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivTipTwo == null) {
        break missingId;
      }

      id = R.id.scrollview;
      // Searched from rootView like the others, not from the scroll view, so each view only needs
      // to sit somewhere below the root.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tip_four_image;
      ImageView tipFourImage = ViewBindings.findChildViewById(rootView, id);
      if (tipFourImage == null) {
        break missingId;
      }

      id = R.id.tip_one_image;
      ImageView tipOneImage = ViewBindings.findChildViewById(rootView, id);
      if (tipOneImage == null) {
        break missingId;
      }

      id = R.id.tip_three_image;
      ImageView tipThreeImage = ViewBindings.findChildViewById(rootView, id);
      if (tipThreeImage == null) {
        break missingId;
      }

      id = R.id.tip_two_image;
      ImageView tipTwoImage = ViewBindings.findChildViewById(rootView, id);
      if (tipTwoImage == null) {
        break missingId;
      }

      id = R.id.tv_four;
      TextView tvFour = ViewBindings.findChildViewById(rootView, id);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tv_one;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_three;
      TextView tvThree = ViewBindings.findChildViewById(rootView, id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tv_two;
      TextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      // This is the last lookup; the twenty-argument constructor runs only when every view has
      // been found.
      if (tvTwo == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other class
      // throws ClassCastException.
      return new PhoneHelpBinding((ConstraintLayout) rootView, bgNote, helpNote, helpTitle, ivClose,
          ivMask, ivNote, ivTipFour, ivTipOne, ivTipThree, ivTipTwo, scrollView, tipFourImage,
          tipOneImage, tipThreeImage, tipTwoImage, tvFour, tvOne, tvThree, tvTwo);
    }
    // Names the failing id by resource; getResourceName throws Resources.NotFoundException for an
    // id that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

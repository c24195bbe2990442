/*
 * Gives typed access to the views of the icon_detail_activity layout, so callers use final fields
 * instead of id lookups. inflate builds the layout, optionally adds it to a parent, and always
 * passes the new root to bind. bind looks up twelve required children by id in a fixed order. It
 * then either hands them, with the ConstraintLayout root, to the private constructor or throws,
 * naming the first id it could not find. Fields are set once, so an instance keeps the same view
 * objects for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerix.widget.AdViewLayout;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

public final class IconDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AdViewLayout adLayout;

  /**
   * Bound from R.id.fl_ad_container, so the field name and the id differ; search by the id when
   * tracing it in the layout.
   */
  public final FrameLayout adContainer;

  public final ImageView contentArrow;

  public final TextView contentAuthor;

  public final TextView contentBlock;

  public final ImageView contentInfo;

  public final LinearLayout contentLayout;

  public final View contentMask;

  public final TextView contentReport;

  public final FrameLayout fragmentContainer;

  public final AppCompatImageView ivBack;

  /**
   * Typed as ImageView and bound from R.id.fl_navigation.
   */
  public final ImageView flNavigation;

  /**
   * Only bind calls this, and only after every lookup returned non-null. Many neighbouring
   * parameters share a type (ImageView, TextView, FrameLayout), so two swapped arguments would
   * still compile but wire the wrong views.
   */
  private IconDetailBinding(ConstraintLayout rootView, AdViewLayout adLayout,
      ImageView contentArrow, TextView contentAuthor,
      TextView contentBlock, ImageView contentInfo,
      LinearLayout contentLayout, View contentMask,
      TextView contentReport, FrameLayout flAdContainer,
      ImageView flNavigation, FrameLayout fragmentContainer,
      AppCompatImageView ivBack) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.adContainer = flAdContainer;
    this.contentArrow = contentArrow;
    this.contentAuthor = contentAuthor;
    this.contentBlock = contentBlock;
    this.contentInfo = contentInfo;
    this.contentLayout = contentLayout;
    this.contentMask = contentMask;
    this.contentReport = contentReport;
    this.flNavigation = flNavigation;
    this.fragmentContainer = fragmentContainer;
    this.ivBack = ivBack;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to build LayoutParams from,
   * and nothing is attached.
   */
  public static IconDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IconDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. A true flag would make LayoutInflater return parent rather than
    // the new root, and bind needs the layout's own root. Passing parent still lets the inflater
    // build LayoutParams suited to it.
    View root = inflater.inflate(R.layout.icon_detail_activity, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout whose children include every id below, each
   * with the declared view type; a wrong type throws ClassCastException at its assignment or at
   * the final root cast, not the missing-view message.
   */
  public static IconDetailBinding bind(View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it; success
    // returns from inside, so the lines after the block run only for a missing view.
    missingId: {
      id = R.id.ad_layout;
      AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.content_arrow;
      ImageView contentArrow = ViewBindings.findChildViewById(rootView, id);
      if (contentArrow == null) {
        break missingId;
      }

      id = R.id.content_author;
      TextView contentAuthor = ViewBindings.findChildViewById(rootView, id);
      if (contentAuthor == null) {
        break missingId;
      }

      id = R.id.content_block;
      TextView contentBlock = ViewBindings.findChildViewById(rootView, id);
      if (contentBlock == null) {
        break missingId;
      }

      id = R.id.content_info;
      ImageView contentInfo = ViewBindings.findChildViewById(rootView, id);
      if (contentInfo == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_mask;
      View contentMask = ViewBindings.findChildViewById(rootView, id);
      if (contentMask == null) {
        break missingId;
      }

      id = R.id.content_report;
      TextView contentReport = ViewBindings.findChildViewById(rootView, id);
      if (contentReport == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_navigation;
      ImageView flNavigation = ViewBindings.findChildViewById(rootView, id);
      if (flNavigation == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      return new IconDetailBinding((ConstraintLayout) rootView, adLayout, contentArrow,
          contentAuthor, contentBlock, contentInfo, contentLayout, contentMask, contentReport,
          flAdContainer, flNavigation, fragmentContainer, ivBack);
    }
    // Example: if both content_arrow and iv_back are missing, the checks break at content_arrow,
    // so the message names only that id, in the package:id/name form getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

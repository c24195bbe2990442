/*
 * Base for popups added as full-size views below an anchor inside a content layout. show remembers
 * the container, registers with it when it is a PopViewGroup, builds the view through
 * createContentView, tags the view with the popup and adds it. It then looks up the anchor by id
 * among the container's ancestors and passes it to onAttached. dismiss reverses these steps and
 * clears mView and the anchor, so isShowing turns false.
 */
package popup3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.bralerix.menu.view.pop.PopViewGroup;

public abstract class BasePopup implements Popup {

    private ViewGroup mContainer;
    protected View mView;
    private ViewGroup mAnchorGroup = null;

    @Override
    public boolean isShowing() {
        // Showing means the view exists and is still attached to a parent.
        return mView != null && mView.getParent() != null;
    }

    @Override
    public void show(Context context, ViewGroup contentLayout, int layoutId, String aliasKey) {
        mContainer = contentLayout;
        attachToGroup(aliasKey);
        View view = createView(context);
        view.setTag(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, layoutId);
        contentLayout.addView(view, lp);
        // Searches from the container's parent upward, so the anchor may sit beside the container
        // rather than inside it; onAttached runs only when the match is a ViewGroup.
        View matchLayout = findViewInAncestors(mContainer, layoutId);
        if (matchLayout instanceof ViewGroup) {
            mAnchorGroup = (ViewGroup) matchLayout;
            onAttached(mAnchorGroup);
        }
    }

    @Override
    public void dismiss(ViewGroup contentLayout) {
        // A second dismiss, or one before show, does nothing.
        if (mView == null) {
            return;
        }
        detachFromGroup();
        // The anchor may be null here if show found no ViewGroup match.
        onDetached(mAnchorGroup);
        contentLayout.removeView(mView);
        mView = null;
        mAnchorGroup = null;
    }

    /**
     * 在祖先ViewGroup中查找满足ID的View
     * 如在View的祖先的兄弟辈开始查找
     */
    protected View findViewInAncestors(View descendant, int id) {
        if (descendant == null) {
            return null;
        }
        // findViewById on each parent covers that parent and its whole subtree, so the siblings of
        // each ancestor are checked before climbing further; the walk ends with null at a parent
        // that is not a View, the top of the hierarchy.
        ViewParent parent = descendant.getParent();
        if (parent instanceof View) {
            View group = (View) parent;
            View match = group.findViewById(id);
            if (match != null) {
                return match;
            }
            return findViewInAncestors(group, id);
        } else {
            return null;
        }
    }

    public View createView(Context context) {
        // Stores the created view in mView, which isShowing and dismiss rely on.
        mView = createContentView(context);
        return mView;
    }

    protected abstract View createContentView(Context context);

    protected void detachFromGroup() {
        if (mContainer instanceof PopViewGroup) {
            PopViewGroup group = (PopViewGroup) mContainer;
            group.removePopup(this);
        }
    }

    protected void attachToGroup(String aliasKey) {
        if (mContainer instanceof PopViewGroup) {
            PopViewGroup group = (PopViewGroup) mContainer;
            group.addPopup(this, aliasKey);
        }
    }

    protected void onAttached(ViewGroup group) {

    }

    protected void onDetached(ViewGroup group) {

    }
}

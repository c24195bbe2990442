/*
 * Animates RecyclerView items: added items fade in, removed items fade out, changed items
 * cross-fade while the old view slides to the new place, and moved items slide to their new layout
 * position. onSetup gives the base animator one manager per kind of change. Each manager's
 * addPendingAnimation puts the view into its starting state and queues an info object.
 * onCreateAnimation later turns that info into a ViewPropertyAnimator that runs through
 * startActiveItemAnimation. The cancel and end hooks then set alpha back to 1 or translation back
 * to 0 where the animation has not already done so.
 */
package animation.recycler;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.BaseItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.impl.AddAnimationInfo;
import com.h6ah4i.android.widget.advrecyclerview.animator.impl.ChangeAnimationInfo;
import com.h6ah4i.android.widget.advrecyclerview.animator.impl.ItemAddAnimationManager;
import com.h6ah4i.android.widget.advrecyclerview.animator.impl.ItemChangeAnimationManager;
import com.h6ah4i.android.widget.advrecyclerview.animator.impl.ItemMoveAnimationManager;
import com.h6ah4i.android.widget.advrecyclerview.animator.impl.ItemRemoveAnimationManager;
import com.h6ah4i.android.widget.advrecyclerview.animator.impl.MoveAnimationInfo;
import com.h6ah4i.android.widget.advrecyclerview.animator.impl.RemoveAnimationInfo;

/**
 * Animates the items of a RecyclerView when they are added, removed, changed or moved.
 */
public class ListItemAnimator extends GeneralItemAnimator {

    @Override
    protected void onSetup() {
        // Each manager receives this animator as its host; setting all four here means every kind
        // of change is handled by the subclasses below.
        setItemAddAnimationsManager(new AddAnimation(this));
        setItemRemoveAnimationManager(new RemoveAnimation(this));
        setItemChangeAnimationsManager(new ChangeAnimation(this));
        setItemMoveAnimationsManager(new MoveAnimation(this));
    }

    /**
     * Add animator. The base hooks at the bottom cast the info to AddAnimationInfo before calling the typed
     * hooks, so every info they receive must be one this animator queued.
     */
    protected static class AddAnimation extends ItemAddAnimationManager {

        public AddAnimation(BaseItemAnimator recyclerHost) {
            super(recyclerHost);
        }

        /**
         * Runs when the add ends before it starts: addPendingAnimation left alpha at 0 and the
         * fade never ran, so without this the item would stay invisible.
         */
        protected void prepareAddView(AddAnimationInfo addInfo, RecyclerView.ViewHolder holder) {
            ViewCompat.setAlpha(holder.itemView, 1);
        }

        /**
         * Used on cancel, so a fade stopped halfway jumps to full opacity instead of staying
         * translucent.
         */
        protected void resetAddView(AddAnimationInfo addInfo, RecyclerView.ViewHolder holder) {
            ViewCompat.setAlpha(holder.itemView, 1);
        }

        protected void startAdd(AddAnimationInfo addInfo) {
            // Fades from the alpha of 0 set in addPendingAnimation up to 1 over the manager's
            // duration.
            ViewPropertyAnimatorCompat viewPropertyAnimator = ViewCompat.animate(addInfo.holder.itemView);
            viewPropertyAnimator.alpha(1);
            viewPropertyAnimator.setDuration(getDuration());
            startActiveItemAnimation(addInfo, addInfo.holder, viewPropertyAnimator);
        }

        /**
         * Nothing to restore, because a completed fade already leaves alpha at 1.
         */
        protected void finishAddView(AddAnimationInfo addInfo, RecyclerView.ViewHolder holder) {}

        @Override
        public boolean addPendingAnimation(RecyclerView.ViewHolder holder) {
            // Any earlier animation on the holder is reset first, so the start alpha of 0 set next
            // is what the fade begins from.
            resetAnimation(holder);
            ViewCompat.setAlpha(holder.itemView, 0);
            enqueuePendingAnimationInfo(new AddAnimationInfo(holder));
            // Returning true tells the base animator that an animation is pending and must be run.
            return true;
        }

        @Override
        protected void onAnimationCancel(AddAnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            resetAddView(animationInfo, holder);
        }

        @Override
        protected void onAnimationEndedBeforeStarted(AddAnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            prepareAddView(animationInfo, holder);
        }

        @Override
        protected void onAnimationEndedSuccessfully(AddAnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            finishAddView(animationInfo, holder);
        }

        @Override
        protected void onCreateAnimation(AddAnimationInfo animationInfo) {
            startAdd(animationInfo);
        }

    }

    /**
     * Fades the item out, then sets alpha back to 1 so the holder shows normally if it is reused.
     */
    protected static class RemoveAnimation extends ItemRemoveAnimationManager {

        public RemoveAnimation(BaseItemAnimator recyclerHost) {
            super(recyclerHost);
        }

        /**
         * Left empty because addPendingAnimation does not change alpha, so a removal that ends
         * before starting leaves the view as it was.
         */
        protected void prepareRemoveView(RemoveAnimationInfo removeInfo, RecyclerView.ViewHolder holder) {}

        protected void resetRemoveView(RemoveAnimationInfo removeInfo, RecyclerView.ViewHolder holder) {
            ViewCompat.setAlpha(holder.itemView, 1);
        }

        protected void startRemove(RemoveAnimationInfo removeInfo) {
            // Fades from the view's current alpha to 0; setting the duration before the target
            // changes nothing, since neither takes effect until the animation starts.
            ViewPropertyAnimatorCompat viewPropertyAnimator = ViewCompat.animate(removeInfo.holder.itemView);
            viewPropertyAnimator.setDuration(getDuration());
            viewPropertyAnimator.alpha(0);
            startActiveItemAnimation(removeInfo, removeInfo.holder, viewPropertyAnimator);
        }

        /**
         * Alpha is returned to 1 after the fade so the removed view does not stay invisible when
         * it is bound again.
         */
        protected void finishRemoveView(RemoveAnimationInfo removeInfo, RecyclerView.ViewHolder holder) {
            ViewCompat.setAlpha(holder.itemView, 1);
        }

        @Override
        public boolean addPendingAnimation(RecyclerView.ViewHolder holder) {
            resetAnimation(holder);
            // Unlike the add, no start state is set here; the view begins fully visible.
            enqueuePendingAnimationInfo(new RemoveAnimationInfo(holder));
            return true;
        }

        @Override
        protected void onAnimationCancel(RemoveAnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            resetRemoveView(animationInfo, holder);
        }

        @Override
        protected void onAnimationEndedBeforeStarted(RemoveAnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            prepareRemoveView(animationInfo, holder);
        }

        @Override
        protected void onAnimationEndedSuccessfully(RemoveAnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            finishRemoveView(animationInfo, holder);
        }

        @Override
        protected void onCreateAnimation(RemoveAnimationInfo animationInfo) {
            startRemove(animationInfo);
        }

    }

    /**
     * The old view moves by the layout delta while fading out; the new view starts at the old
     * view's on-screen spot at alpha 0, then slides to its layout position and fades in.
     */
    protected static class ChangeAnimation extends ItemChangeAnimationManager {
        public ChangeAnimation(BaseItemAnimator recyclerHost) {
            super(recyclerHost);
        }

        protected void prepareChange(ChangeAnimationInfo changeInfo, RecyclerView.ViewHolder holder) {
        }

        @Override
        protected void onCreateChangeAnimationForOldItem(ChangeAnimationInfo changeInfo) {
            // The old view travels the full layout delta, e.g. fromY 100 and toY 300 give
            // translationY 200, while its alpha falls to 0.
            ViewPropertyAnimatorCompat oldViewAnim = ViewCompat.animate(changeInfo.oldHolder.itemView);
            oldViewAnim.translationX(changeInfo.toX - changeInfo.fromX);
            oldViewAnim.translationY(changeInfo.toY - changeInfo.fromY);
            oldViewAnim.setDuration(getDuration());
            oldViewAnim.alpha(0);
            startActiveItemAnimation(changeInfo, changeInfo.oldHolder, oldViewAnim);
        }

        @Override
        protected void onCreateChangeAnimationForNewItem(ChangeAnimationInfo changeInfo) {
            ViewPropertyAnimatorCompat newViewAnimation = ViewCompat.animate(changeInfo.newHolder.itemView);
            newViewAnimation.setDuration(getDuration());
            // The new view returns from the offset set in addPendingAnimation to its layout
            // position.
            newViewAnimation.translationX(0);
            newViewAnimation.translationY(0);
            // Fades the new view in from the alpha of 0 given to it in addPendingAnimation.
            newViewAnimation.alpha(1);
            startActiveItemAnimation(changeInfo, changeInfo.newHolder, newViewAnimation);
        }

        /**
         * Puts every animated property back to rest: alpha 1 and no translation on either axis.
         */
        protected void resetOldChange(ChangeAnimationInfo changeInfo, RecyclerView.ViewHolder holder) {
            View view = holder.itemView;
            ViewCompat.setAlpha(view, 1);
            ViewCompat.setTranslationX(view, 0);
            ViewCompat.setTranslationY(view, 0);
        }

        /**
         * Same rest values as resetOldChange, so either holder can be reset by either method.
         */
        protected void resetNewChange(ChangeAnimationInfo changeInfo, RecyclerView.ViewHolder holder) {
            View view = holder.itemView;
            ViewCompat.setAlpha(view, 1);
            ViewCompat.setTranslationX(view, 0);
            ViewCompat.setTranslationY(view, 0);
        }

        @Override
        public boolean addPendingAnimation(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            // Read before resetAnimation so they can be written back after it; the old view then
            // starts from where an interrupted animation left it instead of jumping.
            final float prevTranslationX = ViewCompat.getTranslationX(oldHolder.itemView);
            final float prevTranslationY = ViewCompat.getTranslationY(oldHolder.itemView);
            final float prevValue = ViewCompat.getAlpha(oldHolder.itemView);
            resetAnimation(oldHolder);
            // Subtracting the current translation makes the new view start where the old one is
            // drawn: fromX 0, toX 100 and prevTranslationX 40 give deltaX 60, so the new view sits
            // at 100 - 60 = 40, the old view's screen x. The cast drops any fraction.
            int deltaX = (int) (toX - fromX - prevTranslationX);
            int deltaY = (int) (toY - fromY - prevTranslationY);
            // restore the previous translation and alpha
            ViewCompat.setTranslationX(oldHolder.itemView, prevTranslationX);
            ViewCompat.setTranslationY(oldHolder.itemView, prevTranslationY);
            ViewCompat.setAlpha(oldHolder.itemView, prevValue);
            // newHolder may be null. In that case only the old holder is dispatched, and
            // ChangeAnimationInfo is still queued with a null new holder.
            if (newHolder != null) {
                // carry over translation values
                resetAnimation(newHolder);
                ViewCompat.setTranslationX(newHolder.itemView, -deltaX);
                ViewCompat.setTranslationY(newHolder.itemView, -deltaY);
                // Starts invisible so onCreateChangeAnimationForNewItem can fade it in.
                ViewCompat.setAlpha(newHolder.itemView, 0);
            }
            enqueuePendingAnimationInfo(new ChangeAnimationInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
            return true;
        }

        @Override
        protected void onAnimationCancel(ChangeAnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            // Cancel may come for either holder; resetting alpha and both translations covers
            // both.
            resetOldChange(animationInfo, holder);
        }

        @Override
        protected void onAnimationEndedBeforeStarted(ChangeAnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            // An animation that never ran still leaves the offsets and alpha 0 from
            // addPendingAnimation in place; these are cleared here.
            resetNewChange(animationInfo, holder);
        }

        @Override
        protected void onAnimationEndedSuccessfully(ChangeAnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            // Clears the translation the old view keeps after sliding and its alpha of 0, so a
            // reused holder is drawn normally.
            resetNewChange(animationInfo, holder);
        }

    }

    /**
     * addPendingAnimation offsets the view by minus the layout delta, so it first stays where it
     * was drawn; the animation then brings the translation back to 0.
     */
    protected static class MoveAnimation extends ItemMoveAnimationManager {
        public MoveAnimation(BaseItemAnimator recyclerHost) {
            super(recyclerHost);
        }

        protected void prepareMove(MoveAnimationInfo moveInfo, RecyclerView.ViewHolder holder) {}

        /**
         * Used when a move ends before it starts: on each axis that would have moved, an animation
         * to 0 is requested and the translation is then set straight to 0, so the view lands at
         * its layout position at once.
         */
        protected void applyMoveStart(MoveAnimationInfo moveInfo, RecyclerView.ViewHolder holder) {
            View view = holder.itemView;
            int deltaX = moveInfo.toX - moveInfo.fromX;
            int deltaY = moveInfo.toY - moveInfo.fromY;
            if (deltaX != 0) {
                ViewCompat.animate(view).translationX(0);
            }
            if (deltaY != 0) {
                ViewCompat.animate(view).translationY(0);
            }
            if (deltaX != 0) {
                ViewCompat.setTranslationX(view, 0);
            }
            if (deltaY != 0) {
                ViewCompat.setTranslationY(view, 0);
            }
        }

        /**
         * Clears both axes regardless of which one moved, so a cancelled slide never leaves a
         * partial offset.
         */
        protected void resetMoveView(MoveAnimationInfo moveInfo, RecyclerView.ViewHolder holder) {
            View view = holder.itemView;
            ViewCompat.setTranslationY(view, 0);
            ViewCompat.setTranslationX(view, 0);
        }

        protected void startMove(MoveAnimationInfo moveInfo) {
            // Example: fromY 0 and toY 120 leave translationY at -120, so the view animates down
            // by 120 to its layout spot.
            View view = moveInfo.holder.itemView;
            int deltaX = moveInfo.toX - moveInfo.fromX;
            int deltaY = moveInfo.toY - moveInfo.fromY;
            if (deltaX != 0) {
                ViewCompat.animate(view).translationX(0);
            }
            if (deltaY != 0) {
                ViewCompat.animate(view).translationY(0);
            }
            // ViewCompat.animate returns the same animator for a view, so the translation targets
            // set above and the duration set here belong to the single animation started next.
            ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
            animation.setDuration(getDuration());
            startActiveItemAnimation(moveInfo, moveInfo.holder, animation);
        }

        @Override
        public boolean addPendingAnimation(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            final View view = holder.itemView;
            // Adds the current translation so an interrupted move continues from the visible
            // position, e.g. fromX 50 with translationX -20 becomes 30. The compound assignment
            // converts the float sum back to int, dropping any fraction. It must run before
            // resetAnimation.
            fromX += ViewCompat.getTranslationX(holder.itemView);
            fromY += ViewCompat.getTranslationY(holder.itemView);
            resetAnimation(holder);
            int deltaX = toX - fromX;
            int deltaY = toY - fromY;
            MoveAnimationInfo moveInfo = new MoveAnimationInfo(holder, fromX, fromY, toX, toY);
            // With no distance to cover, the move is reported finished at once, nothing is queued,
            // and false tells the base animator no pending work was added.
            if (deltaX == 0 && deltaY == 0) {
                dispatchFinished(moveInfo, moveInfo.holder);
                moveInfo.clear(moveInfo.holder);
                return false;
            }
            if (deltaX != 0) {
                // Only axes that move are offset; an axis with no delta keeps its translation.
                ViewCompat.setTranslationX(view, -deltaX);
            }
            if (deltaY != 0) {
                ViewCompat.setTranslationY(view, -deltaY);
            }
            enqueuePendingAnimationInfo(moveInfo);
            return true;
        }

        @Override
        protected void onAnimationCancel(MoveAnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            resetMoveView(animationInfo, holder);
        }

        @Override
        protected void onAnimationEndedBeforeStarted(MoveAnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            applyMoveStart(animationInfo, holder);
        }

        @Override
        protected void onAnimationEndedSuccessfully(MoveAnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            // prepareMove is empty, since a completed slide already leaves the translation at 0.
            prepareMove(animationInfo, holder);
        }

        @Override
        protected void onCreateAnimation(MoveAnimationInfo animationInfo) {
            startMove(animationInfo);
        }

    }

    /**
     * Ends every running and pending item animation through the base endAnimations.
     */
    protected void cancelAll() {
        endAnimations();
    }

}

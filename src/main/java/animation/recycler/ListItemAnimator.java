package animation.recycler;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import animators.AddAnimatorBase;
import animators.AddInfo;
import animators.AnimationInfo;
import animators.ChangeAnimatorBase;
import animators.ChangeInfo;
import animators.MoveAnimatorBase;
import animators.MoveInfo;
import animators.RemoveAnimatorBase;
import animators.RemoveInfo;

/**
 * Animates the items of a RecyclerView when they are added, removed, changed or moved.
 */
public class ListItemAnimator extends BaseItemAnimator {

    /**
     * Installs one animator per change kind, each given this animator as its RecyclerHost.
     */
    @Override
    protected void setupAnimators() {
        setAddAnimator(new AddAnimation(this));
        setRemoveAnimator(new RemoveAnimation(this));
        setChangeAnimator(new ChangeAnimation(this));
        setMoveAnimator(new MoveAnimation(this));
    }

    /**
     * Add animator. The base hooks at the bottom cast the info to AddInfo before calling the typed
     * hooks, so every info they receive must be one this animator queued.
     */
    protected static class AddAnimation extends AddAnimatorBase {

        public AddAnimation(RecyclerHost recyclerHost) {
            super(recyclerHost);
        }

        protected void prepareAddView(AddInfo addInfo, RecyclerView.ViewHolder holder) {
            ViewCompat.x0(holder.itemView, 1);
        }

        protected void resetAddView(AddInfo addInfo, RecyclerView.ViewHolder holder) {
            ViewCompat.x0(holder.itemView, 1);
        }

        protected void startAdd(AddInfo addInfo) {
            ViewPropertyAnimatorCompat viewPropertyAnimator = ViewCompat.e(addInfo.holder.itemView);
            viewPropertyAnimator.b(1);
            viewPropertyAnimator.f(getDuration());
            runAnimation(addInfo, addInfo.holder, viewPropertyAnimator);
        }

        protected void finishAddView(AddInfo addInfo, RecyclerView.ViewHolder holder) {}

        /**
         * dispatchStarting runs before the info is queued. This always returns true, so every add
         * is queued.
         */
        @Override
        public boolean scheduleAdd(RecyclerView.ViewHolder holder) {
            dispatchStarting(holder);
            // The view gets 0 through the same call that prepareAddView and resetAddView make with
            // 1.
            ViewCompat.x0(holder.itemView, 0);
            addPending(new AddInfo(holder));
            return true;
        }

        @Override
        protected void resetView(AnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            resetAddView((AddInfo) animationInfo, holder);
        }

        @Override
        protected void prepareView(AnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            prepareAddView((AddInfo) animationInfo, holder);
        }

        @Override
        protected void finishView(AnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            finishAddView((AddInfo) animationInfo, holder);
        }

        @Override
        protected void startAnimation(AnimationInfo animationInfo) {
            startAdd((AddInfo) animationInfo);
        }

    }

    /**
     * Remove animator. Reset and finish both write 1 through the call that scheduleAdd makes with
     * 0, so the holder leaves with the same value on either path.
     */
    protected static class RemoveAnimation extends RemoveAnimatorBase {

        public RemoveAnimation(RecyclerHost recyclerHost) {
            super(recyclerHost);
        }

        protected void prepareRemoveView(RemoveInfo removeInfo, RecyclerView.ViewHolder holder) {}

        protected void resetRemoveView(RemoveInfo removeInfo, RecyclerView.ViewHolder holder) {
            ViewCompat.x0(holder.itemView, 1);
        }

        protected void startRemove(RemoveInfo removeInfo) {
            ViewPropertyAnimatorCompat viewPropertyAnimator = ViewCompat.e(removeInfo.holder.itemView);
            viewPropertyAnimator.f(getDuration());
            viewPropertyAnimator.b(0);
            runAnimation(removeInfo, removeInfo.holder, viewPropertyAnimator);
        }

        protected void finishRemoveView(RemoveInfo removeInfo, RecyclerView.ViewHolder holder) {
            ViewCompat.x0(holder.itemView, 1);
        }

        /**
         * Queues the remove without touching the view, and prepareRemoveView is empty as well.
         * This always returns true.
         */
        @Override
        public boolean scheduleRemove(RecyclerView.ViewHolder holder) {
            dispatchStarting(holder);
            addPending(new RemoveInfo(holder));
            return true;
        }

        @Override
        protected void resetView(AnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            resetRemoveView((RemoveInfo) animationInfo, holder);
        }

        @Override
        protected void prepareView(AnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            prepareRemoveView((RemoveInfo) animationInfo, holder);
        }

        @Override
        protected void finishView(AnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            finishRemoveView((RemoveInfo) animationInfo, holder);
        }

        @Override
        protected void startAnimation(AnimationInfo animationInfo) {
            startRemove((RemoveInfo) animationInfo);
        }

    }

    /**
     * Change animator for an old/new holder pair. startAnimation is not overridden here;
     * setupChangeOld and setupChangeNew build the two animations, and finishView resets through
     * resetNewChange.
     */
    protected static class ChangeAnimation extends ChangeAnimatorBase {
        public ChangeAnimation(RecyclerHost recyclerHost) {
            super(recyclerHost);
        }

        protected void prepareChange(ChangeInfo changeInfo, RecyclerView.ViewHolder holder) {
        }

        @Override
        protected void setupChangeOld(ChangeInfo changeInfo) {
            ViewPropertyAnimatorCompat oldViewAnim = ViewCompat.e(changeInfo.oldHolder.itemView);
            oldViewAnim.m(0);
            oldViewAnim.n(0);
            oldViewAnim.f(getDuration());
            oldViewAnim.b(1);
            runAnimation(changeInfo, changeInfo.oldHolder, oldViewAnim);
        }

        @Override
        protected void setupChangeNew(ChangeInfo changeInfo) {
            ViewPropertyAnimatorCompat newViewAnimation = ViewCompat.e(changeInfo.newHolder.itemView);
            newViewAnimation.f(getDuration());
            // These are the raw layout distances, not the deltaX and deltaY computed in
            // scheduleChange.
            newViewAnimation.m(changeInfo.toX - changeInfo.fromX);
            newViewAnimation.n(changeInfo.toY - changeInfo.fromY);
            newViewAnimation.b(0);
            runAnimation(changeInfo, changeInfo.newHolder, newViewAnimation);
        }

        protected void resetOldChange(ChangeInfo changeInfo, RecyclerView.ViewHolder holder) {
            View view = holder.itemView;
            ViewCompat.x0(view, 1);
            ViewCompat.P0(view, 0);
            ViewCompat.Q0(view, 0);
        }

        protected void resetNewChange(ChangeInfo changeInfo, RecyclerView.ViewHolder holder) {
            View view = holder.itemView;
            ViewCompat.x0(view, 1);
            ViewCompat.P0(view, 0);
            ViewCompat.Q0(view, 0);
        }

        @Override
        public boolean scheduleChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            // The three values are read before dispatchStarting and written back after it, so the
            // old holder keeps them across that call.
            final float prevTranslationX = ViewCompat.M(oldHolder.itemView);
            final float prevTranslationY = ViewCompat.N(oldHolder.itemView);
            final float prevValue = ViewCompat.s(oldHolder.itemView);
            dispatchStarting(oldHolder);
            // Example: toX 120, fromX 20 and prevTranslationX 30.5 give 69.5, which the int cast
            // truncates to 69. The new holder then gets -69.
            int deltaX = (int) (toX - fromX - prevTranslationX);
            int deltaY = (int) (toY - fromY - prevTranslationY);
            // restore the previous translation and alpha
            ViewCompat.P0(oldHolder.itemView, prevTranslationX);
            ViewCompat.Q0(oldHolder.itemView, prevTranslationY);
            ViewCompat.x0(oldHolder.itemView, prevValue);
            // newHolder may be null. In that case only the old holder is dispatched, and
            // ChangeInfo is still queued with a null new holder.
            if (newHolder != null) {
                // carry over translation values
                dispatchStarting(newHolder);
                ViewCompat.P0(newHolder.itemView, -deltaX);
                ViewCompat.Q0(newHolder.itemView, -deltaY);
                ViewCompat.x0(newHolder.itemView, 0);
            }
            addPending(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
            return true;
        }

        @Override
        protected void resetView(AnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            resetOldChange((ChangeInfo) animationInfo, holder);
        }

        @Override
        protected void prepareView(AnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            prepareChange((ChangeInfo) animationInfo, holder);
        }

        @Override
        protected void finishView(AnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            resetNewChange((ChangeInfo) animationInfo, holder);
        }

    }

    protected static class MoveAnimation extends MoveAnimatorBase {
        public MoveAnimation(RecyclerHost recyclerHost) {
            super(recyclerHost);
        }

        protected void prepareMove(MoveInfo moveInfo, RecyclerView.ViewHolder holder) {}

        /**
         * Each axis is written only when its delta is nonzero, so an axis that did not move keeps
         * the value it already had.
         */
        protected void applyMoveStart(MoveInfo moveInfo, RecyclerView.ViewHolder holder) {
            View view = holder.itemView;
            int deltaX = moveInfo.toX - moveInfo.fromX;
            int deltaY = moveInfo.toY - moveInfo.fromY;
            if (deltaX != 0) {
                ViewCompat.e(view).m(0);
            }
            if (deltaY != 0) {
                ViewCompat.e(view).n(0);
            }
            if (deltaX != 0) {
                ViewCompat.P0(view, 0);
            }
            if (deltaY != 0) {
                ViewCompat.Q0(view, 0);
            }
        }

        protected void resetMoveView(MoveInfo moveInfo, RecyclerView.ViewHolder holder) {
            View view = holder.itemView;
            ViewCompat.Q0(view, 0);
            ViewCompat.P0(view, 0);
        }

        /**
         * Uses the same per-axis guard as applyMoveStart, then sets the duration and hands the
         * animator to runAnimation.
         */
        protected void startMove(MoveInfo moveInfo) {
            View view = moveInfo.holder.itemView;
            int deltaX = moveInfo.toX - moveInfo.fromX;
            int deltaY = moveInfo.toY - moveInfo.fromY;
            if (deltaX != 0) {
                ViewCompat.e(view).m(0);
            }
            if (deltaY != 0) {
                ViewCompat.e(view).n(0);
            }
            ViewPropertyAnimatorCompat animation = ViewCompat.e(view);
            animation.f(getDuration());
            runAnimation(moveInfo, moveInfo.holder, animation);
        }

        @Override
        public boolean scheduleMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            final View view = holder.itemView;
            // The += narrows the float sum back to int, truncating it. Example: fromX 100 with M
            // at 10 gives 110; toX 40 then makes deltaX -70, so P0 receives 70.
            fromX += ViewCompat.M(holder.itemView);
            fromY += ViewCompat.N(holder.itemView);
            dispatchStarting(holder);
            int deltaX = toX - fromX;
            int deltaY = toY - fromY;
            MoveInfo moveInfo = new MoveInfo(holder, fromX, fromY, toX, toY);
            // With no movement on either axis there is nothing to animate. The move finishes at
            // once, nothing is queued and false is returned.
            if (deltaX == 0 && deltaY == 0) {
                dispatchFinished(moveInfo, moveInfo.holder);
                moveInfo.finish(moveInfo.holder);
                return false;
            }
            if (deltaX != 0) {
                ViewCompat.P0(view, -deltaX);
            }
            if (deltaY != 0) {
                ViewCompat.Q0(view, -deltaY);
            }
            addPending(moveInfo);
            return true;
        }

        @Override
        protected void resetView(AnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            resetMoveView((MoveInfo) animationInfo, holder);
        }

        @Override
        protected void prepareView(AnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            applyMoveStart((MoveInfo) animationInfo, holder);
        }

        @Override
        protected void finishView(AnimationInfo animationInfo, RecyclerView.ViewHolder holder) {
            prepareMove((MoveInfo) animationInfo, holder);
        }

        @Override
        protected void startAnimation(AnimationInfo animationInfo) {
            startMove((MoveInfo) animationInfo);
        }

    }

    /**
     * Cancelling takes the same path as ending the animations.
     */
    @Override
    protected void cancelAll() {
        endAnimations();
    }

}

package statemachine;

import pool.SimplePool;

/**
 * Reuses PooledAction objects. obtain takes one from the pool, or builds a new one when the pool
 * gives null. recycle clears holder, name and data, then returns the action.
 */
public class ActionPool extends SimplePool<PooledAction> {


    public ActionPool(int max) {
        super(max);
    }

    @Override
    public boolean release(PooledAction action) {
        // Goes through recycle so a returned action is always cleared. recycle calls super.release
        // directly, which keeps this from calling itself.
        return recycle(action);
    }


    @Override
    public PooledAction acquire() {
        PooledAction action = super.acquire();
        if (action != null) {
            action.holder = null;
            action.name = null;
        }
        return action;
    }


    public PooledAction obtain(String name, ActionHost holder) {
        PooledAction action = acquire();
        // Null means the pool had nothing spare, so a new action is built with this pool as its
        // owner.
        if (action == null) {
            action = new PooledAction(name, holder, this);
        } else {
            action.holder = holder;
            action.name = name;
            // Data is reset here because acquire() clears only holder and name.
            action.data = null;
        }
        return action;
    }


    public boolean recycle(PooledAction action) {
        action.holder = null;
        action.name = null;
        action.data = null;
        // Returns whatever the base pool's release reports.
        return super.release(action);
    }
}

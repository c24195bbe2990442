package statemachine;

import pool.g_2;

/**
 * Reuses PooledAction instances instead of allocating one per use.
 */
public class ActionPool extends g_2 {


    public ActionPool(int max) {
        super(max);
    }

    /**
     * Routed through recycle so every released action has its references cleared.
     */
    @Override
    public boolean a(Object action) {
        return recycle((PooledAction) action);
    }


    @Override
    public PooledAction b() {
        PooledAction action = (PooledAction) super.b();
        if (action != null) {
            action.holder = null;
            action.name = null;
        }
        return action;
    }


    /**
     * Reuses a pooled action when one is available and creates a new one otherwise.
     */
    public PooledAction obtain(String name, ActionHost holder) {
        PooledAction action = b();
        if (action == null) {
            action = new PooledAction(name, holder, this);
        } else {
            action.holder = holder;
            action.name = name;
            // Data is reset here because b() clears only holder and name.
            action.data = null;
        }
        return action;
    }


    /**
     * References are cleared before pooling, so pooled actions never keep a holder or data alive.
     */
    public boolean recycle(PooledAction action) {
        action.holder = null;
        action.name = null;
        action.data = null;
        return super.a(action);
    }
}

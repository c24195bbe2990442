package statemachine;

import services.ServiceManager;
import services.ServiceType;
import app.keyboard.prefs.ListenerHub;

/**
 * A named handle that links an ActionHost to the pool that owns it. Property access goes to the
 * host. Once recycling has cleared the holder, reads return null and writes do nothing.
 */
public class PooledAction {
    protected ActionHost holder;
    protected ActionPool pool;
    protected ActionInterceptor data;
    protected String name;

    public PooledAction(String name, ActionHost holder, ActionPool pool) {
        this.name = name;
        this.holder = holder;
        this.pool = pool;
    }

    public void release() {
        ((ListenerHub) ServiceManager.getService(ServiceType.SERVICE_STATE)).remove(this);
        pool.recycle(this);
    }

    public Object getProperty(String propertyName) {
        if (holder == null) {
            return null;
        }
        return holder.readProperty(this, propertyName);
    }

    public String getName() {
        return name;
    }

    public ActionInterceptor getData() {
        return data;
    }

    public String getHolderName() {
        // Needs a holder: unlike the property methods, it does not check for null.
        return holder.name;
    }

    /**
     * Returns this so setProperty calls can be chained.
     */
    public PooledAction setProperty(String propertyName, Object value) {
        if (holder == null) {
            return this;
        }
        holder.writeProperty(this, propertyName, value);
        return this;
    }
}

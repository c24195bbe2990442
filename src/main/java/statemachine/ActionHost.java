package statemachine;

import java.util.HashMap;
import java.util.Map;

/**
 * A named store of properties that PooledAction reads and writes. When getInterceptor() returns
 * non-null, every read and write is wrapped in that interceptor's before and after hooks, along
 * with the action doing it.
 */
public abstract class ActionHost {

    protected String name;
    private Map properties;

    public ActionHost(String name) {
        this.name = name;
        this.properties = new HashMap();
    }


    /**
     * Returns null for a name that was never written. getInterceptor() is called again for each
     * hook, so the hooks go to whatever it returns at each call.
     */
    protected Object readProperty(PooledAction action, String propertyName) {
        if (getInterceptor() != null) {
            getInterceptor().beforeRead(action, propertyName);

            Object value = this.properties.get(propertyName);

            getInterceptor().afterRead(action, propertyName);
            return value;
        }

        return this.properties.get(propertyName);
    }


    /**
     * The value is stored in either branch, with or without an interceptor, and a later write to
     * the same name replaces it.
     */
    protected void writeProperty(PooledAction action, String propertyName, Object value) {
        if (getInterceptor() != null) {

            getInterceptor().beforeWrite(action, propertyName);
            this.properties.put(propertyName, value);
            getInterceptor().afterWrite(action, propertyName);
        } else {
            this.properties.put(propertyName, value);
        }
    }


    public abstract ActionInterceptor getInterceptor();

}

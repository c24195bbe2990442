/*
 * Groups pooled actions into named channels and relays each read or write event of an action to
 * the other actions on the same channel. register creates one ActionHost per channel name on first
 * use, and its interceptor is the shared relay. It then takes an action from a pool of 10 and adds
 * it to that channel's list; remove takes the action off again. The relay looks up the list by the
 * action's holder name, skips the action itself, drops entries whose name has become empty, and
 * calls the matching hook on each remaining entry's own interceptor. init must run before register
 * or remove, because the maps and the pool are created there.
 */
package app.keyboard.prefs;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import statemachine.ActionHost;
import statemachine.ActionInterceptor;
import statemachine.ActionPool;
import statemachine.PooledAction;

public final class ListenerHub implements StartupTask {

    /**
     * channels maps a channel name to its ActionHost, and listeners maps the same name to the list
     * of actions registered on it.
     */
    private Map channels;
    private Map listeners;
    private ActionPool cache;

    // Forwards every event of an action to the other actions registered on the same channel,
    // dropping actions whose name has been cleared.
    private ActionInterceptor relay = new ActionInterceptor() {
        @Override
        public void afterRead(PooledAction action, String channel) {
            // Each pass prunes as it goes. With the list [A, B, C], the action A, and B's name
            // empty: A is skipped as itself, B is removed with i and length stepped back, and C,
            // now at index 1, still gets the call.
            String channelName = action.getHolderName();
            List cacheList = (List) listeners.get(channelName);
            int length = cacheList.size();
            for (int i = 0; i < length; i++) {
                PooledAction at = (PooledAction) cacheList.get(i);
                if (TextUtils.isEmpty(at.getName())) {
                    cacheList.remove(i);
                    i--;
                    length--;
                    continue;
                }
                if (at.equals(action)) {
                    continue;
                }
                ActionInterceptor interceptor = at.getData();
                if (null != interceptor) {
                    interceptor.afterRead(action, channel);
                }
            }
        }

        @Override
        public void afterWrite(PooledAction action, String channel) {
            // Same walk as afterRead, forwarding afterWrite.
            String channelName = action.getHolderName();
            List cacheList = (List) listeners.get(channelName);
            int length = cacheList.size();
            for (int i = 0; i < length; i++) {
                PooledAction at = (PooledAction) cacheList.get(i);
                if (TextUtils.isEmpty(at.getName())) {
                    cacheList.remove(i);
                    i--;
                    length--;
                    continue;
                }
                if (at.equals(action)) {
                    continue;
                }
                ActionInterceptor interceptor = at.getData();
                if (null != interceptor) {
                    interceptor.afterWrite(action, channel);
                }
            }
        }

        @Override
        public void beforeRead(PooledAction action, String channel) {
            // Same walk as afterRead, forwarding beforeRead.
            String channelName = action.getHolderName();
            List cacheList = (List) listeners.get(channelName);
            int length = cacheList.size();
            for (int i = 0; i < length; i++) {
                PooledAction at = (PooledAction) cacheList.get(i);
                if (TextUtils.isEmpty(at.getName())) {
                    cacheList.remove(i);
                    i--;
                    length--;
                    continue;
                }
                if (at.equals(action)) {
                    continue;
                }
                ActionInterceptor interceptor = at.getData();
                if (null != interceptor) {
                    interceptor.beforeRead(action, channel);
                }
            }
        }

        @Override
        public void beforeWrite(PooledAction action, String channel) {
            // Same walk as afterRead, forwarding beforeWrite.
            String channelName = action.getHolderName();
            List cacheList = (List) listeners.get(channelName);
            int length = cacheList.size();
            for (int i = 0; i < length; i++) {
                PooledAction at = (PooledAction) cacheList.get(i);
                if (TextUtils.isEmpty(at.getName())) {
                    cacheList.remove(i);
                    i--;
                    length--;
                    continue;
                }
                if (at.equals(action)) {
                    continue;
                }
                ActionInterceptor interceptor = at.getData();
                if (null != interceptor) {
                    interceptor.beforeWrite(action, channel);
                }
            }
        }
    };

    @Override
    public void init() {
        this.channels = new HashMap();
        this.listeners = new HashMap();
        // The action pool is sized 10.
        this.cache = new ActionPool(10);
    }

    @Override
    public void postInit() {
    }

    /**
     * The list is found by the action's holder name. A missing or empty list makes this a no-op;
     * otherwise List.remove takes off the first equal entry.
     */
    public void remove(PooledAction action) {
        String channel = action.getHolderName();
        List actionSet = (List) this.listeners.get(channel);
        if (null == actionSet || actionSet.size() == 0) {
            return;
        }
        actionSet.remove(action);
    }

    /**
     * A channel's host is created only once per name and reused after that. Registering the same
     * name twice adds two separate pooled actions to the list, and the list is put back into the
     * map whether it is new or not.
     */
    public PooledAction register(String name, String channelName) {
        ActionHost channel = (ActionHost) this.channels.get(channelName);
        if (null == channel) {
            channel = new ActionHost(channelName) {
                @Override
                public ActionInterceptor getInterceptor() {
                    return relay;
                }
            };
            this.channels.put(channelName, channel);
        }
        PooledAction action = this.cache.obtain(name, channel);
        List list = (List) this.listeners.get(channelName);
        if (list == null) {
            list = new ArrayList();
        }
        list.add(action);
        this.listeners.put(channelName, list);
        return action;
    }
}

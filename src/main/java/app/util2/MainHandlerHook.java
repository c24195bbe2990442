/*
 * Replaces the callback of the main thread's internal handler through reflection, once per
 * process. It fetches the current ActivityThread, reads its private mH handler and sets
 * Handler.mCallback on it to a new MainHandlerCallback.
 */
package app.util2;

import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MainHandlerHook {
    /**
     * Set after every attempt, failed ones included, so later install calls return at once and
     * never retry.
     */
    private static boolean installed;
    public static final MainHandlerHook instance = new MainHandlerHook();

    private MainHandlerHook() {
    }

    public static final void install() {
        if (installed) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method activityThreadMethod = clazz.getDeclaredMethod("currentActivityThread");
            // The method is static, so it is invoked with a null receiver.
            Object activityThread = activityThreadMethod.invoke(null);

            Field mHField = clazz.getDeclaredField("mH");
            mHField.setAccessible(true);
            Object handler = mHField.get(activityThread);

            Field mCallbackField = Handler.class.getDeclaredField("mCallback");
            mCallbackField.setAccessible(true);
            mCallbackField.set(handler, new MainHandlerCallback());

            installed = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            installed = true;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            installed = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            installed = true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            installed = true;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            installed = true;
        } catch (Throwable e) {
            e.printStackTrace();
            installed = true;
        }
    }
}

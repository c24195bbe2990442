/*
 * Applies process-wide Android workarounds at startup through reflection and handler chaining.
 * applyCompatFixes picks them by SDK level: it swaps the window session held by
 * WindowManagerGlobal for a forwarding proxy on every level except 8.1, always chains an
 * uncaught-exception handler, and installs MainHandlerHook below 8.0.
 */
package app.util2;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeoutException;

public class CompatFixes {

    private static void patchWindowSession() {
        try {
            Class<?> windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");

            // Get sWindowSession field
            Field windowSessionField = windowManagerGlobalClass.getDeclaredField("sWindowSession");
            windowSessionField.setAccessible(true);

            // The static field can still be null, so the session is then fetched through the
            // getWindowSession method instead.
            Object windowSession = windowSessionField.get(null);
            if (windowSession == null) {
                // Try to get session via method
                Method getWindowSessionMethod = windowManagerGlobalClass.getDeclaredMethod("getWindowSession");
                getWindowSessionMethod.setAccessible(true);
                windowSession = getWindowSessionMethod.invoke(null);
            }

            // Held in a final local so the handler can capture it; the field is then set to a
            // proxy that implements only the interfaces the session's class declares directly and
            // forwards every call to this real session.
            Object finalWindowSession = windowSession;
            // Replace with our dynamic proxy
            windowSessionField.set(null, Proxy.newProxyInstance(windowSession.getClass().getClassLoader(), windowSession.getClass().getInterfaces(),
                            new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
                                    try {
                                        // Calls other than addToDisplay and addToDisplayAsUser
                                        // pass through unchanged; a null args array means a method
                                        // with no arguments.
                                        if (!"addToDisplay".equals(method.getName()) && !"addToDisplayAsUser".equals(method.getName())) {
                                            if (args == null) {
                                                return method.invoke(finalWindowSession);
                                            } else {
                                                return method.invoke(finalWindowSession, args);
                                            }
                                        }
                                        Object result = args == null ? method.invoke(finalWindowSession) : method.invoke(finalWindowSession, args);
                                        // Results -1 and -2 of addToDisplay are reported as -6
                                        if (result instanceof Integer) {
                                            int code = (Integer) result;
                                            return (code == -1 || code == -2) ? -6 : code;
                                        }
                                        return result;
                                    } catch (Exception e) {
                                        // If forwarding or the result check throws, the same call
                                        // is made once more on the real session, and any exception
                                        // from it propagates.
                                        return args == null ? method.invoke(finalWindowSession) : method.invoke(finalWindowSession, args);
                                    }
                                }
                            }));
        } catch (Exception ignored) {
            // Reflection failures are ignored
        }
    }

    private static void installUncaughtHandler() {
        // The earlier default handler is kept so every other crash still reaches it.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // Only a TimeoutException on the FinalizerWatchdogDaemon thread is dropped here;
                // it never reaches the earlier handler.
                if (thread.getName().equals("FinalizerWatchdogDaemon") &&
                        (throwable instanceof TimeoutException)) {
                    return;
                }
                previousHandler.uncaughtException(thread, throwable);
            }
        });
    }

    public static void applyCompatFixes() {
                int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt != Build.VERSION_CODES.O_MR1) {
            CompatFixes.patchWindowSession();
        }

        CompatFixes.installUncaughtHandler();

        if (sdkInt < Build.VERSION_CODES.O) {
            MainHandlerHook.install();
        }
    }
}

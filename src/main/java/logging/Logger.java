/*
 * Logging entry point whose log method discards its message, so calls have no effect.
 */
package logging;

public final class Logger {

    public static void log(String msg) {

    }
}

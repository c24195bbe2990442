/*
 * Startup hook with an init phase and a postInit phase, plus an enum naming the main or work
 * thread.
 */
package app.keyboard.prefs;

public interface StartupTask {
    void init();

    void postInit();

    enum ThreadMode {
        MAIN_THREAD,
        WORK_THREAD
    }
}

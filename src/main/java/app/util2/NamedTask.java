package app.util2;

public abstract class NamedTask implements Runnable {

    private final String taskName;

    /**
     * Constructs a task with the given name.
     * The no-argument constructor uses an empty string as the name.
     *
     * @param taskName the task name; must not be null.
     */
    public NamedTask(String taskName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(taskName, "taskName");
        this.taskName = taskName;
    }

    // Bit 0 of mask selects the default empty name.
    public NamedTask(String taskName, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // For example, NamedTask(null, 1, null) passes "" on, so the null check in the main
        // constructor passes.
        this((mask & 1) != 0 ? "" : taskName);
    }

    public NamedTask() {
        this(null, 1, null);
    }
}

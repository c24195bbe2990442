/*
 * Base for loaders: subclasses implement load and can report through the callback held here, which
 * stays null until setCallback is called.
 */
package obletra;

/**
 * <pre>
 * 资源加载器
 * </pre>
 */
public abstract class Loader {

    private LoadCallback callback;

    public final LoadCallback getCallback() {
        return callback;
    }

    public final void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public abstract void load();

}

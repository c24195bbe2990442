/*
 * Wraps an opaque payload with a run action; showBanner skips any task whose payload is null.
 */
package app.ads.banner;

public abstract class AdTask {
    private Object payload;

    public AdTask(Object payload) {
        this.payload = payload;
    }

    public final Object getPayload() {
        return payload;
    }

    public abstract void run();

}

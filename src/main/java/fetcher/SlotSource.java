package fetcher;

/** One source of ad slots (the ad config server, the saved config or the bundled default). */
public interface SlotSource {
    void fetch(SlotEmitter emitter);
}

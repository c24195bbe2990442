package galrilia;

public final class GalriLiaAdapter extends a7.a_2 {

    public GalriLiaAdapter() {
        super(null, 1, null);
        // Every item is bound as a String through GalriLiaProvider, which passes it to Glide.
        a7.a_2.s0(this, String.class, new GalriLiaProvider(), null, 4, null);
    }
}

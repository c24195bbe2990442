package app.view;

/**
 * The press state of a modifier key, the base of ShiftKeyState: released (0), pressing (1) or
 * chording (2, another key went down while it was held).
 */
class AdFrameViewHolder {
    protected final String name;
    protected int state;

    AdFrameViewHolder(String name) {
        this.name = name;
    }

    /** Another key went down while this one is held: pressing becomes chording. */
    public void advance() {
        if (state == 1) {
            state = 2;
        }
    }

    protected String getStateName(int n) {
        switch (n) {
            case 0:
                return "RELEASING";
            case 1:
                return "PRESSING";
            case 2:
                return "CHORDING";
            default:
                return "UNKNOWN";
        }
    }

    @Override
    public String toString() {
        return name + ":" + getStateName(state);
    }
}

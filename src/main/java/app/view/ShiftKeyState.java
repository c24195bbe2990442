/*
 * Extends a numeric shift-key state with two more values: 3, reported as pressing on shifted, and
 * 4, reported as ignoring. advance moves 1 to 2 and 3 to 4, and startPressing enters 3. Names for
 * all other values come from the base class.
 */
package app.view;

final class ShiftKeyState extends AdFrameViewHolder {

    public ShiftKeyState(final String name) {
        super(name);
    }

    public boolean isPressingOnShifted() {
        return this.state == 3;
    }

    public boolean isIgnoring() {
        return this.state == 4;
    }

    @Override
    public void advance() {
        // Any other state is left unchanged.
        if (this.state == 1) {
            this.state = 2;
        } else if (this.state == 3) {
            this.state = 4;
        }
    }

    @Override
    public String toString() {
        return getStateName(this.state);
    }

    public void startPressing() {
        this.state = 3;
    }

    @Override
    protected String getStateName(int n) {
        switch (n) {
            case 3:
                return "PRESSING_ON_SHIFTED";
            case 4:
                return "IGNORING";
        }
        return super.getStateName(n);
    }
}

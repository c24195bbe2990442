package preview;

import a7.a_2;
import com.bralerix.phoneshow.model.Button;
import h7.d_2;

public final class ButtonListAdapter extends a_2 implements d_2 {
    /**
     * Renders each Button item through a ButtonItemProvider.
     */
    public ButtonListAdapter() {
        super(null, 1, null);
        a_2.s0(this, Button.class, new ButtonItemProvider(), null, 4, null);
    }
}

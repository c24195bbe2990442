package zallerio.selector;

import java.util.List;

import lanberen.ZalleRioManager;

import yr.l_2;

import zr.n_2;

/**
 * Function form of ZalleRioManager.getAddedFonts for the onIntent chain. The String argument is
 * not used.
 */
final class AddedFontsGetter extends n_2 implements l_2 {
    public static final AddedFontsGetter INSTANCE = new AddedFontsGetter();

    AddedFontsGetter() {
        super(1);
    }

    public final List getAddedFonts(String it) {
        return ZalleRioManager.getInstance().getAddedFonts();
    }

    @Override
    public Object c(Object o) {
        return getAddedFonts((String) o);
    }
}

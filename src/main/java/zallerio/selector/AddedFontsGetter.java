package zallerio.selector;

import java.util.List;

import lanberen.ZalleRioManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Function form of ZalleRioManager.getAddedFonts for the onIntent chain. The String argument is
 * not used.
 */
final class AddedFontsGetter extends Lambda implements Function1 {
    public static final AddedFontsGetter INSTANCE = new AddedFontsGetter();

    AddedFontsGetter() {
        super(1);
    }

    public final List getAddedFonts(String it) {
        return ZalleRioManager.getInstance().getAddedFonts();
    }

    @Override
    public Object invoke(Object o) {
        return getAddedFonts((String) o);
    }
}

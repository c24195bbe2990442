package dict.download;

import com.android.inputmethod.latin.SubtypeRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The catalogue of every input style the keyboard offers: the subtypes res/xml/method.xml declares.
 */
public final class SubtypeProvider {
    private SubtypeProvider() {
    }

    public static List<ImeSubtype> getAll() {
        return new ArrayList<>(Arrays.asList(SubtypeRegistry.getInstance().getSubtypes()));
    }
}

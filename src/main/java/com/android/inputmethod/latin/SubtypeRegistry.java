package com.android.inputmethod.latin;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.bralerix.application.AppContext;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import dict.download.ImeSubtype;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import subtypes.SubtypeLocaleTable;

/**
 * The subtypes (languages with their layouts) the input method declares in res/xml/method.xml.
 * subtypes holds them until the subtype store has taken them over and clears it.
 */
public class SubtypeRegistry {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static volatile SubtypeRegistry instance;

    public static volatile List<ImeSubtype> subtypes;

    private final ImeSubtype[] declared;

    private SubtypeRegistry(Context context) {
        List<ImeSubtype> list = new ArrayList<>();
        try (XmlResourceParser parser = context.getResources().getXml(R.xml.method)) {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event != XmlPullParser.START_TAG || !"subtype".equals(parser.getName())) {
                    continue;
                }
                String locale = parser.getAttributeValue(ANDROID, "imeSubtypeLocale");
                String extra = parser.getAttributeValue(ANDROID, "imeSubtypeExtraValue");
                String mode = parser.getAttributeValue(ANDROID, "imeSubtypeMode");
                int nameResId = parser.getAttributeResourceValue(ANDROID, "label", 0);
                extra = extra != null ? extra : "";
                ImeSubtype subtype = new ImeSubtype(locale, null, true, nameResId, extra);
                String layout = subtype.getExtra("KeyboardLayoutSet");
                if (layout != null) {
                    SubtypeLocaleTable.layoutByLocaleAndExtra.put(locale + ":" + extra, layout);
                    if (mode != null) {
                        SubtypeLocaleTable.modeByLayout.put(layout, mode);
                    }
                }
                list.add(subtype);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad res/xml/method.xml", e);
        }
        declared = list.toArray(new ImeSubtype[0]);
        subtypes = new ArrayList<>(list);
    }

    public static SubtypeRegistry getInstance() {
        if (instance == null) {
            synchronized (SubtypeRegistry.class) {
                if (instance == null) {
                    instance = new SubtypeRegistry(AppContext.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /** Whether the declared subtypes are loaded (the keyboard has run), for the language chooser. */
    public static boolean isReady() {
        return instance != null;
    }

    public ImeSubtype[] getSubtypes() {
        return declared.clone();
    }
}

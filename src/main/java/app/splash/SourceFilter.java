package app.splash;

import android.content.Intent;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
/**
 * Decides whether a launch source is accepted, checking it against a fixed set of six source keys.
 */
public abstract class SourceFilter {
    private static final Set<String> sourceKeys = SetsKt.setOf(
            "keyboard_setting",
            "kb_emoji",
            "keyboard_sound",
            "kb_cool_font_recom",
            "kb_cool_font_my",
            "sticker_store_textface"
    );

    public static boolean isAllowedSource(Intent intent, String source) {
        Intrinsics.checkNotNullParameter(intent, "intent");

        // An intent without a key_source extra passes for any source, even null. With the extra
        // present, the given source, not the extra's value, must be in the set.
        return !intent.hasExtra("key_source") || CollectionsKt.contains(
                (Iterable) sourceKeys,
                source
        );
    }
}

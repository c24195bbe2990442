package app.splash;

import android.content.Intent;

import java.util.Set;

import nr.l0_2;
import nr.n_2;

import zr.m_2;

public abstract class SourceFilter {
    private static final Set<String> sourceKeys = l0_2.f(
            "keyboard_setting",
            "kb_emoji",
            "keyboard_sound",
            "kb_cool_font_recom",
            "kb_cool_font_my",
            "sticker_store_textface"
    );

    public static boolean isAllowedSource(Intent intent, String source) {
        m_2.f(intent, "intent");

        // An intent with no key_source extra passes without looking at source. The extra's value
        // itself is never read here.
        return !intent.hasExtra("key_source") || n_2.C(
                (Iterable) sourceKeys,
                source
        );
    }
}

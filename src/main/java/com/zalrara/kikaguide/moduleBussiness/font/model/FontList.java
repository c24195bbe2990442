package com.zalrara.kikaguide.moduleBussiness.font.model;

import java.util.List;
import java.util.Map;

/**
 * The server's font list (font/list). FontViewModel serializes font_list back to JSON for the
 * font SDK, which builds its Font beans from it, so the entries stay as the server sent them.
 */
public class FontList {
    public List<Map<String, Object>> font_list;
}

/*
 * Callback receiving the newly chosen TextStyle when the font selection changes.
 */
package app.talletor.style;

import app.talletor.model.TextStyle;

/**
 * 字体选择监听器接口
 */
public interface FontListener {
    void onFontChanged(TextStyle typefaceAsset);
}

/*
 * Callback receiving the TextStyle whose style settings have just changed.
 */
package app.talletor.style;

import app.talletor.model.TextStyle;

/**
 * 文字样式监听器接口
 */
public interface TextStyleListener {
    void onStyleChanged(TextStyle data);
}

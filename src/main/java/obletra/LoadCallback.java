/*
 * Callback for a load result: a background drawable with an element list, or an error.
 */
package obletra;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * <pre>
 * 资源加载的回调接口
 * </pre>
 */
public interface LoadCallback {

    void onLoaded(
            Drawable background,
            List elements);

    void onError(Throwable e);

}

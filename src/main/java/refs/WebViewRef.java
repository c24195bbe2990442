/*
 * Holds a WebView weakly; get returns null once it is collected.
 */
package refs;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 弱引用 WebView
 */
public class WebViewRef extends WeakReference {
    public WebViewRef(WebView view) {
        super(view);
    }
}

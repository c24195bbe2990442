/*
 * Weak reference to a WebView, which can still be collected while this is held.
 */
package app.weakref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewRef extends WeakReference{

    public WebViewRef(WebView referent) {
        super(referent);
    }
}

// Stand-in for the xinmei365 font SDK's callback (no public package) that the SDK tells when an
// installed font pack changes the font. The app only hands it on (Font, FontChangeCallbackManager).
package com.xinmei365.elsavex.callback;

public interface FontPackChangeFontCallBack {
}

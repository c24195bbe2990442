// Stand-in for the xinmei365 font SDK's download callback (no public package): the events of one
// font download, each with the font's key.
package com.xinmei365.elsavex.callback;

public interface FontDownloadCallBack {
    void onStart(String fontKey);

    void canceled(String fontKey);

    void paused(String fontKey);

    void waited(String fontKey);

    void onSucceed(String fontKey, String localPath);

    void onFailed(String fontKey, int error, String message);

    void onUpgrade(String fontKey, long done, long total);
}

/*
 * Builds the list of selectable fonts on a worker thread and hands it to a callback.
 * doInBackground delegates to loadFonts, which adds a default entry, then each bundled font, then
 * the fonts downloaded through FontCenter. onPostExecute then passes the list to onFontsLoaded on
 * the main thread.
 */
package font;

import android.os.AsyncTask;

import com.bralerix.application.AppContext;
import com.bralerix.font.FontInfo;
import com.bralerix.modularization.Font;
import com.xinmei365.elsavex.FontCenter;

import java.util.ArrayList;
import java.util.List;

public class FontLoadTask extends AsyncTask<Void, Void, List<FontInfo>> {
    /**
     * May be null, in which case onFontsLoaded drops the result.
     */
    private final Font.FontLoadCallback callback;
    private String searchKey;
    private String fallbakPack;

    public FontLoadTask(Font.FontLoadCallback callback, String searchKey, String fallbakPack) {
        this.callback = callback;
        this.searchKey = searchKey;
        this.fallbakPack = fallbakPack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Order is fixed: the default entry is at index 0, bundled fonts follow in FONTLIST order with
     * paths like fonts/Name.ttf, and downloaded fonts come last. A null or empty download list
     * adds nothing.
     */
    protected List<FontInfo> loadFonts(Void... params) {
        List<FontInfo> fonts = new ArrayList<>();
        fonts.add(new FontInfo("Default", null, null, null, false, 1));
        String[] builtInFonts = com.bralerix.font.Font.FONTLIST;
        int count = builtInFonts.length;

        int i;
        for(i = 0; i < count; ++i) {
            String name = builtInFonts[i];
            fonts.add(new FontInfo(name, "fonts/" + name + ".ttf", null, null, true, 1));
        }

        List<com.xinmei365.elsavex.bean.Font> downloadedFonts = FontCenter.getInstance().getDownloadedFonts();
        if(downloadedFonts != null && downloadedFonts.size() != 0) {
            for(com.xinmei365.elsavex.bean.Font font : downloadedFonts) {
                // Downloaded entries use the font's local path and this app's package name, and
                // keep the source font object in info.font.
                FontInfo info = new FontInfo(font.getFontName(), font.getEnLocalPath(), "hiFont", AppContext.getInstance().getContext().getPackageName(), false, 3);
                info.font = font;
                fonts.add(info);
            }
        }

        count = fonts.size();

        for(i = 0; i < count; ++i) {
            FontInfo info = fonts.get(i);
            String key = this.searchKey;
            if(key != null && this.fallbakPack != null && key.equals(info.packageName)) {
                this.fallbakPack.equals(info.fontName);
            }
        }

        return fonts;
    }

    /** Hands the fonts to the callback that the task was made with. */
    protected void onFontsLoaded(List<FontInfo> fonts) {
        if (callback != null) {
            callback.onFontsLoaded(fonts);
        }
    }

    /**
     * Runs on the worker thread, so loadFonts must not touch views.
     */
    @Override
    protected List<FontInfo> doInBackground(Void... params) {
        return this.loadFonts(params);
    }

    /**
     * AsyncTask calls this on the main thread with the list doInBackground returned.
     */
    @Override
    protected void onPostExecute(List<FontInfo> fonts) {
        this.onFontsLoaded(fonts);
    }
}

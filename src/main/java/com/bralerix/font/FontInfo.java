/*
 * Describes one selectable font: its name, owning app, file or asset path, package, and whether it
 * comes from assets, plus an optional download bean and a lazily loaded Typeface. getTypeface
 * resolves the path against either the given context or another package's context and caches the
 * result. updateDownloadState maps the bean's FontCenter status to a numeric state. Instances
 * round-trip through JSON keys and through Parcel, and both orders must stay in step with their
 * readers.
 */
package com.bralerix.font;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.xinmei365.elsavex.FontCenter;

import org.json.JSONObject;

public class FontInfo extends FontBaseItem implements Parcelable {
    public boolean isFromAssets;//是否从assets中取字体
    public String fontName;//字体名
    public String appName;
    public String path;
    public String packageName;
    public boolean isUsing;
    public int type;
    public com.xinmei365.elsavex.bean.Font font;

    /**
     * Filled on the first getTypeface call, including the Typeface.DEFAULT fallback, and never
     * cleared; later changes to path or packageName do not reach it.
     */
    private Typeface cachedTypeface;
    /**
     * Stays 2 until updateDownloadState runs; the codes are listed above that method.
     */
    private int downloadState = 2;

    public FontInfo(String fontName, String path, String appName, String packageName, boolean isFromAssets, int type) {
        // Every info built here is non-empty; fromJson overwrites the flag afterwards when the
        // JSON says otherwise.
        super(false);
        this.fontName = fontName;
        this.appName = appName;
        this.path = path;
        this.packageName = packageName;
        this.isFromAssets = isFromAssets;
        this.type = type;
    }

    @Override
    public FontInfo clone() {
        // The copy carries the described fields and a clone of the bean, but not the cached
        // typeface, download state, tag, extra info or local flag.
        return new FontInfo(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof FontInfo)) {
            return false;
        }
        FontInfo info = (FontInfo) o;
        // Identity is the name, app, path, package, assets flag and empty flag; isUsing, type and
        // the bean do not affect equality.
        return TextUtils.equals(info.fontName, this.fontName) //
                && TextUtils.equals(info.appName, this.appName) //
                && TextUtils.equals(info.path, this.path) //
                && TextUtils.equals(info.packageName, this.packageName) //
                && this.isFromAssets == info.isFromAssets //
                && this.isEmpty == info.isEmpty;
    }

    @Override
    public String toString() {
        return "FontInfo{" +
                "isFromAssets=" + isFromAssets +
                ", fontName='" + fontName + '\'' +
                ", appName='" + appName + '\'' +
                ", path='" + path + '\'' +
                ", packageName='" + packageName + '\'' +
                ", isUsing=" + isUsing +
                ", type=" + type +
                ", font=" + font +
                ", mTypeface=" + cachedTypeface +
                '}';
    }

    /**
     * String keys that are missing or JSON null stay null instead of becoming text, booleans
     * default to false, type is fixed at 1, and any exception yields null.
     */
    public static FontInfo fromJson(JSONObject json) {
        try {
            boolean isFromAssets = json.optBoolean("isFromAssets", false);
            boolean isEmpty = json.optBoolean("mIsEmpty", false);
            String fontName = null;
            if (json.has("mFontName") && !json.isNull("mFontName")) {
                fontName = json.optString("mFontName");
            }

            String appName = null;
            if (json.has("mAppName") && !json.isNull("mAppName")) {
                appName = json.optString("mAppName");
            }
            String path = null;
            if (json.has("mPath") && !json.isNull("mPath")) {
                path = json.optString("mPath");
            }
            String packageName = null;
            if (json.has("mPackageName") && !json.isNull("mPackageName")) {
                packageName = json.optString("mPackageName");
            }
            FontInfo itemInfo = new FontInfo(fontName, path, appName, packageName, isFromAssets, 1);
            // Set after construction because the constructor always forces isEmpty to false.
            itemInfo.isEmpty = isEmpty;
            return itemInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public JSONObject toJson() {
        try {
            // Mirrors fromJson's key names; type, isUsing and the bean are not written, and
            // org.json drops a key whose value is null, which fromJson reads back as null.
            JSONObject json = new JSONObject();
            json.put("mIsEmpty", isEmpty);
            json.put("mFontName", fontName);
            json.put("mAppName", appName);
            json.put("mPath", path);
            json.put("mPackageName", packageName);
            json.put("isFromAssets", isFromAssets);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getDownloadState() {
        return downloadState;
    }

    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }

    private String extraInfo = "";

    // 3: local, 2: available, 1: downloading, 0: not downloaded
    public void updateDownloadState() {
        // Checked in order: local gives 3, no bean 2, downloading 1, already downloaded 2,
        // otherwise 0; for example a non-local info whose bean FontCenter reports as downloading
        // gets 1.
        if (local) {
            downloadState = 3;
        } else if (font == null) {
            downloadState = 2;
        } else if (FontCenter.getInstance().isDownloading(font)) {
            downloadState = 1;
        } else if (FontCenter.getInstance().isFontDownloaded(font)) {
            downloadState = 2;
        } else {
            downloadState = 0;
        }
    }

    private boolean local = false;

    public void setLocal(boolean local) {
        this.local = local;
    }

    public Typeface getTypeface(Context context) {
        // Any result is cached, so a failed load keeps returning Typeface.DEFAULT; an empty path
        // or null context also caches DEFAULT.
        if (cachedTypeface != null) return cachedTypeface;
        String path = this.path;
        String packageName = this.packageName;
        Typeface typeface = Typeface.DEFAULT;
        if (!TextUtils.isEmpty(path) && context != null) {
            try {
                // An empty packageName means the path belongs to the given context; otherwise
                // assets are read from that package's context.
                Context newContext = (TextUtils.isEmpty(packageName) ? context : context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY));
                typeface = isFromAssets ? Typeface.createFromAsset(newContext.getAssets(), path) : Typeface.createFromFile(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cachedTypeface = typeface;
        return typeface;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, and the base flag byte
        // comes first.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isFromAssets ? (byte) 1 : (byte) 0);
        dest.writeString(this.fontName);
        dest.writeString(this.appName);
        dest.writeString(this.path);
        dest.writeString(this.packageName);
        dest.writeByte(this.isUsing ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeSerializable(this.font);
    }

    private FontInfo(FontInfo fontInfo) {
        super(false);
        this.isFromAssets = fontInfo.isFromAssets;
        this.fontName = fontInfo.fontName;
        this.appName = fontInfo.appName;
        this.path = fontInfo.path;
        this.packageName = fontInfo.packageName;
        this.isUsing = fontInfo.isUsing;
        this.type = fontInfo.type;
        // The bean is cloned, so the copy and the original never share it.
        this.font = fontInfo.font == null ? null : fontInfo.font.clone();
    }

    protected FontInfo(Parcel in) {
        super(in);
        // Reads fields in the same order writeToParcel wrote them; any change to one side must be
        // made to the other.
        this.isFromAssets = in.readByte() != 0;
        this.fontName = in.readString();
        this.appName = in.readString();
        this.path = in.readString();
        this.packageName = in.readString();
        this.isUsing = in.readByte() != 0;
        this.type = in.readInt();
        this.font = (com.xinmei365.elsavex.bean.Font) in.readSerializable();
    }

    public static final Parcelable.Creator<FontInfo> CREATOR = new Parcelable.Creator<FontInfo>() {
        @Override
        public FontInfo createFromParcel(Parcel source) {
            return new FontInfo(source);
        }

        @Override
        public FontInfo[] newArray(int size) {
            return new FontInfo[size];
        }
    };
}

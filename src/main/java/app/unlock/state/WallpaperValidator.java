/*
 * Checks that the local files a wallpaper needs exist on disk, and stores the selected 3D asset
 * names. isValid picks a check by the runtime type of its argument and supports box element sets,
 * widget lists, background configs and parallax data; anything else returns false. Each check
 * stops at the first missing file. The 3D asset helpers read and write two string keys through
 * FileUtils, with a default for the current asset.
 */
package app.unlock.state;

import android.content.Context;

import com.zalrara.parallax.image.feature.parallax.model.Parallax;
import com.bralerix.BoxElements;
import com.bralerix.Element;
import com.dalbenex.wallpaper.widget.GdxWidget;
import com.dalbenex.wallpaper.widget.wallpaperbg.WallpaperBGConfig;

import kotlin.text.StringsKt;
import java.io.File;
import java.util.List;

import app.core.FileUtils;

import kotlin.jvm.internal.Intrinsics;
public abstract class WallpaperValidator {

    /**
     * 检查壁纸资源文件是否存在
     */
    public static final boolean isValid(Object data) {
        Intrinsics.checkNotNullParameter(data, "data");
        if (data instanceof BoxElements) {
            return isBoxValid((BoxElements) data);
        } else if (data instanceof List) {
            return isWidgetListValid((List) data);
        } else if(data instanceof WallpaperBGConfig) {
            return isBgConfigValid((WallpaperBGConfig) data);
        } else if(data instanceof Parallax) {
            return isParallaxValid((Parallax) data);
        }
        return false;
    }

    /**
     * 检查小组件壁纸资源文件是否存在
     */
    public static final boolean isWidgetListValid(List widgetList) {
        Intrinsics.checkNotNullParameter(widgetList, "widgetList");
        // Items that are not GdxWidget are skipped, so an empty list, or one holding no widgets,
        // is valid.
        for (Object item : widgetList) {
            if (item instanceof GdxWidget) {
                String rootPath = ((GdxWidget) item).getRootPath();
                List<String> resList = ((GdxWidget) item).getResList();
                for (String url : resList) {
                    // Each resource name is resolved against the widget's root directory; for
                    // example, root /a with resource b.png checks /a/b.png.
                    if (!new File(rootPath, url).exists()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 检查 BoxElements 壁纸资源文件是否存在
     */
    public static final boolean isBoxValid(BoxElements boxElements) {
        Intrinsics.checkNotNullParameter(boxElements, "boxElements");
        // Box URLs are used as full paths, unlike widgets and background configs, which join a
        // root path with a file name.
        if (!new File(boxElements.getBgUrl()).exists()) {
            return false;
        }
        for (Element element : boxElements.getElements()) {
            if (!new File(element.getUrl()).exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查视差壁纸资源文件是否存在
     */
    public static final boolean isParallaxValid(Parallax data) {
        Intrinsics.checkNotNullParameter(data, "data");
        List<com.zalrara.parallax.image.feature.parallax.model.Element> elements = data.getElements();
        for (com.zalrara.parallax.image.feature.parallax.model.Element element : elements) {
            // A parallax with no elements passes.
            if (!new File(element.getUrl()).exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查背景壁纸的静态图是否存在
     */
    public static final boolean isBgConfigValid(WallpaperBGConfig data) {
        Intrinsics.checkNotNullParameter(data, "data");
        String rootPath = data.getRootPath();
        String staticImage = data.getStaticImage();
        // A config without a static image is invalid even if its root directory exists.
        if (staticImage == null) {
            return false;
        }
        if (!new File(rootPath, staticImage).exists()) {
            return false;
        }
        return true;
    }

    /**
     * Unlike getPreviewThreeDAsset, this never returns null or a blank string, because missing
     * values fall back to a default.
     */
    public static final String getCurrentThreeDAsset(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String it = (String) FileUtils.getValue(context, "sThreeDCurrentWallpaperAssetFile", String.class);
        // When nothing is stored, or StringsKt.W holds for the value, "basketball" is returned.
        if (it == null || StringsKt.isBlank(it)) {
            it = "basketball";
        }
        return it;
    }

    public static final String getPreviewThreeDAsset(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // No default is applied, so whatever FileUtils.getValue returns, including null, reaches
        // the caller.
        return (String) FileUtils.getValue(context, "sThreeDPreviewWallpaperAssetFile", String.class);
    }

    public static final void setCurrentThreeDAsset(Context context, String assetUrl) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(assetUrl, "assetUrl");
        // assetUrl is checked for null but not for blank, so a blank value is stored here and
        // later read back by getCurrentThreeDAsset as the default.
        FileUtils.putValue(context, "sThreeDCurrentWallpaperAssetFile", assetUrl, false);
    }

    public static final void setPreviewThreeDAsset(Context context, String assetUrl) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Null, or a value for which StringsKt.W holds, removes the key rather than storing it.
        if (assetUrl == null || StringsKt.isBlank(assetUrl)) {
            FileUtils.removeValue(context, "sThreeDPreviewWallpaperAssetFile");
            return;
        }
        FileUtils.putValue(context, "sThreeDPreviewWallpaperAssetFile", assetUrl, false);
    }

}

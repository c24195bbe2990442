/*
 * Sends media or text from the keyboard to other apps. shareFileByType detects the file's image
 * type and from it picks a MIME type, optional background flattening and a route. The routes are a
 * package-specific activity, shareMediaFile (which tries ContentCommitter.commitFile first), or
 * shareImage (which sends an ACTION_SEND intent to the named package). Each public entry point
 * first checks ForegroundState and, when it is active, commits defaultText as text instead.
 * shareFile is the last fallback: an ACTION_SEND intent with no target package.
 */
package share.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.ui.KikShareActivity;
import com.wallpapers.ai.live.icons.themes.keyboards.R;

import ads.ForegroundState;

import share.commit.ContentCommitter;
import app.core.BitmapUtils;
import app.core.ColorArrays;
import app.core.FileUtils;
import app.core.HashUtil;
import app.core.Logger;
import app.core.PackageUtil;
import app.effect2.KeyboardUtils;
import app.input.InputManager;

import java.io.File;

public class ShareUtils {

    /**
     * A null file does nothing. Any exception from building or starting the intent is swallowed,
     * so the caller gets no failure signal.
     */
    public static void shareFile(Context ctx, File file, String mimeType) {
        if (file == null) {
            return;
        }
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(ctx,
                        "com.wallpapers.ai.live.icons.themes.keyboards.provider.files", file);
                share.putExtra(Intent.EXTRA_STREAM, apkUri);
            } else {
                Uri uri = Uri.fromFile(file);
                share.putExtra(Intent.EXTRA_STREAM, uri);
            }
            // NEW_TASK is needed because ctx may not be an Activity, such as the input method's
            // service context.
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.setType(TextUtils.isEmpty(mimeType) ? "image/*" : mimeType);
            ctx.startActivity(share);
        } catch (Exception ignored) {
        }
    }

    /**
     * Commits the text only when it is non-empty and a LatinIME instance exists. Otherwise it
     * shows the text-share failure toast.
     */
    private static void shareText(Context ctx, String text) {
        if (!TextUtils.isEmpty(text) && LatinIME.getInstance() != null) {
            InputManager.getInstance().commitTextDirectly(text);
        } else {
            KeyboardUtils.showMessage(ctx.getString(R.string.text_share_failed),
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * When the foreground is active, only text is sent. An empty path, a missing file or a null
     * pkgName shows a toast and then commits defaultText. A started intent returns without text.
     * An exception is logged and falls back to shareFile, also without text.
     */
    public static void shareImage(Context ctx, String pkgName, String path,
            String defaultText, int shareType, String mimeType) {
        String str = mimeType;
        if (ForegroundState.isForegroundActive()) {
            shareText(ctx, defaultText);
            return;
        }
        if (TextUtils.isEmpty(path)) {
            KeyboardUtils.showMessage(ctx.getString(R.string.img_share_failed),
                    Toast.LENGTH_SHORT);
        } else {
            File file = new File(path);
            if (file.exists()) {
                Intent intent;
                try {
                    if (pkgName != null) {
                        intent = new Intent(Intent.ACTION_SEND);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri apkUri = FileProvider.getUriForFile(ctx,
                                    "com.wallpapers.ai.live.icons.themes.keyboards.provider.files", file);
                            intent.putExtra(Intent.EXTRA_STREAM, apkUri);
                        } else {
                            Uri uri = Uri.fromFile(file);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setType(TextUtils.isEmpty(str) ? "image/*" : str);
                        // Restricts the intent to that one app. If it cannot be resolved,
                        // startActivity throws and the catch hands the file to shareFile with no
                        // package.
                        intent.setPackage(pkgName);
                        ctx.startActivity(intent);
                        return;
                    }
                    KeyboardUtils.showMessage(ctx.getString(R.string.img_share_failed),
                            Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    Logger.e("GifUtils", e, false);
                    shareFile(ctx, file, mimeType);
                    return;
                }
            } else {
                KeyboardUtils.showMessage(ctx.getString(R.string.img_share_failed),
                        Toast.LENGTH_SHORT);
            }
        }
        // Reached only after a failure toast, so failed shares still insert the default text.
        if (!TextUtils.isEmpty(defaultText)) {
            InputManager.getInstance().commitTextDirectly(defaultText);
        }
    }

    /**
     * The commit path is taken unless all four hold: the one checked package, image/gif, API at
     * least N_MR1, and that app's version code below the literal threshold. When commitFile
     * returns false, shareImage follows; commitFile gets packName, which shareMedia passes as
     * null.
     */
    public static void shareMediaFile(Context ctx, String pkgName, String path,
            String defaultText, int shareType, String mimeType, File file, String packName) {
        String str = mimeType;
        if (ForegroundState.isForegroundActive()) {
            shareText(ctx, defaultText);
        } else if (!"com.facebook.orca".equals(pkgName) || !"image/gif".equals(str)
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1
                || PackageUtil.getVersionCode(ctx, pkgName) >= 49938297) {
            if (!ContentCommitter.commitFile(ctx, packName, mimeType, file)) {
                shareImage(ctx, pkgName, path, defaultText, shareType, mimeType);
            }
        } else {
            // Older Messenger builds get GIFs through the plain share intent
            shareImage(ctx, pkgName, path, defaultText, shareType, mimeType);
        }
    }

    public static void shareMedia(Context ctx, String path, String pkgName, String defaultText,
            String caption, boolean replaceBg) {
        if (ForegroundState.isForegroundActive()) {
            shareText(ctx, defaultText);
        } else {
            shareFileByType(ctx, path, pkgName, defaultText, caption, replaceBg, null);
        }
    }

    public static void shareFileByType(Context ctx, String path, String pkgName, String defaultText,
            String caption, boolean replaceBg, String packName) {
        String str = packName;
        if (ForegroundState.isForegroundActive()) {
            shareText(ctx, defaultText);
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            String pathToShare;
            int fileType = BitmapUtils.getImageType(file);
            switch (fileType) {
                case 1:
                    shareMediaFile(ctx, pkgName, path, defaultText, 2, "image/jpeg", new File(path),
                            str);
                    return;
                case 2:
                    if (pkgName.equals("kik.android")) {
                        ctx.startActivity(KikShareActivity.createImageIntent(ctx, path));
                        return;
                    } else {
                        shareMediaFile(ctx, pkgName, path, defaultText, 2, "image/gif", file, str);
                        return;
                    }
                case 3:
                    pathToShare = path;
                    if (replaceBg) {
                        // The flattened copy goes into the cache dir named md5(path + pkgName) +
                        // "_share.png", so each source and target pair reuses one file.
                        String desPath = FileUtils.getCacheDirPath(ctx);
                        File desFile = new File(desPath);
                        FileUtils.ensureDir(desFile);
                        desPath = new File(desFile, HashUtil.md5String(path + pkgName) + "_share.png")
                                .getAbsolutePath();
                        // Background color used in place of transparent pixels, per target app
                        int color = 15263976;
                        // The initial color applies to an empty or unlisted package. The listed
                        // packages each get their own literal color.
                        if (!TextUtils.isEmpty(pkgName)) {
                            if (pkgName.equals("com.whatsapp") || pkgName.equals("com.tencent.mm")
                                    || pkgName.equals("com.tencent.mobileqq")
                                    || pkgName.equals("kik.android")
                                    || pkgName.equals("jp.naver.line.android")) {
                                color = -1513240;
                            } else if (pkgName.equals("com.bbm")) {
                                color = -657931;
                            } else if (pkgName.equals("com.kakao.talk")) {
                                color = -6571052;
                            } else if (pkgName.equals("com.facebook.orca")) {
                                color = Color.WHITE;
                            }
                        }
                        // If flattening fails, pathToShare stays the original transparent image.
                        try {
                            BitmapUtils.replaceTransparent(path, desPath, color);
                            pathToShare = desPath;
                        } catch (Exception ignored) {
                        }
                    }
                    if (pkgName.equals("kik.android")) {
                        ctx.startActivity(KikShareActivity.createImageIntent(ctx, pathToShare));
                        return;
                    } else {
                        // The PNG is labelled image/jpeg only for the one checked package on API
                        // 25 and up. Every other case uses image/png.
                        shareMediaFile(ctx, pkgName, pathToShare, defaultText, 2,
                                "com.facebook.orca".equals(pkgName)
                                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                                                ? "image/jpeg"
                                                : "image/png",
                                new File(pathToShare), str);
                        return;
                    }
                case 5:
                    if (pkgName.equals("kik.android")) {
                        // For the package routed to KikShareActivity, an empty defaultText sends
                        // the image, otherwise the text and caption. Other packages go through
                        // shareImage as MP4, which skips commitFile.
                        ctx.startActivity(TextUtils.isEmpty(defaultText)
                                ? KikShareActivity.createImageIntent(ctx, path)
                                : KikShareActivity.createTextIntent(ctx, defaultText, caption));
                        return;
                    } else {
                        shareImage(ctx, pkgName, path, defaultText, 2, "video/mp4");
                        return;
                    }
                case 6:
                    // The WebP MIME subtype depends on ColorArrays.useWaStickerType.
                    shareMediaFile(ctx, pkgName, path, defaultText, 2,
                            ColorArrays.useWaStickerType() ? "image/webp.wasticker" : "image/webp",
                            new File(path), str);
                    return;
                default:
                    shareImage(ctx, pkgName, path, defaultText, 2, "image/*");
                    return;
            }
        }
    }
}

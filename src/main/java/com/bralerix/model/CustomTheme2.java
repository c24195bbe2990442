package com.bralerix.model;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import app.core.BitmapUtils;
import app.core.FileUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.application.AppContext;
import com.bralerix.customize.model.ButtonInfo;
import com.bralerix.font.FontInfo;
import com.raltanor.keyboardtheme.Led;
import com.zalrara.kikaguide.moduleBussiness.sound.model.Sound;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * A user (DIY) keyboard theme: colours, key style, font, key sound, LED lighting and background
 * image. The time stamp is its key; newer themes sort first.
 */
public class CustomTheme2 implements Comparable<CustomTheme2> {

    public enum BtnEdgeStyle {
        bg_style1, bg_style2, bg_style3
    }

    public long timeStamp;
    /** 1: made by the user, 0: the built-in default. */
    public int type;
    public int version = 1;
    public int textColor = 0xFFFFFFFF;
    public int hintLabelColor = 0x99FFFFFF;
    public int dividerColor = 0xFF3A3A3C;
    public int gestureLineColor = 0xFF4FC3F7;
    public int backgroundColor = 0xFF1C1C1E;
    public int keyBorderOpacity = 0x80;
    public float fontScale = 1f;
    public FontInfo font;
    public String previewImagePath;
    public String backgroundImagePath;
    public String galleryBackgroundImagePath;
    public boolean isSaved;
    public BtnEdgeStyle btnEdgeStyle = BtnEdgeStyle.bg_style3;

    private int keyBorderStyle;
    private boolean flat;
    private float keyCornerRadiusDp = 6f;
    private Led ledLighting = Led.CREATOR.createDefault();
    private Sound sound;
    private String lottieBtnEffect;
    private String buttonEffectImagePath;

    public static CustomTheme2 createDefaultTheme() {
        return createDefaultTheme(false);
    }

    /** A user theme gets the current time as its key; the built-in default keeps key 0. */
    public static CustomTheme2 createDefaultTheme(boolean userTheme) {
        CustomTheme2 theme = new CustomTheme2();
        theme.type = userTheme ? 1 : 0;
        theme.timeStamp = userTheme ? System.currentTimeMillis() : 0L;
        theme.setKeyBorderStyle(2, ButtonInfo.getNormalStyle());
        return theme;
    }

    public void setKeyBorderStyle(int style, ButtonInfo info) {
        this.keyBorderStyle = style;
        this.flat = info.flat;
        this.keyBorderOpacity = info.borderOpacity;
        this.keyCornerRadiusDp = info.cornerRadiusDp;
    }

    public int getKeyBorderStyle() {
        return keyBorderStyle;
    }

    public boolean isFlatResource() {
        return flat;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public float getFontSize(float size) {
        return size * fontScale;
    }

    public Led getLedLighting() {
        return ledLighting;
    }

    public void setLedLighting(Led led) {
        this.ledLighting = led;
    }

    public Sound getSound() {
        return sound;
    }

    public void setSound(Sound sound) {
        this.sound = sound;
    }

    public String getLottieBtnEffect() {
        return lottieBtnEffect;
    }

    public void setLottieBtnEffect(String lottieBtnEffect) {
        this.lottieBtnEffect = lottieBtnEffect;
    }

    /** 1: a Lottie key-press effect, 2: an image effect, 0: none. */
    public int getButtonEffectType() {
        if (!TextUtils.isEmpty(lottieBtnEffect)) return 1;
        return TextUtils.isEmpty(buttonEffectImagePath) ? 0 : 2;
    }

    public Bitmap getButtonEffectImage() {
        return TextUtils.isEmpty(buttonEffectImagePath) ? null : BitmapUtils.decodeFileSimple(buttonEffectImagePath);
    }

    private static float dp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    private GradientDrawable roundRect(Context context, int color, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dp(context, radiusDp));
        drawable.setColor(color);
        return drawable;
    }

    private int edgeWidthDp() {
        switch (btnEdgeStyle) {
            case bg_style1:
                return 1;
            case bg_style2:
                return 2;
            default:
                return 0;
        }
    }

    /** Flat keys show only a pressed tint; the others a rounded key in the divider colour. */
    public Drawable createKeyBackground(Context context) {
        StateListDrawable drawable = new StateListDrawable();
        if (flat) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(BitmapUtils.withAlpha(0x30, textColor)));
            drawable.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
            return drawable;
        }
        GradientDrawable pressed = roundRect(context, BitmapUtils.withAlpha(Math.min(0xFF, keyBorderOpacity + 0x40), dividerColor), keyCornerRadiusDp);
        GradientDrawable normal = roundRect(context, BitmapUtils.withAlpha(keyBorderOpacity, dividerColor), keyCornerRadiusDp);
        int edge = edgeWidthDp();
        if (edge > 0) {
            int width = Math.round(dp(context, edge));
            pressed.setStroke(width, BitmapUtils.withAlpha(0x60, textColor));
            normal.setStroke(width, BitmapUtils.withAlpha(0x60, textColor));
        }
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[0], normal);
        return drawable;
    }

    public Drawable createMoreKeyBackground(Context context) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, roundRect(context, BitmapUtils.withAlpha(0x60, textColor), keyCornerRadiusDp));
        drawable.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }

    public Drawable createMoreKeyboardContainerBg(Context context) {
        return roundRect(context, BitmapUtils.withAlpha(0xFF, dividerColor), keyCornerRadiusDp);
    }

    public Drawable createPopupDrawable(Context context) {
        return roundRect(context, BitmapUtils.withAlpha(0xFF, dividerColor), keyCornerRadiusDp);
    }

    /** The background image when its file is valid, else the plain background colour. */
    public Drawable createKeyboardBackground(Context context) {
        if (!TextUtils.isEmpty(backgroundImagePath) && FileUtils.isFileValid(new File(backgroundImagePath))) {
            Bitmap bitmap = BitmapUtils.decodeFileSimple(backgroundImagePath);
            if (bitmap != null) {
                return new BitmapDrawable(context.getResources(), bitmap);
            }
        }
        return new ColorDrawable(backgroundColor);
    }

    public ColorStateList createTextColorDrawable() {
        return new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{BitmapUtils.withAlpha(0x80, textColor), textColor});
    }

    /** The icon drawable resId tinted with the text colour. */
    public Drawable getCustomColorIconBitmap(int resId) {
        return BitmapUtils.getTintedDrawable(AppContext.get().getContext(), resId, textColor);
    }

    public File getPreviewFile(Context context) {
        File dir = new File(context.getFilesDir(), "custom_theme_preview");
        dir.mkdirs();
        return new File(dir, timeStamp + ".jpg");
    }

    /** Deletes the preview and background images this theme owns. */
    public void deleteImage() {
        if (!TextUtils.isEmpty(previewImagePath)) {
            FileUtils.delete(previewImagePath);
        }
        if (!TextUtils.isEmpty(backgroundImagePath)) {
            FileUtils.delete(backgroundImagePath);
        }
    }

    @Override
    public int compareTo(CustomTheme2 other) {
        return Long.compare(other.timeStamp, timeStamp);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("timeStamp", timeStamp);
            json.put("type", type);
            json.put("version", version);
            json.put("textColor", textColor);
            json.put("hintLabelColor", hintLabelColor);
            json.put("dividerColor", dividerColor);
            json.put("gestureLineColor", gestureLineColor);
            json.put("backgroundColor", backgroundColor);
            json.put("keyBorderOpacity", keyBorderOpacity);
            json.put("keyBorderStyle", keyBorderStyle);
            json.put("flat", flat);
            json.put("keyCornerRadiusDp", keyCornerRadiusDp);
            json.put("fontScale", fontScale);
            json.put("btnEdgeStyle", btnEdgeStyle.name());
            json.put("previewImagePath", previewImagePath);
            json.put("backgroundImagePath", backgroundImagePath);
            json.put("galleryBackgroundImagePath", galleryBackgroundImagePath);
            json.put("isSaved", isSaved);
            json.put("lottieBtnEffect", lottieBtnEffect);
            json.put("buttonEffectImagePath", buttonEffectImagePath);
            if (font != null) json.put("font", font.toJson());
            if (ledLighting != null) json.put("ledLighting", ledLighting.toJSONObject());
            if (sound != null) {
                JSONObject s = new JSONObject();
                s.put("name", sound.name);
                s.put("pkgName", sound.pkgName);
                s.put("icon", sound.icon);
                s.put("preview", sound.preview);
                s.put("download_url", sound.download_url);
                s.put("type", sound.type);
                s.put("vip_status", sound.vip_status);
                json.put("sound", s);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static String optString(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }

    public static CustomTheme2 fromJSON(JSONObject json) {
        CustomTheme2 theme = new CustomTheme2();
        theme.timeStamp = json.optLong("timeStamp", System.currentTimeMillis());
        theme.type = json.optInt("type", 1);
        theme.version = json.optInt("version", theme.version);
        theme.textColor = json.optInt("textColor", theme.textColor);
        theme.hintLabelColor = json.optInt("hintLabelColor", theme.hintLabelColor);
        theme.dividerColor = json.optInt("dividerColor", theme.dividerColor);
        theme.gestureLineColor = json.optInt("gestureLineColor", theme.gestureLineColor);
        theme.backgroundColor = json.optInt("backgroundColor", theme.backgroundColor);
        theme.keyBorderOpacity = json.optInt("keyBorderOpacity", theme.keyBorderOpacity);
        theme.keyBorderStyle = json.optInt("keyBorderStyle", 0);
        theme.flat = json.optBoolean("flat", false);
        theme.keyCornerRadiusDp = (float) json.optDouble("keyCornerRadiusDp", theme.keyCornerRadiusDp);
        theme.fontScale = (float) json.optDouble("fontScale", 1.0);
        try {
            theme.btnEdgeStyle = BtnEdgeStyle.valueOf(json.optString("btnEdgeStyle", BtnEdgeStyle.bg_style3.name()));
        } catch (IllegalArgumentException e) {
            theme.btnEdgeStyle = BtnEdgeStyle.bg_style3;
        }
        theme.previewImagePath = optString(json, "previewImagePath");
        theme.backgroundImagePath = optString(json, "backgroundImagePath");
        theme.galleryBackgroundImagePath = optString(json, "galleryBackgroundImagePath");
        theme.isSaved = json.optBoolean("isSaved", false);
        theme.lottieBtnEffect = optString(json, "lottieBtnEffect");
        theme.buttonEffectImagePath = optString(json, "buttonEffectImagePath");
        JSONObject font = json.optJSONObject("font");
        if (font != null) theme.font = FontInfo.fromJson(font);
        String led = optString(json, "ledLighting");
        if (!TextUtils.isEmpty(led)) {
            try {
                theme.ledLighting = LoganSquare.parse(led, Led.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        JSONObject s = json.optJSONObject("sound");
        if (s != null) {
            Sound sound = new Sound();
            sound.name = optString(s, "name");
            sound.pkgName = optString(s, "pkgName");
            sound.icon = optString(s, "icon");
            sound.preview = optString(s, "preview");
            sound.download_url = optString(s, "download_url");
            sound.type = s.optInt("type", 0);
            sound.vip_status = s.optInt("vip_status", 0);
            theme.sound = sound;
        }
        return theme;
    }
}

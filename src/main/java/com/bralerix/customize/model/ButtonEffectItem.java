/*
 * Button-press effect model carried as JSON via LoganSquare and between components as a
 * Parcelable. Its list of effect paths comes either from JSON or, through loadImagesFromFile, from
 * the files in the directory ButtonEffectManager gives for this id. getCurrentImagePath then picks
 * a .png path from that list according to the type.
 */
package com.bralerix.customize.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import app.buttoneffect.ButtonEffectManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 按钮点击特效
 */
@JsonObject
public class ButtonEffectItem implements Parcelable {
    private static final String KEY_ID = "id";
    private static final String KEY_DOWNLOAD_URL = "download_url";
    private static final String KEY_EFFECT_PATH_LIST = "effect_path_list";
    private static final String KEY_ICON = "preview_icon";
    private static final String KEY_TYPE = "type";

    @JsonField(name = "id")
    private int id;
    @JsonField(name = "type")
    private int mType;
    @JsonField(name = "preview_icon")
    private String mPreviewIcon;
    @JsonField(name = "download_url")
    private String mDownloadUrl;
    @JsonField(name = "effect_path_list")
    private List<String> mEffectPathList;

    public ButtonEffectItem() {
    }

    /**
     * Type 0 or a missing list means no image. Only non-empty paths ending in ".png" count: one
     * match is returned as is, several give the first or, for type 3, a random one, and none gives
     * null. For example, type 3 with [a.png, b.gif, c.png] returns a.png or c.png.
     */
    public String getCurrentImagePath() {
        if (mEffectPathList == null || mType == 0) {
            return null;
        }
        List<String> imagePathList = new ArrayList<>(mEffectPathList.size());
        for (String mediaPath : mEffectPathList) {
            if (!TextUtils.isEmpty(mediaPath) && mediaPath.endsWith(".png")) {
                imagePathList.add(mediaPath);
            }
        }
        if (imagePathList.size() == 1) {
            return imagePathList.get(0);
        } else if (imagePathList.size() > 1) {
            // Type 3 picks a random image, others use the first one
            if (mType == 3) {
                // A new Random is used on each call, so repeated calls can return different paths.
                return imagePathList.get(new Random().nextInt(imagePathList.size()));
            } else {
                return imagePathList.get(0);
            }
        } else {
            return null;
        }
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public List<String> getEffectPathList() {
        return mEffectPathList;
    }

    public int getId() {
        return id;
    }

    public String getPreviewIcon() {
        return mPreviewIcon;
    }

    public int getType() {
        return mType;
    }

    public void loadImagesFromFile() {
        // The directory name is the id as a decimal string.
        setEffectPathListByFile(ButtonEffectManager.getInstance().getEffectDir(String.valueOf(id)));
    }

    public void setDownloadUrl(String downloadUrl) {
        this.mDownloadUrl = downloadUrl;
    }

    public void setEffectPathList(List<String> effectPathList) {
        this.mEffectPathList = effectPathList;
    }

    public void setEffectPathListByFile(File effectDir) {
        // Returns quietly when the directory is null or can't be listed, since listFiles then
        // gives null. Otherwise it appends every entry's absolute path, directories included, to
        // any existing list and creates the list only on the first add, so an empty directory
        // leaves a null list null. Repeated calls append the same paths again.
        if (effectDir == null) {
            return;
        }
        File[] dirs = effectDir.listFiles();
        if (dirs == null) {
            return;
        }
        for (File file : dirs) {
            if (file != null) {
                if (mEffectPathList == null) {
                    mEffectPathList = new ArrayList<>();
                }
                mEffectPathList.add(file.getAbsolutePath());
            }
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPreviewIcon(String previewIcon) {
        this.mPreviewIcon = previewIcon;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public String toJSONObject() {
        try {
            // Returns an empty string instead of throwing when serialization fails with an
            // IOException.
            return LoganSquare.serialize(this);
        } catch (IOException e) {
            return "";
        }
    }

    @Override
    public String toString() {
        // The effect path list is left out of this text.
        return "ButtonEffectItem{" +
                "id='" + id + '\'' +
                ", mType='" + mType + '\'' +
                ", mPreviewIcon='" + mPreviewIcon + '\'' +
                ", mDownloadUrl=" + mDownloadUrl +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.mType);
        dest.writeString(this.mPreviewIcon);
        dest.writeString(this.mDownloadUrl);
        dest.writeStringList(this.mEffectPathList);
    }

    protected ButtonEffectItem(Parcel in) {
        this.id = in.readInt();
        this.mType = in.readInt();
        this.mPreviewIcon = in.readString();
        this.mDownloadUrl = in.readString();
        // A null list written by writeStringList is read back as null.
        this.mEffectPathList = in.createStringArrayList();
    }

    /**
     * Parcelable requires this static CREATOR so the platform can rebuild items and arrays from a
     * Parcel.
     */
    public static final Creator<ButtonEffectItem> CREATOR = new Creator<ButtonEffectItem>() {
        @Override
        public ButtonEffectItem createFromParcel(Parcel source) {
            return new ButtonEffectItem(source);
        }

        @Override
        public ButtonEffectItem[] newArray(int size) {
            return new ButtonEffectItem[size];
        }
    };
}

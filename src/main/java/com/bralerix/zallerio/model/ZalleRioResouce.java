package com.bralerix.zallerio.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One cool font: its id, the preview text written in it, the letters it uses for a to z in the
 * QWERTY order of the keyboard (lower and upper case), whether it is built in (res), locked to
 * VIP, and added by the user. Saved in the added list and handed to the detail screen whole, so
 * it is Serializable; two fonts are the same font when their previews match.
 */
public class ZalleRioResouce implements Serializable {

    private static final long serialVersionUID = 1L;

    public String mID;
    public String mPreview;
    public boolean mSupportLowCase;
    public boolean mSupportUpperCase;
    public String[] mLowCaseArray;
    public String[] mUpperCaseArray;
    public boolean mIsRes;
    public boolean mIsVip;
    public boolean mIsAdded;

    public ZalleRioResouce() {
    }

    public ZalleRioResouce(String id, String preview, boolean supportLowCase, boolean supportUpperCase) {
        this.mID = id;
        this.mPreview = preview;
        this.mSupportLowCase = supportLowCase;
        this.mSupportUpperCase = supportUpperCase;
    }

    public String getID() {
        return mID;
    }

    public String getPreview() {
        return mPreview;
    }

    public boolean isSupportLowCase() {
        return mSupportLowCase;
    }

    public boolean isSupportUpperCase() {
        return mSupportUpperCase;
    }

    public String[] getLowCaseArray() {
        return mLowCaseArray;
    }

    public ZalleRioResouce setLowCaseArray(String[] lowCaseArray) {
        this.mLowCaseArray = lowCaseArray;
        return this;
    }

    public String[] getUpperCaseArray() {
        return mUpperCaseArray;
    }

    public ZalleRioResouce setUpperCaseArray(String[] upperCaseArray) {
        this.mUpperCaseArray = upperCaseArray;
        return this;
    }

    public boolean isRes() {
        return mIsRes;
    }

    public ZalleRioResouce setRes(boolean res) {
        this.mIsRes = res;
        return this;
    }

    public boolean isVip() {
        return mIsVip;
    }

    public ZalleRioResouce setVip(boolean vip) {
        this.mIsVip = vip;
        return this;
    }

    public boolean isAdded() {
        return mIsAdded;
    }

    public void setAdded(boolean added) {
        this.mIsAdded = added;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ZalleRioResouce && mPreview != null && mPreview.equals(((ZalleRioResouce) o).mPreview);
    }

    @Override
    public int hashCode() {
        return mPreview == null ? 0 : mPreview.hashCode();
    }

    @Override
    public String toString() {
        return "ZalleRioResouce(id=" + mID + ", preview=" + mPreview + ", vip=" + mIsVip + ", added=" + mIsAdded
                + ", lower=" + Arrays.toString(mLowCaseArray) + ")";
    }
}

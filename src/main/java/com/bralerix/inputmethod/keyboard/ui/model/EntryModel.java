package com.bralerix.inputmethod.keyboard.ui.model;

/**
 * One entry button of the suggestion strip: its type (0 menu, 1 search, 2 theme, 3 sticker,
 * 4 voice, 5 microphone, 6 hide keyboard, 8 layout, 9 clipboard, 10 cool font), its side (pos),
 * its icon (a theme attribute name with a fallback drawable, or a custom layout) and whether it
 * shows a red dot.
 */
public class EntryModel {
    private final int entryType;
    private int pos;
    private boolean redDot;
    private boolean supportTheme = true;
    private String themeImageName;
    private int themeImageId;
    private String themeBackground;
    private int customViewId;

    private EntryModel(int entryType) {
        this.entryType = entryType;
    }

    public int entryType() {
        return entryType;
    }

    public boolean isRedDot() {
        return redDot;
    }

    public boolean isSupportTheme() {
        return supportTheme;
    }

    public String getThemeImageName() {
        return themeImageName;
    }

    public int getThemeImageId() {
        return themeImageId;
    }

    public String getThemeBackground() {
        return themeBackground;
    }

    public int getCustomViewId() {
        return customViewId;
    }

    public static class EntryBuilder {
        private final EntryModel model;

        public EntryBuilder(int entryType) {
            model = new EntryModel(entryType);
        }

        public EntryBuilder setPos(int pos) {
            model.pos = pos;
            return this;
        }

        public EntryBuilder setRedDot(boolean redDot) {
            model.redDot = redDot;
            return this;
        }

        public EntryBuilder setSupportTheme(boolean supportTheme) {
            model.supportTheme = supportTheme;
            return this;
        }

        public EntryBuilder setThemeImageName(String themeImageName) {
            model.themeImageName = themeImageName;
            return this;
        }

        public EntryBuilder setThemeImageId(int themeImageId) {
            model.themeImageId = themeImageId;
            return this;
        }

        public EntryBuilder setThemeBackground(String themeBackground) {
            model.themeBackground = themeBackground;
            return this;
        }

        public EntryBuilder setCustomViewId(int customViewId) {
            model.customViewId = customViewId;
            return this;
        }

        public EntryModel builder() {
            return model;
        }
    }
}

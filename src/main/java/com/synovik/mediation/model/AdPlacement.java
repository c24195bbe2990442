/*
 * Marks type uses that carry one of four screen-corner names for an ad's position. The corner
 * strings appear twice, as constants on the annotation and on its nested Companion, and COMPANION
 * exposes the Companion's single instance. With SOURCE retention the annotation is dropped at
 * compile time, so nothing at runtime checks the values.
 */
package com.synovik.mediation.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义广告的展示位置。
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE_USE)
public @interface AdPlacement {

    /**
     * These values match the Companion's, so either set can be used in comparisons.
     */
    String LEFT_BOTTOM = "left_bottom";
    String LEFT_TOP = "left_top";
    String RIGHT_BOTTOM = "right_bottom";
    String RIGHT_TOP = "right_top";

    // 广告位置常量值
    final class Companion {
        private Companion() {}

        /** 广告位置在左上角 */
        public static final String LEFT_TOP = "left_top";
        /** 广告位置在左下角 */
        public static final String LEFT_BOTTOM = "left_bottom";
        /** 广告位置在右上角 */
        public static final String RIGHT_TOP = "right_top";
        /** 广告位置在右下角 */
        public static final String RIGHT_BOTTOM = "right_bottom";

        /**
         * This is the only instance, because the constructor is private.
         */
        static final Companion INSTANCE = new Companion();
    }

    // 定义类属性以便访问
    Companion COMPANION = Companion.INSTANCE;
}

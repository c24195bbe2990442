/*
 * Names the six ad source strings accepted by SlotUnit's adSource field, as constants on the
 * annotation and again on a nested Companion with one shared instance. The annotation is kept at
 * runtime but does not limit the values. SlotUnit's JSON mapper stores whatever string it reads.
 */
package com.synovik.mediation.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 定义广告数据来源的常量注解。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AdSource {

    /**
     * These names are lower case, unlike AdType's names, so comparisons against parsed adSource
     * values must use the same case.
     */
    String A4G = "a4g";
    String ADMOB = "admob";
    String APPLOVIN = "applovin";
    String FB = "fb";
    String HUAWEI = "huawei";
    String TOPON = "topon";

    // 广告来源常量值
    final class Companion {
        private Companion() {}

        /** Facebook广告 */
        public static final String FB = "fb";
        /** 谷歌广告 */
        public static final String ADMOB = "admob";
        /** TopOn广告 */
        public static final String TOPON = "topon";
        /** a4g广告 */
        public static final String A4G = "a4g";
        /** AppLovin广告 */
        public static final String APPLOVIN = "applovin";
        /** 华为广告 */
        public static final String HUAWEI = "huawei";

        /**
         * This is the only instance, because the constructor is private; it is exposed as
         * COMPANION.
         */
        static final Companion INSTANCE = new Companion();
    }

    // 定义类属性以便访问
    Companion COMPANION = Companion.INSTANCE;
}

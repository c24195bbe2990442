/*
 * Names the five ad format strings used for SlotUnit's adtype field, as annotation constants and
 * again on a nested Companion with one shared instance. Nothing checks the values. SlotUnit's
 * mapper stores whatever string is found under the key "adtype".
 */
package com.synovik.mediation.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告类型注解，定义了不同的广告类型常量。
 * 使用RetentionPolicy.RUNTIME确保在运行时可以使用该注解。
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AdType {

    /**
     * These names are upper case, unlike AdSource's lower-case names. A parsed value must match
     * exactly to equal one of them.
     */
    String APPOPEN = "APPOPEN";
    String BANNER = "BANNER";
    String INTERSTITIAL = "INTERSTITIAL";
    String NATIVE = "NATIVE";
    String REWARD = "REWARD";

    // 广告类型
    final class Companion {
        private Companion() {}

        /** 横幅广告 */
        public static final String BANNER = "BANNER";
        /** 原生广告 */
        public static final String NATIVE = "NATIVE";
        /** 开屏广告 */
        public static final String APPOPEN = "APPOPEN";
        /** 激励广告 */
        public static final String REWARD = "REWARD";
        /** 插屏广告 */
        public static final String INTERSTITIAL = "INTERSTITIAL";

        // 定义一个伴随对象实例，用于访问常量值
        static final Companion INSTANCE = new Companion();
    }

    // 定义类属性以便访问
    Companion COMPANION = Companion.INSTANCE;
}

// Replacement for the Xinmei CpuFeatures native helper (no public package): it answers from the JVM
// whether this CPU is one the app's native engines are built for (ARM or x86, with SIMD).
package com.xinmei.cpufeatures;

import java.util.Locale;

public final class CpuFeatures {
    /** True on ARMv7+/ARM64 (NEON) and x86/x86-64 (SSE) processors. */
    public static final boolean supported = isSupported(System.getProperty("os.arch", ""));

    private CpuFeatures() {
    }

    private static boolean isSupported(String arch) {
        String a = arch.toLowerCase(Locale.ROOT);
        return a.equals("aarch64") || a.equals("arm64") || a.startsWith("armv7") || a.startsWith("armv8")
                || a.equals("x86_64") || a.equals("amd64") || a.equals("x86") || a.matches("i[3-6]86");
    }
}

/*
 * Returns the system property named by key, or null when it is unset, and ignores the three
 * numbers and the byte array.
 */
package com.volcengine.mobsecBiz.matrix;

/**
 * Stand-in for the string decoder of an outside mobile security SDK, which no registry here
 * serves. It decodes nothing: each call answers with the system property named by its key, or
 * null when that property is unset.
 */
public final class pgla {
    public static Object a(int i, int j, long l, String key, byte[] data) {
        return System.getProperty(key);
    }
}

package com.garsavex.sweetdew.utils;

public class StringUtil {

    /**
     * null or only blanks
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}

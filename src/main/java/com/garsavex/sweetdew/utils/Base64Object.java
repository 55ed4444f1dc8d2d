/*
 * Encodes text as Base64 of its UTF-8 bytes, on one line. For example, "ab" gives "YWI=".
 */
package com.garsavex.sweetdew.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Object {

    /**
     * UTF-8 text to one-line Base64
     */
    public static String stringToBase64(String str) {
        return Base64.encodeToString(str.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}

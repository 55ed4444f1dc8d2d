/*
 * A single lazily made instance holds one ICU Transliterator. It first turns Han characters into
 * Latin pinyin, then folds the Latin text down to plain ASCII.
 */
package com.garsavex.sweetdew.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音: "张三" gives "zhangsan". Other characters are kept, accents dropped.
 */
public class CharacterParser {

    private static CharacterParser instance;
    /**
     * The rules run in order: Han-Latin writes pinyin with tone marks and spaces, then Latin-ASCII
     * drops the marks.
     */
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String getSelling(String chs) {
        // Han-Latin separates syllables with spaces. Removing every space joins them, and also
        // removes spaces that were in the input.
        return transliterator.transliterate(chs).replace(" ", "");
    }
}

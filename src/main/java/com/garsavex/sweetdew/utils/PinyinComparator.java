/*
 * Orders SortModel and PatientInfoBean items by their sort letters and puts "#" last. Items of any
 * other type, and items with no letters, count as "#".
 */
package com.garsavex.sweetdew.utils;

import com.garsavex.sweetdew.bean.PatientInfoBean;
import com.garsavex.sweetdew.bean.SortModel;

import java.util.Comparator;

/**
 * 按首字母排序 (SortModel or PatientInfoBean), "#" after Z.
 */
public class PinyinComparator<T> implements Comparator<T> {

    @Override
    public int compare(T o1, T o2) {
        String l1 = getSortLetters(o1);
        String l2 = getSortLetters(o2);
        if (l1.equals(l2)) {
            return 0;
        }
        // Equal letters have already returned 0, so here "#" ranks after any other value: "#"
        // against "A" gives 1.
        if (l1.equals("#")) {
            return 1;
        }
        if (l2.equals("#")) {
            return -1;
        }
        return l1.compareTo(l2);
    }

    private String getSortLetters(T o) {
        String letters = null;
        if (o instanceof SortModel) {
            letters = ((SortModel) o).getSortLetters();
        } else if (o instanceof PatientInfoBean) {
            letters = ((PatientInfoBean) o).getSortLetters();
        }
        return letters == null ? "#" : letters;
    }
}

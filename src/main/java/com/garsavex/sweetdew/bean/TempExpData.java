/*
 * Groups string entries under a name; setChileData stores the passed list itself, replacing the
 * initial empty list, and the getter returns that same reference.
 */
package com.garsavex.sweetdew.bean;

import java.util.List;
import java.util.ArrayList;

/**
 * 收件人分组，chileData 为其子项(无子项时为空表)
 */
public class TempExpData {

    private String name;
    private List<String> chileData = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getChileData() {
        return chileData;
    }

    public void setChileData(List<String> chileData) {
        this.chileData = chileData;
    }
}

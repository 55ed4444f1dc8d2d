/*
 * Models a region by name, with a list of child regions that each hold only a name.
 */
package com.garsavex.sweetdew.bean;

import java.util.List;

/**
 * 行政地区
 */
public class AreaBean {

    private String name;
    private List<ChildrenBean> children;

    public String getName() {
        return name;
    }

    public static class ChildrenBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}

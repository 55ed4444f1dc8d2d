package com.garsavex.sweetdew.bean;

/**
 * A recommended drug row: name, usage and count (shown as x + num).
 */
public class RecommendDrugBean {

    private String name;
    private String usage;
    private String num;

    public RecommendDrugBean(String name, String usage, String num) {
        this.name = name;
        this.usage = usage;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public String getNum() {
        return num;
    }
}

package com.garsavex.sweetdew.bean;

import java.io.Serializable;

/**
 * 检查/检验 item: name, description, price in 元; 注意事项 and 检查目的 are filled in later.
 * Serializable, as it travels in an Intent under "data".
 */
public class AddInspectionDescBean implements Serializable {

    private String name;
    private String desc;
    private String price;
    private String attention;
    private String checkGoal;

    public AddInspectionDescBean(String name, String desc, String price) {
        this.name = name;
        this.desc = desc;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getCheckGoal() {
        return checkGoal;
    }

    public void setCheckGoal(String checkGoal) {
        this.checkGoal = checkGoal;
    }
}

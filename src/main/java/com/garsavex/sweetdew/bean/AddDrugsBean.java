package com.garsavex.sweetdew.bean;

import java.io.Serializable;

/**
 * 添加药品: one drug row (name, 功能, price in 元, drugstore). Serializable, as picked lists go back
 * in an Intent under "data".
 */
public class AddDrugsBean implements Serializable {

    private String name;
    private String function;
    private String price;
    private String storeName;

    public AddDrugsBean(String name, String function, String price, String storeName) {
        this.name = name;
        this.function = function;
        this.price = price;
        this.storeName = storeName;
    }

    public String getName() {
        return name;
    }

    public String getFunction() {
        return function;
    }

    public String getPrice() {
        return price;
    }

    public String getStoreName() {
        return storeName;
    }
}

package com.garsavex.sweetdew.bean;

public class BankNameListBean {

    private String name;

    public String getName() {
        return name;
    }
}

package com.garsavex.sweetdew.utils.contact;

/**
 * 手机联系人: name and number of one phone entry.
 */
public class SortModelContact {

    public String name;
    public String number;

    public SortModelContact(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}

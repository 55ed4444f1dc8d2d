/*
 * Holds one contact's name, under concatName, and phone number, both read-only strings.
 */
package com.garsavex.sweetdew.bean;

public class ContractListBean {

    private String concatName;
    private String phone;

    public String getConcatName() {
        return concatName;
    }

    public String getPhone() {
        return phone;
    }
}

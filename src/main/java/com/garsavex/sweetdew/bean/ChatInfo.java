/*
 * Its one field has a setter, so the icon can be replaced after the object is filled.
 */
package com.garsavex.sweetdew.bean;

/**
 * 会话对方的资料(只有头像)
 */
public class ChatInfo {

    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

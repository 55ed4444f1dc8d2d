/*
 * Read-only system notice holding title, full content and ctime as plain strings.
 */
package com.garsavex.sweetdew.bean;

public class SystemTitleBean {

    private String title;
    private String content;
    private String ctime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCtime() {
        return ctime;
    }
}

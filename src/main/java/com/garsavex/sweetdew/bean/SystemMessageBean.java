/*
 * Read-only system message summary: numeric nid, title, short content and a ctime string, none
 * parsed or checked here.
 */
package com.garsavex.sweetdew.bean;

public class SystemMessageBean {

    private int nid;
    private String title;
    private String shortContent;
    private String ctime;

    public int getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    public String getShortContent() {
        return shortContent;
    }

    public String getCtime() {
        return ctime;
    }
}

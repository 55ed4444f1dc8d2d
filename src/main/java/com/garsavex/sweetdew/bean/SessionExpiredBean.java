/*
 * Read-only status code and expiry time string; this class does no date parsing.
 */
package com.garsavex.sweetdew.bean;

public class SessionExpiredBean {

    private int status;
    private String expireTime;//yyyy-MM-dd HH:mm:ss

    public int getStatus() {
        return status;
    }

    public String getExpireTime() {
        return expireTime;
    }
}

/*
 * Read-only app version data: numeric versionCode, versionName, updateSpot and updateType ints,
 * and the appUrl string; none are compared or checked here.
 */
package com.garsavex.sweetdew.bean;

public class VersionBean {

    private int versionCode;
    private String versionName;
    private int updateSpot;//1 强制更新
    private int updateType;
    private String appUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getUpdateSpot() {
        return updateSpot;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getAppUrl() {
        return appUrl;
    }
}

/*
 * Holds the login result: user id, accid, token, session id, nickname, icon and a
 * profile-completeness flag. The ids and the token are read-only. Nickname, icon and needPerfect
 * have setters, so they can be updated locally.
 */
package com.garsavex.sweetdew.bean;

public class LoginBean {

    private int userId;
    private String accid;
    private String token;
    private String sessionId;
    private String nickName;
    private String icon;
    private int needPerfect;//0 资料未完善

    public int getUserId() {
        return userId;
    }

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getNeedPerfect() {
        return needPerfect;
    }

    /**
     * Setting a non-zero value leaves the 0 state that the field comment names.
     */
    public void setNeedPerfect(int needPerfect) {
        this.needPerfect = needPerfect;
    }
}

/*
 * Reports two authorisation states, each as an int code paired with a text field; the class is a
 * plain Serializable holder and never derives the text from the code.
 */
package com.garsavex.sweetdew.bean;

import java.io.Serializable;

public class DoctorCertifiedStatusBean implements Serializable {

    /**
     * Reads 0 until set; hadAuthTxt is set separately and can disagree with it.
     */
    private int hadAuth;
    private String hadAuthTxt;
    private int multAuth;
    private String multAuthTxt;

    public String getHadAuthTxt() {
        return hadAuthTxt;
    }

    public void setHadAuthTxt(String hadAuthTxt) {
        this.hadAuthTxt = hadAuthTxt;
    }

    public String getMultAuthTxt() {
        return multAuthTxt;
    }

    public void setMultAuthTxt(String multAuthTxt) {
        this.multAuthTxt = multAuthTxt;
    }

    public int getHadAuth() {
        return hadAuth;
    }

    public void setHadAuth(int hadAuth) {
        this.hadAuth = hadAuth;
    }

    public int getMultAuth() {
        return multAuth;
    }

    public void setMultAuth(int multAuth) {
        this.multAuth = multAuth;
    }
}

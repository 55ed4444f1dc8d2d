/*
 * Holds a single read-only path string; nothing here assigns it.
 */
package com.garsavex.sweetdew.bean;

public class UpLoadImageBean {

    private String path;

    public String getPath() {
        return path;
    }
}

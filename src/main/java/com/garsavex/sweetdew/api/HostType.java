/*
 * Integer keys that choose an API host, plus the host count.
 */
package com.garsavex.sweetdew.api;

public class HostType {

    public static final int BASE_URL_TEST = 1;

    public static final int TYPE_TOWN = 2;

    public static final int TYPE_COUNT = 3;       //HOST地址个数

}

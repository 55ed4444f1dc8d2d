package com.garsavex.sweetdew.bean;

/**
 * 首页信息
 */
public class HomeBean {

}

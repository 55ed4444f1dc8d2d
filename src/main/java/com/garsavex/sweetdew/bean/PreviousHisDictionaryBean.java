package com.garsavex.sweetdew.bean;

/**
 * 既往史字典
 */
public class PreviousHisDictionaryBean {

}

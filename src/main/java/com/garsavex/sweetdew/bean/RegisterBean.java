/*
 * Declares an empty class with no fields or methods.
 */
package com.garsavex.sweetdew.bean;

public class RegisterBean {

}

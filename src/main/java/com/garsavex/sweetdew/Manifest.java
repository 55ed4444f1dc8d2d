/*
 * Exposes the app's custom receive-message permission name as a string constant.
 */
package com.garsavex.sweetdew;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_MSG="com.garsavex.sweetdew.permission.RECEIVE_MSG";
  }
}

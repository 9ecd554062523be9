/*
 * Exposes the app's custom push-message permission name as a string constant.
 */
package com.quanenor.mllive;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.quanenor.mllive.permission.JPUSH_MESSAGE";
  }
}

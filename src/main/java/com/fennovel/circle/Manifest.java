/*
 * Custom permission name constants for the app's JPush and MiPush message delivery.
 */
package com.fennovel.circle;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.fennovel.circle.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.fennovel.circle.permission.MIPUSH_RECEIVE";
  }
}

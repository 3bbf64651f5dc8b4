/*
 * Holds the fully qualified permission name string used for JPush messages.
 */
package com.drarilin.driver;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.drarilin.driver.permission.JPUSH_MESSAGE";
  }
}

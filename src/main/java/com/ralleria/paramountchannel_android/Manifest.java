package com.ralleria.paramountchannel_android;

/**
 * Holds the custom permission name as a constant so code can refer to it without repeating the
 * string.
 */
public final class Manifest {
  /**
   * The nested class name is lowercase, so the constant is read as
   * Manifest.permission.C2D_MESSAGE.
   */
  public static final class permission {
    /**
     * Protects your application from receiving messages from other applications. You will have to create a
     * permission for your package and also include it in your application's manifest:
     * <p/>
     * <pre class="prettyprint">
     * <permission android:name="com.ralleria.paramountchannel_android.permission.C2D_MESSAGE"
     *             android:protectionLevel="signature" />
     * <uses-permission android:name="com.ralleria.paramountchannel_android.permission.C2D_MESSAGE" />
     * </pre>
     */
    public static final String C2D_MESSAGE = "com.ralleria.paramountchannel_android.permission.C2D_MESSAGE";
  }
}

/*
 * Stand-in for Fabric's Kit (a crash-reporting service that is not served here): a kit that
 * Fabric.with starts. Records nothing.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}

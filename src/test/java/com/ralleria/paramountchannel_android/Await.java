package com.ralleria.paramountchannel_android;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for the app's asynchronous work (HTTP calls on background threads, replies posted to the
 * main thread, timers) by running the main looper, while time goes on for the phone too, until a
 * condition holds.
 */
public final class Await {
    private static final long TIMEOUT_MS = 15000;

    private Await() {
    }

    public static void until(String what, BooleanSupplier done) {
        // The timeout counts wall-clock time. Each round idles 100 ms of device time and sleeps 10
        // ms so background threads can post their replies.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        // A condition that already holds returns at once, without running the looper.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

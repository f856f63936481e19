/*
 * Stand-in for Vitamio's log helper (a customised fork of the Vitamio player, not served here):
 * formats the message with its arguments, if any, and writes it to the platform log.
 */
package io.vov.vitamio.utils;

public class Log {

    public static void d(String tag, String msg, Object... args) {
        android.util.Log.d(tag, args.length == 0 ? msg : String.format(msg, args));
    }
}

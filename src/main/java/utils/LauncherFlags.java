/*
 * One process-wide mutable flag, read and written directly with no locking.
 */
package utils;

public class LauncherFlags {
    /** Set while the desktop is scaled down by a long press; Back clears it. */
    public static boolean animated;
}

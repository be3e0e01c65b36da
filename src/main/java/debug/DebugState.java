/*
 * Holds a process-wide debug mode number that starts at 0.
 */
package debug;

public class DebugState {
    public static int DEBUGMODESTATUS = 0;
}

/*
 * Two process-wide switches, both off at start; MotionReader checks readingEnabled.
 */
package engine;

public class EngineState {
    public static boolean positioningEnabled = false;
    public static boolean readingEnabled = false;
}

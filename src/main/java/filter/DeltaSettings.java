/*
 * Holds one process-wide delta filter value, 1.0 until it is changed.
 */
package filter;

public class DeltaSettings {
    public static float delta_filter = 1.0F;
}

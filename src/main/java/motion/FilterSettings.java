package motion;

/**
 * Motion thresholds; the venue settings fill them.
 */
public class FilterSettings {
    public static float lowPassFilterPercentage = 15.0F;
    public static float staticThreshold = 0.13F;
    public static float slowWalkingThreshold = 0.5F;
}

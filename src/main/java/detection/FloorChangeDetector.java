package detection;

/**
 * Floor change detection values, shared by all floors.
 */
public class FloorChangeDetector {
    public static int transCounterThreshold = 0;
    public static int flatCounterThreshold = 0;
    public static int transitionReadingsCount = 0;
    public static float deltaEs = 0;
}

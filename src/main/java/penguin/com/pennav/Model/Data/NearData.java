package penguin.com.pennav.Model.Data;

/**
 * Landmark near a position, when the position engine names one.
 */
public class NearData {
    public String name = "";
    public double distance = -1;
}

/*
 * Id and name of the point of interest at a route's destination.
 */
package penguin.com.pennav.Model.Navigation;

public class DestinationPOI {
    public int id;
    public String name;

    public DestinationPOI(int id, String name) {
        this.id = id;
        this.name = name;
    }
}

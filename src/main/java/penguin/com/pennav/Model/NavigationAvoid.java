/*
 * Six independent avoid flags for a route request, fixed at construction and read through getters.
 */
package penguin.com.pennav.Model;

/**
 * Kinds of way that a route request asks the path server to leave out.
 */
public class NavigationAvoid {
    private boolean elevator, escalator, stairs, outdoor, indoor, ramp;

    /**
     * Leaves all six flags false, so nothing is avoided.
     */
    public NavigationAvoid() {
    }

    /**
     * Order is elevator, escalator, stairs, outdoor, indoor, ramp; all are booleans, so two
     * swapped arguments compile and avoid the wrong kind without any error.
     */
    public NavigationAvoid(boolean elevator, boolean escalator, boolean stairs, boolean outdoor, boolean indoor, boolean ramp) {
        this.elevator = elevator;
        this.escalator = escalator;
        this.stairs = stairs;
        this.outdoor = outdoor;
        this.indoor = indoor;
        this.ramp = ramp;
    }

    public boolean isElevator() {
        return elevator;
    }

    public boolean isEscalator() {
        return escalator;
    }

    public boolean isStairs() {
        return stairs;
    }

    public boolean isOutdoor() {
        return outdoor;
    }

    public boolean isIndoor() {
        return indoor;
    }

    public boolean isRamp() {
        return ramp;
    }
}

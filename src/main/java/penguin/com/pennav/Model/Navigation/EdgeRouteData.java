/*
 * Holds one edge's route attributes and turns the textual type, transition type and transport mode
 * into enums at construction. The uncover instruction is not a constructor argument: it is
 * attached afterwards through its setter and stays null until then.
 */
package penguin.com.pennav.Model.Navigation;

import penguin.com.pennav.Util.PILocationUtil;
import penguin.com.pennav.Util.enums.EdgeTransitionType;
import penguin.com.pennav.Util.enums.EdgeType;
import penguin.com.pennav.Util.enums.TransitModeType;

public class EdgeRouteData {
    public int id;
    public int campusID;
    public int venueID;
    public int floorID;
    public EdgeType type;
    public boolean outdoor;
    public int updateStatus;
    private UncoverInstruction uncoverInstruction;
    public String directionInstruction;
    public String directionType;
    public double lengthInPixels;
    public double lengthInMeters;
    public double floorScaleFactor;
    public EdgeTransitionType transitionType;
    public TransitModeType transportationMode;

    public EdgeRouteData(int id, int campusID, int venueID,
                         int floorID, String type, boolean isOutdoor, int updateStatus, String directionInstruction, String directionType,
                         double lengthInPixels, double lengthInMeters, double floorScaleFactor, String transitionType,
                         String transportationMode) {

        try {

            this.id = id;
            this.campusID = campusID;
            this.venueID = venueID;
            this.floorID = floorID;
            // Enum.valueOf needs the exact constant name and throws on an unknown or null string.
            // The catch then leaves this field and every later one at its Java default, for
            // example outdoor false and the lengths 0.0.
            this.type = EdgeType.valueOf(type);
            this.outdoor = isOutdoor;
            this.updateStatus = updateStatus;
            this.directionInstruction = directionInstruction;
            this.directionType = directionType;
            this.lengthInPixels = lengthInPixels;
            this.lengthInMeters = lengthInMeters;
            this.floorScaleFactor = floorScaleFactor;
            this.transitionType = EdgeTransitionType.valueOf(transitionType);
            // Transport mode is resolved by type key through fromTypeKey rather than by constant
            // name, so the stored value must be in key form.
            this.transportationMode = TransitModeType.fromTypeKey(transportationMode);

        } catch (Exception e) {
            PILocationUtil.writeExceptionInternal("NavigationEdgeData - Constructor : " + e.getMessage());
        }
    }

    public UncoverInstruction getUncoverInstruction() {
        return uncoverInstruction;
    }

    public void setUncoverInstruction(UncoverInstruction uncoverInstruction) {
        this.uncoverInstruction = uncoverInstruction;
    }
}

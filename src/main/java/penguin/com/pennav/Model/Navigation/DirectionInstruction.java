/*
 * Value holder for one navigation step: the edge it belongs to, that edge's length in meters, the
 * direction text and type, the edge and transit kinds, and the floor. The copy constructor
 * duplicates the seven public fields, so a caller can change one instance without touching the
 * other. String and enum references are shared, which is harmless because both are immutable. The
 * uncover flag is separate state read and written through its accessors.
 */
package penguin.com.pennav.Model.Navigation;

import penguin.com.pennav.Util.enums.EdgeType;
import penguin.com.pennav.Util.enums.TransitModeType;

public class DirectionInstruction {

    public int edgeID;
    public EdgeType edgeType;
    public double edgeLengthInMeters;
    public String directionType;
    public String directionInstruction;
    public TransitModeType transitModeType;
    public int floorId;
    /**
     * Defaults to false and changes only through setUnCover; toString does not include it.
     */
    private boolean isUnCover = false;

    public DirectionInstruction(int edgeID, double edgeLengthInMeters, String directionType, String directionInstruction, EdgeType edgeType, TransitModeType transitModeType, int floorId) {
        this.edgeID = edgeID;
        this.edgeLengthInMeters = edgeLengthInMeters;
        this.directionType = directionType;
        this.directionInstruction = directionInstruction;
        this.edgeType = edgeType;
        this.transitModeType = transitModeType;
        this.floorId = floorId;
    }


    public DirectionInstruction(DirectionInstruction directionInstruction) {
        this.edgeID = directionInstruction.edgeID;
        this.edgeLengthInMeters = directionInstruction.edgeLengthInMeters;
        this.directionType = directionInstruction.directionType;
        this.directionInstruction = directionInstruction.directionInstruction;
        this.edgeType = directionInstruction.edgeType;
        this.transitModeType = directionInstruction.transitModeType;
        this.floorId = directionInstruction.floorId;
    }

    public boolean isUnCover() {
        return isUnCover;
    }

    public void setUnCover(boolean unCover) {
        isUnCover = unCover;
    }


    @Override
    public String toString() {
        return "DirectionInstruction{" +
                "edgeID=" + edgeID +
                ", edgeType=" + edgeType +
                ", edgeLengthInMeters=" + edgeLengthInMeters +
                ", directionType='" + directionType + '\'' +
                ", directionInstruction='" + directionInstruction + '\'' +
                ", transitModeType=" + transitModeType +
                ", floorId=" + floorId +
                '}';
    }


}

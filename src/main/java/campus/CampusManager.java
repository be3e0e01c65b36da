package campus;

/**
 * The campus the SDK serves; every server request names it.
 */
public class CampusManager {
    private static final CampusManager instance = new CampusManager();
    private int campusId;

    public static CampusManager getInstance() {
        return instance;
    }

    public int getCampusId() {
        return campusId;
    }

    public void setCampusId(int campusId) {
        this.campusId = campusId;
    }
}

package penguin.com.pennav.Model.Data.Venue;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A venue of the campus. The default venue is the outdoor campus itself.
 */
@Entity(tableName = "venueTable")
public class Venue {
    @PrimaryKey
    public int ID;
    public String Name;
    public boolean isDefault;
    public boolean isUnderground;

    @Override
    public String toString() {
        return "Venue{ID=" + ID + ", Name='" + Name + "'}";
    }
}

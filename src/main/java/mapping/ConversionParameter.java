package mapping;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One coefficient of a floor's linear map/GPS conversion: type names the conversion
 * (xyToLong, xyToLat, longlatToX, longlatToY), position its place (0 constant, 1, 2).
 */
@Entity(tableName = "conversionParameterTable")
public class ConversionParameter {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int floorId;
    public String type;
    public int position;
    public double value;
}

/*
 * Groups the Room entity for floorTable as a nested static class, so the row type is referred to
 * as FloorEntities.FloorEntity.
 */
package app.floor;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Stored floor rows. FloorDaoImpl reads and writes the nineteen columns of floorTable.
 */
public class FloorEntities {

    /**
     * Room maps each public field to a column named after it. The getters and setters mirror the
     * fields one to one, and the boolean getters use the isX form.
     */
    @Entity(tableName = "floorTable")
    public static class FloorEntity {
        @PrimaryKey
        public int id;
        public String name;
        public String description;
        public double scaleFactor;
        /**
         * Combined with venueId in findByVenueAndLevel, which returns a list rather than a single
         * floor.
         */
        public int level;
        public int iconId;
        public String mapUrl;
        /**
         * Scopes the venue-based lookups of FloorDao.
         */
        public int venueId;
        /**
         * The flag findDefault selects on.
         */
        public boolean isDefault;
        public boolean isParking;
        /**
         * The flag findByUnderground filters on.
         */
        public boolean isUnderground;
        public boolean isUncover;
        /**
         * Center and origin are kept as raw strings and are not parsed here; scale and rotation
         * are stored as doubles.
         */
        public String alignmentCenter;
        public String alignmentOrigin;
        public double alignmentScaleX;
        public double alignmentScaleY;
        public double alignmentRotation;
        public String geoJsonUrl;
        public String label;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public double getScaleFactor() { return scaleFactor; }
        public void setScaleFactor(double scaleFactor) { this.scaleFactor = scaleFactor; }
        public int getLevel() { return level; }
        public void setLevel(int level) { this.level = level; }
        public int getIconId() { return iconId; }
        public void setIconId(int iconId) { this.iconId = iconId; }
        public String getMapUrl() { return mapUrl; }
        public void setMapUrl(String mapUrl) { this.mapUrl = mapUrl; }
        public int getVenueId() { return venueId; }
        public void setVenueId(int venueId) { this.venueId = venueId; }
        /**
         * Java lets a method share its name with a field, so isDefault() and the field isDefault
         * coexist.
         */
        public boolean isDefault() { return isDefault; }
        public void setDefault(boolean isDefault) { this.isDefault = isDefault; }
        public boolean isParking() { return isParking; }
        public void setParking(boolean isParking) { this.isParking = isParking; }
        public boolean isUnderground() { return isUnderground; }
        public void setUnderground(boolean isUnderground) { this.isUnderground = isUnderground; }
        public boolean isUncover() { return isUncover; }
        public void setUncover(boolean isUncover) { this.isUncover = isUncover; }
        public String getAlignmentCenter() { return alignmentCenter; }
        public void setAlignmentCenter(String alignmentCenter) { this.alignmentCenter = alignmentCenter; }
        public String getAlignmentOrigin() { return alignmentOrigin; }
        public void setAlignmentOrigin(String alignmentOrigin) { this.alignmentOrigin = alignmentOrigin; }
        public double getAlignmentScaleX() { return alignmentScaleX; }
        public void setAlignmentScaleX(double alignmentScaleX) { this.alignmentScaleX = alignmentScaleX; }
        public double getAlignmentScaleY() { return alignmentScaleY; }
        public void setAlignmentScaleY(double alignmentScaleY) { this.alignmentScaleY = alignmentScaleY; }
        public double getAlignmentRotation() { return alignmentRotation; }
        public void setAlignmentRotation(double alignmentRotation) { this.alignmentRotation = alignmentRotation; }
        public String getGeoJsonUrl() { return geoJsonUrl; }
        public void setGeoJsonUrl(String geoJsonUrl) { this.geoJsonUrl = geoJsonUrl; }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
    }
}

package penguin.com.pennav.Model.Data.Floor;

import mapping.ConversionParameter;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

import penguin.com.pennav.Util.AlignmentTransform;
import penguin.com.pennav.Util.PILocationUtil;

/**
 * Class which represents a floor of a venue
 */
public class Floor {

    public Floor DownFloor = null;

    public int id;
    public String Name;
    public String label;
    public String Description;
    public String MapUrl;
    public String GeoJsonUrl;
    public int VenueID;
    public int Level;
    public boolean isDefault;
    public boolean isParking;
    public int iconID;

    public float ScaleFactor;
    public double gateDistance = -1.0;
    public String alignmentCenter;
    public String alignmentOrigin;
    public double alignmentRotation;
    public double alignmentScaleX;
    public double alignmentScaleY;
    public boolean isUnderground = false;
    public boolean isUncover = false;
    public boolean MinLevelFloor = false;
    public boolean MaxLevelFloor = false;
    public FloorSettings settings = new FloorSettings();

    // Linear conversion coefficients between map X,Y and longitude/latitude
    public ArrayList<ConversionParameter> xyToLongParameters = new ArrayList<>();
    /**
     * Each list holds coefficients as index 0 constant, index 1 for longitude or X, and index 2
     * for latitude or Y. A list with only one or two entries throws, and the conversion returns
     * null.
     */
    public ArrayList<ConversionParameter> xyToLatParameters = new ArrayList<>();
    public ArrayList<ConversionParameter> longlatToXParameters = new ArrayList<>();
    public ArrayList<ConversionParameter> longlatToYParameters = new ArrayList<>();


    public static String placeholderText = "";


    /**
     * Method to convert longitude and latitude values to X,Y axis coordinates
     * @return A Point class object containing converted X,Y value corresponding to Longitude, Latitude of the floor place.
     * Returns NULL if
     *                an exception is thrown, or Data errors
     */
    public Point ConvertToXYLocation(double longitude, double latitude) {
        // Returns null when either coefficient list is empty, or when a list is too short.
        try {
            if (longlatToXParameters.size() == 0)
                return null;
            if (longlatToYParameters.size() == 0)
                return null;

            double x, y;
            // x = c0 + c1*longitude + c2*latitude. For example, coefficients {10, 2, 3} with
            // longitude 1 and latitude 2 give 10 + 2 + 6 = 18.
            x = longlatToXParameters.get(0).value + longlatToXParameters.get(1).value * longitude + longlatToXParameters.get(2).value * latitude;
            y = longlatToYParameters.get(0).value + longlatToYParameters.get(1).value * longitude + longlatToYParameters.get(2).value * latitude;

            // The int cast truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
            return new Point((int)(x),(int)(y));
        }

        catch(Exception e){ PILocationUtil.writeExceptionInternal("Floor - ConvertToXYLocation : " + e.getMessage());}

        return null;
    }



    /**
     * Same mapping as ConvertToXYLocation, but the fractional part is kept.
     */
    public PointF ConvertToXYLocationFloat(double longitude, double latitude) {
        try {
            if (longlatToXParameters.size() == 0)
                return null;
            if (longlatToYParameters.size() == 0)
                return null;

            double x, y;
            x = longlatToXParameters.get(0).value + longlatToXParameters.get(1).value * longitude + longlatToXParameters.get(2).value * latitude;
            y = longlatToYParameters.get(0).value + longlatToYParameters.get(1).value * longitude + longlatToYParameters.get(2).value * latitude;

            return new PointF((float)(x),(float)(y));
        }

        catch(Exception e){ PILocationUtil.writeExceptionInternal("Floor - ConvertToXYLocation : " + e.getMessage());}

        return null;
    }

    /**
     * Calculates Longitude and Latitude values corresponding to the given X and Y pixel value.
     * @param p X, Y coordinate corresponding to the size of the Floor map.
     * @return double [] containing {longitude, latitude}. Returns NULL if
     *                           an exception is thrown, or Data errors.
     */
    public double[] ConvertToGPSLocation(Point p) {
        // A null point throws inside the try, which is logged, and null is returned.
        try {
            if (xyToLongParameters.size() == 0)
                return null;
            if (xyToLatParameters.size() == 0)
                return null;

            double longitude, latitude;

            longitude = xyToLongParameters.get(0).value + xyToLongParameters.get(1).value * p.x + xyToLongParameters.get(2).value * p.y;
            latitude = xyToLatParameters.get(0).value + xyToLatParameters.get(1).value * p.x + xyToLatParameters.get(2).value * p.y;

            return new double[] { longitude, latitude };
        }
        catch(Exception e){
            // If writing the log entry itself throws, a second log entry is attempted.
            try{
                PILocationUtil.writeExceptionInternal("Floor - ConvertToXYLocation : " + e.getMessage());
            }
            catch(Exception e2){ PILocationUtil.writeExceptionInternal("Floor - ConvertToGPSLocation : " + e2.getMessage());}
        }

        return null;
    }

    /**
     * PointF variant of the same mapping, so fractional pixel positions feed the formula
     * unrounded.
     */
    public double[] ConvertToGPSLocation(PointF p) {
        try {
            if (xyToLongParameters.size() == 0)
                return null;
            if (xyToLatParameters.size() == 0)
                return null;

            double longitude, latitude;

            longitude = xyToLongParameters.get(0).value + xyToLongParameters.get(1).value * p.x + xyToLongParameters.get(2).value * p.y;
            latitude = xyToLatParameters.get(0).value + xyToLatParameters.get(1).value * p.x + xyToLatParameters.get(2).value * p.y;

            return new double[] { longitude, latitude };
        }
        catch(Exception e){
            try{
                PILocationUtil.writeExceptionInternal("Floor - ConvertToXYLocation : " + e.getMessage());
            }
            catch(Exception e2){ PILocationUtil.writeExceptionInternal("Floor - ConvertToGPSLocation : " + e2.getMessage());}
        }

        return null;
    }

    /**
     * Method to convert longitude and latitude values to X,Y axis coordinates using the alignment origin, scale and rotation
     * @return A Point class object containing converted X,Y value corresponding to Longitude, Latitude of the floor place.
     * Returns NULL if
     *                an exception is thrown, or Data errors
     */
    public Point ConvertToXYLocation_Old(double longitude, double latitude) {
        // alignmentOrigin must be "x,y" text. A null value or non-numeric parts throw, are logged,
        // and null is returned. Text with fewer than two parts returns null directly.
        try {
            String[] arrOrigin = alignmentOrigin.split(",");
            if (arrOrigin.length <= 1)
                return null;
            double convertOri_X = Double.parseDouble(arrOrigin[0]);
            double convertOri_Y = Double.parseDouble(arrOrigin[1]);
            double[] Origin = new double[] { convertOri_X, convertOri_Y };
            double[] Point_In_Meter = new double[] { longitude, latitude };

            return AlignmentTransform.toPoint(alignmentScaleX, alignmentScaleY, alignmentRotation, Origin, Point_In_Meter);
        }
        catch(Exception e){ PILocationUtil.writeExceptionInternal("Floor - ConvertToXYLocation : " + e.getMessage());}

        return null;
    }

    /**
     * Method to convert X,Y axis coordinate points to longitude and latitude values using the alignment origin, scale and rotation
     * @param p X, Y coordinate corresponding to the size of the Floor map.
     * @return double [] containing {longitude, latitude}. Returns NULL if
     *                           an exception is thrown, or Data errors.
     */
    public double[] ConvertToGPSLocation_Old(Point p) {
        try {
            String[] arrOrigin = alignmentOrigin.split(",");
            // Only the first two comma-separated parts are read, and any extra parts are ignored.
            if (arrOrigin.length <= 1)
                return null;

            double convertOri_X = Double.parseDouble(arrOrigin[0]);
            double convertOri_Y = Double.parseDouble(arrOrigin[1]);

            double[] Origin = new double[] { convertOri_X, convertOri_Y };
            return AlignmentTransform.toLongLat(alignmentScaleX, alignmentScaleY, alignmentRotation, Origin, p);
        }
        catch(Exception e){ PILocationUtil.writeExceptionInternal("Floor - ConvertToGPSLocation : " + e.getMessage());}

        return null;
    }

    public boolean isAlignmentCenterDataExist()
    {
        // True only for a non-null, non-empty string. The text is not checked for being numeric.
        if((alignmentCenter != null) && (!alignmentCenter.isEmpty()))
            return true;
        return false;
    }
    public double[] getFloorCenterPoints()
    {
        // This is not inside a try, so a null alignmentCenter or non-numeric parts throw to the
        // caller. Check isAlignmentCenterDataExist first. For example, "12.5,7" gives {12.5, 7.0},
        // and text with one part gives null.
        String[] arrOrigin = alignmentCenter.split(",");
        if (arrOrigin.length > 1) {
            double convertOri_X = Double.parseDouble(arrOrigin[0]);
            double convertOri_Y = Double.parseDouble(arrOrigin[1]);

            return new double[]{convertOri_X, convertOri_Y};
        }
        return null;
    }

}

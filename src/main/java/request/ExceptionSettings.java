/*
 * Holds one mutable static threshold, starting at 3, for GetEP exception responses.
 */
package request;

public class ExceptionSettings {
    public static int getEPExceptionResponseThreshold = 3;
}

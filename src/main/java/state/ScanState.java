/*
 * Shared static scan fields: summary text, detail text, start time and interval.
 */
package state;

public class ScanState {
    public static String lastScanSummary = "";
    public static String lastScanDetails = "";
    public static long scanStartTime = 0;
    public static long scanInterval = 0;
}

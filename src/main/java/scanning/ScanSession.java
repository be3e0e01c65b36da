package scanning;

/**
 * The BLE scan session in progress.
 */
public class ScanSession {
    public static long startedAt = 0;

    public static void begin() {
        startedAt = System.currentTimeMillis();
    }
}

/*
 * Holds beacon readings in one static list shared across the process.
 */
package buffer;

import java.util.ArrayList;

import core.BeaconReading;

public class BeaconBuffer {
    public static final ArrayList<BeaconReading> entries = new ArrayList<>();
}

/*
 * Keeps the system SensorManager and its default accelerometer in static fields and switches
 * motion reading on and off. initialize must run first. It returns false only when the sensor
 * service is missing, so a device without an accelerometer still gets true but isReady stays
 * false. activate and release set EngineState.readingEnabled alongside starting or stopping
 * MotionReader. release also drops both references, so initialize is needed again afterwards.
 */
package sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import engine.EngineState;
import motion.MotionReader;

/**
 * The device sensors that the SDK reads: the accelerometer.
 */
public class SensorHandler {
    static SensorManager sensorManager;
    static Sensor accelerometer;

    public static boolean initialize(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null)
            return false;
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        return true;
    }

    public static boolean isReady() {
        return sensorManager != null && accelerometer != null;
    }

    public static SensorManager getSensorManager() {
        return sensorManager;
    }

    public static Sensor getAccelerometer() {
        return accelerometer;
    }

    /**
     * Turns the motion readings on (registering the reader) or off.
     */
    public static void activate(boolean isOnDemand) {
        EngineState.readingEnabled = isOnDemand;
        if (isOnDemand)
            MotionReader.start();
        else
            MotionReader.stop();
    }

    public static void release() {
        MotionReader.stop();
        EngineState.readingEnabled = false;
        sensorManager = null;
        accelerometer = null;
    }
}

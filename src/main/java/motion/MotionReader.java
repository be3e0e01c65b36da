/*
 * start() registers a single shared listener at game rate, but only when SensorHandler supplies
 * both a manager and an accelerometer; stop() unregisters it. The registered flag makes repeated
 * start calls harmless. Each event updates the static gravity estimate and the public state, so
 * every reader sees the same classification.
 */
package motion;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import engine.EngineState;
import sensors.SensorHandler;

/**
 * Reads the accelerometer while EngineState.readingEnabled: a low-pass filter takes out gravity,
 * and the rest is classed with FilterSettings' thresholds.
 */
public class MotionReader implements SensorEventListener {
    public enum MotionState {Static, SlowWalking, Walking}

    public static MotionState state = MotionState.Static;
    static final MotionReader listener = new MotionReader();
    static final float[] gravity = new float[3];
    static boolean registered = false;

    public static void start() {
        SensorManager manager = SensorHandler.getSensorManager();
        // registered then records whether registration succeeded, so a failed attempt is retried
        // on the next start.
        if (registered || manager == null || SensorHandler.getAccelerometer() == null)
            return;
        registered = manager.registerListener(listener, SensorHandler.getAccelerometer(), SensorManager.SENSOR_DELAY_GAME);
    }

    public static void stop() {
        SensorManager manager = SensorHandler.getSensorManager();
        if (registered && manager != null)
            manager.unregisterListener(listener);
        // Cleared even when no manager is found, so a later start tries again.
        registered = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!EngineState.readingEnabled || event.values == null || event.values.length < 3)
            return;
        // The percentage becomes the weight of each new sample: 15 gives 0.15, so gravity moves
        // 15% of the way toward each reading.
        float alpha = FilterSettings.lowPassFilterPercentage / 100f;
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            // Gravity starts at zero. With alpha 0.15 and a steady 9.81 on one axis, the first
            // event gives gravity 1.47 and linear 8.34, which classes as Walking until the average
            // settles.
            gravity[i] = (1 - alpha) * gravity[i] + alpha * event.values[i];
            float linear = event.values[i] - gravity[i];
            sum += linear * linear;
        }
        // Example: linear parts 0.1, 0.2 and 0.2 give a magnitude of 0.3. That is at least 0.13
        // and below 0.5, so the state is SlowWalking.
        double magnitude = Math.sqrt(sum);
        if (magnitude < FilterSettings.staticThreshold)
            state = MotionState.Static;
        else if (magnitude < FilterSettings.slowWalkingThreshold)
            state = MotionState.SlowWalking;
        else
            state = MotionState.Walking;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

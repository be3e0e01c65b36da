package example;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubs.StubServer;

/**
 * Runs ExampleActivity on Robolectric's host with the stub server, the host's Bluetooth and
 * accelerometer, and the SDK's simulation mode replaying a recorded walk, then prints its log.
 * Not a test: run it with `mvn -q test -Dtest=ExampleLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setEnabled(true);
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // A walk from the main entrance to the reading room, one recorded scan a second.
        StringBuilder walk = new StringBuilder();
        for (String beacon : new String[]{"01", "02", "03", "04"})
            walk.append("[{\"address\":\"AA:00:00:00:00:").append(beacon).append("\",\"rssi\":-60}]\n");
        Files.writeString(new File(context.getFilesDir(), "scan_simulation.txt").toPath(), walk);

        StubServer stub = StubServer.start();
        Intent intent = new Intent(context, ExampleActivity.class).putExtra("server", stub.baseUrl()).putExtra("simulation", true);
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class, intent).setup();
        ExampleActivity activity = controller.get();
        long end = System.currentTimeMillis() + 30000;
        while (!activity.log.contains("destination reached") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        controller.pause().stop().destroy();
        stub.stop();
        activity.log.forEach(System.out::println);
    }
}

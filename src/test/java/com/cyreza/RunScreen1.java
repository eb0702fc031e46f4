/*
 * Runs Screen1 under Robolectric from the command line. It adds a simulated magnetic-field sensor,
 * starts the activity, and replays each reading from the readings property as a sensor event. It
 * then takes the screen through pause, resume and destroy, so the Form lifecycle listeners run
 * too.
 */
package com.cyreza;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

// The phone: a magnetic sensor sends each of -Dreadings="x y z,x y z" to Screen1.
@RunWith(RobolectricTestRunner.class)
public class RunScreen1 {
	@Test
	public void run() {
		ShadowSensorManager sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		// The sensor is added before setup, because Screen1 checks Available while onCreate runs.
		sensors.addSensor(sensor);
		ActivityController<Screen1> screen = Robolectric.buildActivity(Screen1.class).setup();
		// When the property is unset, the only entry is blank and is skipped, so no events are
		// sent.
		for (String reading : System.getProperty("readings", "").split(",")) {
			if (reading.isBlank()) {
				continue;
			}
			// For example, " 30 40 0" trims and splits on whitespace into 30, 40 and 0; a
			// malformed number throws NumberFormatException and fails the run.
			String[] xyz = reading.trim().split("\\s+");
			float[] values = new float[xyz.length];
			for (int i = 0; i < xyz.length; i++) {
				values[i] = Float.parseFloat(xyz[i]);
			}
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
		}
		screen.pause().resume().destroy();
	}
}

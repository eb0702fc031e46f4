/*
 * Tests the component through Screen1 under Robolectric. Each test adds a simulated magnetic
 * sensor, builds the screen and sends events through the shadow sensor manager. It then asserts on
 * the component's values, the screen label, and whether the component is still a registered
 * listener.
 */
package com.cyreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

@RunWith(RobolectricTestRunner.class)
public class TaifunMagneticTest {
	private final ShadowSensorManager sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
	/**
	 * JUnit creates a new test instance for each test, so every test has its own sensor object.
	 */
	private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

	/**
	 * The sensor is added before setup so that the screen finds it when onCreate runs.
	 */
	private ActivityController<Screen1> start() {
		sensors.addSensor(sensor);
		return Robolectric.buildActivity(Screen1.class).setup();
	}

	/**
	 * The from sensor is set on the event, so a test can send an event from a sensor other than
	 * the registered one.
	 */
	private void send(Sensor from, float x, float y, float z) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(from, new float[] {x, y, z}).build());
	}

	@Test
	public void readingsReachTheScreen() {
		Screen1 screen = start().get();
		send(sensor, 30, 40, 0);
		TaifunMagnetic magnetic = screen.magnetic;
		assertEquals(30, magnetic.MagneticX(), 0);
		assertEquals(40, magnetic.MagneticY(), 0);
		assertEquals(0, magnetic.MagneticZ(), 0);
		// 50 is the magnitude sqrt(30² + 40² + 0²) = sqrt(2500).
		assertEquals(50, magnetic.AbsoluteFieldStrength(), 0);
		assertEquals("X 30.0, Y 40.0, Z 0.0, strength 50.0", screen.label);
		// another sensor's event raises MagneticChanged but keeps the stored values
		screen.label = "";
		send(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), 1, 2, 3);
		assertEquals("X 30.0, Y 40.0, Z 0.0, strength 50.0", screen.label);
	}

	@Test
	public void availableOnlyWithASensor() {
		assertTrue(start().get().magnetic.Available());
		sensors.removeSensor(sensor);
		// The sensor was removed before this second screen was built, so its component finds none
		// and onCreate shows the message.
		Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
		assertFalse(screen.magnetic.Available());
		assertEquals("No magnetic sensor", screen.label);
	}

	@Test
	public void enabledRegistersAndUnregisters() {
		Screen1 screen = start().get();
		TaifunMagnetic magnetic = screen.magnetic;
		assertTrue(magnetic.Enabled());
		magnetic.Enabled(false);
		// hasListener without a sensor checks for registration with any sensor, so the event below
		// reaches nobody and label stays empty.
		assertFalse(sensors.hasListener(magnetic));
		send(sensor, 30, 40, 0);
		assertEquals("", screen.label);
		magnetic.Enabled(true);
		// Re-enabling must register the component again, this time for the magnetic sensor itself.
		assertTrue(sensors.hasListener(magnetic, sensor));
	}

	@Test
	public void lifecycleFollowsEnabled() {
		ActivityController<Screen1> screen = start();
		TaifunMagnetic magnetic = screen.get().magnetic;
		// Pause reaches the component through the listeners the Form keeps.
		screen.pause();
		assertFalse(sensors.hasListener(magnetic));
		screen.resume();
		assertTrue(sensors.hasListener(magnetic, sensor));
		magnetic.Enabled(false);
		// While the component is disabled, resume must not register it again.
		screen.pause().resume();
		assertFalse(sensors.hasListener(magnetic));
		magnetic.Enabled(true);
		// The component is enabled again, so this checks that destroy alone removes the listener.
		screen.destroy();
		assertFalse(sensors.hasListener(magnetic));
	}
}

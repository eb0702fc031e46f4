/*
 * Reads the device's magnetic field sensor for an App Inventor app and exposes the latest X, Y and
 * Z readings as properties and through a MagneticChanged event. Sensor updates arrive in
 * onSensorChanged, which stores the three values and then fires the event with their Euclidean
 * magnitude. Listening follows the Enabled property and the form's lifecycle: pausing or
 * destroying the form unregisters the listener, and resuming registers it again only while Enabled
 * is true. startListening and stopListening both check the listening flag, so repeated calls have
 * no extra effect.
 */
package com.cyreza;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.List;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.OnDestroyListener;
import com.google.appinventor.components.runtime.OnPauseListener;
import com.google.appinventor.components.runtime.OnResumeListener;

@DesignerComponent(version = TaifunMagnetic.VERSION,
    category = ComponentCategory.EXTENSION,
    nonVisible = true,
    description = "Magnetic Sensor component. Version " + TaifunMagnetic.VERSION + 
			" as of 2016-04-01" + 
			" for App Inventor version ai2extensions7" + 
			" and Companion version 2.36cdk1.", 
			iconName = "https://extensions.example/images/icon16.png")
@SimpleObject(external = true)

public class TaifunMagnetic extends AndroidNonvisibleComponent implements Component, SensorEventListener, 
OnDestroyListener, OnPauseListener, OnResumeListener {

	private static final String LOG_TAG = "TaifunMagnetic";

	public static final int VERSION = 1;

	private final SensorManager sensorManager;
	private final Sensor magneticSensor;
	/**
	 * True while this object is registered with the SensorManager, so registerListener and
	 * unregisterListener are never called twice in a row.
	 */
	private boolean listening;
	/**
	 * Whether the user wants readings, kept apart from listening so that onResume knows whether to
	 * register again after a pause.
	 */
	private boolean enabled;
	/**
	 * The readings stay at zero until the first sensor event arrives, so the getters and
	 * AbsoluteFieldStrength return 0 before then.
	 */
	private float magneticX = 0;
	private float magneticY = 0;
	private float magneticZ = 0;

	private final Activity activity;
	private ComponentContainer container;
	private Context context;

	public TaifunMagnetic(ComponentContainer container) {
		super(container.$form());
		form.registerForOnPause(this);
		form.registerForOnResume(this);
		form.registerForOnDestroy(this);

		this.container = container;

		context = container.$context();

		activity = container.$context();

		Log.d(LOG_TAG, "TaifunMagnetic Created");

		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		// Registration happens before Enabled(true); since enabled starts false, Enabled(true)
		// sets it to true, and its own startListening call finds listening already set and does
		// nothing.
		startListening();
		Enabled(true);
	}

	@SimpleProperty(
			category = PropertyCategory.BEHAVIOR,
			description = "whether sensor is available")
	public boolean Available() {
		// Checks the full list of magnetic field sensors rather than the default sensor held in
		// magneticSensor; an empty list gives false.
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
		return sensors.size() > 0;
	}

	@SimpleProperty(category = PropertyCategory.BEHAVIOR)
	public boolean Enabled(){
		return enabled;
	}

	@DesignerProperty(
			editorType = "boolean",
			defaultValue = "True")
	@SimpleProperty(
			category = PropertyCategory.BEHAVIOR,
			description = "whether sensor should be enabled")
	public void Enabled(boolean enabled) {
		// Setting the same value again skips this branch, so registration does not change.
		if (this.enabled != enabled){
			this.enabled = enabled;
			if (enabled) {
				startListening();
			} else {
				stopListening();
			}
		}
	}

	@SimpleProperty(
			category = PropertyCategory.BEHAVIOR,
			description = "Returns the X (northward) component of the magnetic field in nanoteslas. To return meaningful values the sensor must be enabled.")
	public float MagneticX() {
		return magneticX;
	}

	@SimpleProperty(
			category = PropertyCategory.BEHAVIOR,
			description = "Returns the Y (eastward) component of the magnetic field in nanoteslas. To return meaningful values the sensor must be enabled.")
	public float MagneticY() {
		return magneticY;
	}

	@SimpleProperty(
			category = PropertyCategory.BEHAVIOR,
			description = "Returns the Z (downward) component of the magnetic field in nanoteslas. To return meaningful values the sensor must be enabled.")
	public float MagneticZ() {
		return magneticZ;
	}

	@SimpleProperty(
			category = PropertyCategory.BEHAVIOR,
			description = "Returns the absolute field strength using the formula SQRT(X*X+Y*Y+Z*Z). To return meaningful values the sensor must be enabled.")
	public double AbsoluteFieldStrength() {
		// Computed from the stored readings on each call; for example, X=3, Y=4 and Z=0 give
		// sqrt(9+16+0)=5.
		return Math.sqrt(magneticX*magneticX + magneticY*magneticY + magneticZ*magneticZ);
	}

	@SimpleEvent(description = "Event indicating that a sensor change occurred. ")
	public void MagneticChanged(float magneticX, float magneticY, float magneticZ, double absoluteFieldStrength) {
		EventDispatcher.dispatchEvent(this, "MagneticChanged", magneticX, magneticY, magneticZ, absoluteFieldStrength);
	}

	private void startListening() {
		if (!listening) {
			sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
			listening = true;
		}
	}

	private void stopListening() {
		if (listening) {
			sensorManager.unregisterListener(this);
			listening = false;
		}
	}

	@Override
	public void onResume() {
		Log.d(LOG_TAG, "onResume");
		if (enabled) {
			startListening();
		}
	}

	@Override
	public void onPause() {
		Log.d(LOG_TAG, "onPause");
		// Unregisters without changing enabled, so the check in onResume can restore listening
		// later.
		stopListening();
	}  

	@Override
	public void onDestroy() {
		Log.d(LOG_TAG, "onDestroy");
		stopListening();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}


	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		// Locks this object while the three fields are written together.
		synchronized (this) {
			if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				magneticX = sensorEvent.values[0];
				magneticY = sensorEvent.values[1];
				magneticZ =	sensorEvent.values[2];
			} 
		}
		// The event is dispatched after the lock is released and uses the stored fields, so an
		// event from another sensor type repeats the last readings.
		MagneticChanged(magneticX, magneticY, magneticZ, Math.sqrt(magneticX*magneticX + magneticY*magneticY + magneticZ*magneticZ));
	}
}

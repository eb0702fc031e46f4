/*
 * Acts as the app screen for the tests. It creates the component in onCreate, and the runtime
 * routes component events to dispatchEvent, which writes MagneticChanged arguments to label.
 */
package com.cyreza;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;

// The app's screen: it creates the component and shows its readings in a label.
public class Screen1 extends Form {
	TaifunMagnetic magnetic;
	/**
	 * Keeps the last shown text so tests can assert on it.
	 */
	String label = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		magnetic = new TaifunMagnetic(this);
		if (!magnetic.Available()) {
			show("No magnetic sensor");
		}
	}

	@Override
	public void dispatchEvent(Component component, String eventName, Object... args) {
		if (eventName.equals("MagneticChanged")) {
			// The arguments are read by position as X, Y, Z and strength.
			show("X " + args[0] + ", Y " + args[1] + ", Z " + args[2] + ", strength " + args[3]);
		}
	}

	private void show(String text) {
		label = text;
		System.out.println(text);
	}
}

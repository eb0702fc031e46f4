// Stand-in for the App Inventor runtime.
package com.google.appinventor.components.runtime;

/**
 * Its dispatchEvent returns nothing here, unlike App Inventor's, which returns a boolean.
 */
public final class EventDispatcher {
	// Hands the event to the screen that owns the component.
	public static void dispatchEvent(Component component, String eventName, Object... args) {
		((AndroidNonvisibleComponent) component).form.dispatchEvent(component, eventName, args);
	}
}

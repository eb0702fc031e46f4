// Stand-in for the App Inventor runtime.
package com.google.appinventor.components.common;

public enum ComponentCategory {
	EXTENSION
}

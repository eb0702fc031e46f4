// Stand-in for the App Inventor runtime.
package com.google.appinventor.components.annotations;

import com.google.appinventor.components.common.ComponentCategory;

public @interface DesignerComponent {
	int version();
	ComponentCategory category();
	boolean nonVisible();
	String description();
	String iconName();
}

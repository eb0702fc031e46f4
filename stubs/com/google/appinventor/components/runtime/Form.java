// Stand-in for the App Inventor runtime.
package com.google.appinventor.components.runtime;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

// The app's screen: it keeps the components' lifecycle listeners and calls them.
public class Form extends Activity implements ComponentContainer {
	private final List<OnPauseListener> onPauseListeners = new ArrayList<>();
	private final List<OnResumeListener> onResumeListeners = new ArrayList<>();
	private final List<OnDestroyListener> onDestroyListeners = new ArrayList<>();

	public Form $form() {
		return this;
	}

	public Activity $context() {
		return this;
	}

	public void registerForOnPause(OnPauseListener listener) {
		onPauseListeners.add(listener);
	}

	public void registerForOnResume(OnResumeListener listener) {
		onResumeListeners.add(listener);
	}

	public void registerForOnDestroy(OnDestroyListener listener) {
		onDestroyListeners.add(listener);
	}

	// An app's screen overrides this to handle its components' events.
	public void dispatchEvent(Component component, String eventName, Object... args) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (OnPauseListener listener : onPauseListeners) {
			listener.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (OnResumeListener listener : onResumeListeners) {
			listener.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (OnDestroyListener listener : onDestroyListeners) {
			listener.onDestroy();
		}
	}
}

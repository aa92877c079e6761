package com.garridex.calnero.tools.wizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The values that the steps of a wizard collect, by name ("connetion.flowdir", "models.selects",
 * ...). Every change is told to the change listeners, so the wizard can enable its buttons.
 */
public class DataCollectionModel {

	private final Map values = new HashMap();

	private final List listeners = new ArrayList();

	public void setValue(String key, Object value) {
		values.put(key, value);
		// Every set tells all listeners on the caller's thread, even when the value is unchanged.
		fireChanged();
	}

	public Object getValue(String key) {
		return values.get(key);
	}

	/**
	 * The value under key, or defaultValue when there is none.
	 */
	public Object getValue(String key, Object defaultValue) {
		Object v = values.get(key);
		return v == null ? defaultValue : v;
	}

	public boolean hasValue(String key) {
		// A key stored with a null value counts as absent.
		return values.get(key) != null;
	}

	public void removeValue(String key) {
		values.remove(key);
		fireChanged();
	}

	public void addChangeListener(ChangeListener l) {
		listeners.add(l);
	}

	private void fireChanged() {
		ChangeEvent e = new ChangeEvent(this);
		// Listeners are told in the order they were added.
		for (int i = 0; i < listeners.size(); i++) {
			((ChangeListener) listeners.get(i)).stateChanged(e);
		}
	}
}

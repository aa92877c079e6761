/*
 * Registry of objects stored and looked up by string key, cloneable.
 */
package com.garridex.calnero.message.component;

public interface Context extends Cloneable {

	Object getComponent(String key);

	void addComponent(String key, Object component);

	void removeComponent(String key);

	Object clone();

}

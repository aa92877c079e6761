/*
 * Base class that the event types extend; it defines no fields or behaviour.
 */
package com.garridex.calnero.distribute.event;

/**
 * Event事件的基类
 */
public class Event {

	public Event() {
	}

}

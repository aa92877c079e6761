/*
 * Declares an empty public interface; implementing it requires no methods.
 */
package com.garridex.calnero.message.connector;

public interface InvokeThread {
}

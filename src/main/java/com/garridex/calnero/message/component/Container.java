/*
 * Empty marker interface with no methods to implement.
 */
package com.garridex.calnero.message.component;

public interface Container {

}

/*
 * Empty abstract subclass of DistributeMessage that adds no members and cannot be instantiated
 * directly.
 */
package com.garridex.calnero.distribute.message;

public abstract class RequestMessage extends DistributeMessage {

}

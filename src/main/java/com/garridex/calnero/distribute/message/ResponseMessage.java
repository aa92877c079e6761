/*
 * Empty abstract subclass of DistributeMessage that adds no members, so only concrete subclasses
 * exist.
 */
package com.garridex.calnero.distribute.message;

public abstract class ResponseMessage extends DistributeMessage {

}

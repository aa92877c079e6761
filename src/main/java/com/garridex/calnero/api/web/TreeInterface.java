/*
 * Declares one operation for attaching a TreeObject beneath an implementing node.
 */
package com.garridex.calnero.api.web;

public interface TreeInterface {

	public void addChild(TreeObject obj);

}

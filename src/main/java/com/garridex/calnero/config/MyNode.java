/*
 * A mutable holder for one DOM node reference, null until assigned.
 */
package com.garridex.calnero.config;

import org.w3c.dom.Node;

 class MyNode{
		public Node node = null;
	}

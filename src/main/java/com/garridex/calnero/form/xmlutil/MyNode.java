/*
 * Package-private mutable holder for one DOM Node, null until assigned.
 */
package com.garridex.calnero.form.xmlutil;

import org.w3c.dom.Node;

class MyNode {
		public Node node = null;

		MyNode() {
		}
}

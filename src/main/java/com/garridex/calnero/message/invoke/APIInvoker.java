/*
 * Declares an empty component that adds no members to AbstractComponent.
 */
package com.garridex.calnero.message.invoke;

import com.garridex.calnero.message.component.AbstractComponent;

public class APIInvoker extends AbstractComponent {

}

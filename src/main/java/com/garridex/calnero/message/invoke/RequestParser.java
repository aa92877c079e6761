package com.garridex.calnero.message.invoke;

import com.garridex.calnero.message.component.AbstractComponent;

/**
 * @avalon.component
 */
public class RequestParser extends AbstractComponent {}

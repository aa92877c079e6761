/*
 * Declares an empty public class with only the implicit default constructor.
 */
package com.garridex.calnero.message.connector;

public class Connector {
}

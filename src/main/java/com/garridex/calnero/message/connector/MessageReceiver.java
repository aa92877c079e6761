/*
 * Declares an empty public class whose instances carry no state or behavior.
 */
package com.garridex.calnero.message.connector;

public class MessageReceiver {
}

package com.garridex.calnero.message.invoke;

/**
 * @sample.composite
 *   description="Application Invoke Exception"
 */

public class InvokeException extends Exception {
}

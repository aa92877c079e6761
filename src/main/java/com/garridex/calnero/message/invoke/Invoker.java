/*
 * Declares the Invoker service type with one generic invoke operation.
 */
package com.garridex.calnero.message.invoke;

/**
 * @avalon.component
 * @avalon.service
 *   type="Invoker"
 *
 */

public interface Invoker {

    /**
     * Takes and returns plain Object, so callers must cast the result.
     */
    public Object invoke(Object obj);

}

/*
 * Implemented by beans that can return a generated source string.
 */
package com.garridex.calnero.form.gui.bean;

public interface FlowBeanInterface
{

    public String createSource();
}
